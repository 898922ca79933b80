/*
 * Robolectric tests for RenZhengWeb_Activity against a MockWebServer that stands in for the
 * identification check. Each test points RequestUrl.jiance_url at the mock, queues one response,
 * starts the activity with identification "abc" and a title, and pumps the main looper until
 * either the web view has loaded a URL or a new alert dialog appears. They check that the auth URL
 * is loaded and the spinner hides, that error codes show the server message and that 403100 also
 * empties the token preferences, how links are routed, and both ways of closing the screen.
 */
package com.evdanor.glx.zhuanji.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evdanor.glx.zhuanji.R;
import com.evdanor.glx.zhuanji.Request.RequestUrl;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RenZhengWebActivityTest {

    /**
     * A success reply: code "200" with data.auth_url, the exact URL the first test expects the web
     * view to load.
     */
    private static final String OK = "{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"auth_url\":\"http://127.0.0.1/auth/abc\"}}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // jiance_url is a public static field, so reassigning it sends the activity's request to
        // this test's server, whose port changes on each start.
        RequestUrl.jiance_url = server.url("/jiance").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The body is queued before the activity is built because the request goes out during setup.
     * The dialog showing beforehand is captured so that a dialog left by an earlier start call
     * does not end the wait.
     */
    private RenZhengWeb_Activity start(String title, String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        Intent intent = new Intent().putExtra("identification", "abc").putExtra("title", title);
        RenZhengWeb_Activity activity = Robolectric.buildActivity(RenZhengWeb_Activity.class, intent).setup().get();
        // The wait stops after 250 rounds of 20 ms, about 5 seconds, or as soon as a URL is loaded
        // (success path) or a different dialog is the latest (error path).
        for (int i = 0; i < 250 && shadowOf(webView(activity)).getLastLoadedUrl() == null
                && ShadowAlertDialog.getLatestAlertDialog() == shown; i++) {
            Thread.sleep(20);
            // Runs the tasks posted to the main looper, such as the response handed back from the
            // network thread; sleeping alone would leave them queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private WebView webView(RenZhengWeb_Activity activity) {
        return activity.findViewById(R.id.id_webview);
    }

    @Test
    public void loadsAuthUrlAndHidesSpinnerWhenLoaded() throws Exception {
        RenZhengWeb_Activity activity = start("认证", OK);
        // takeRequest returns the request the mock received, so this checks the identification
        // extra went out as a query parameter.
        assertEquals("abc", server.takeRequest().getRequestUrl().queryParameter("identification"));
        WebView webView = webView(activity);
        assertEquals("http://127.0.0.1/auth/abc", shadowOf(webView).getLastLoadedUrl());
        assertEquals("认证", ((TextView) activity.findViewById(R.id.id_title)).getText().toString());

        View avi = activity.findViewById(R.id.avi);
        // The spinner stays visible until the page reports progress 100.
        assertEquals(View.VISIBLE, avi.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, avi.getVisibility());
    }

    @Test
    public void refusalsShowTheMessage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the token is stored before the activity starts.
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", "t1").commit();
        // Code 403100 is expected both to show its message and to clear the whole token file.
        start("认证", "{\"code\":\"403100\",\"message\":\"请重新登录\"}");
        assertEquals("请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(context.getSharedPreferences("token", Context.MODE_PRIVATE).getAll().isEmpty());

        // A second start in the same test: since it captures the 403100 dialog as the old one, its
        // wait ends when the 500 dialog replaces it; for this code only the message is checked.
        start("认证", "{\"code\":\"500\",\"message\":\"服务繁忙\"}");
        assertEquals("服务繁忙", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void linkRules() throws Exception {
        RenZhengWeb_Activity activity = start("认证", OK);
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        Intent resolvable = new Intent(Intent.ACTION_VIEW, Uri.parse("demo://open")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.demo";
        info.activityInfo.name = "com.example.demo.Open";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(resolvable, info);
        assertTrue(client.shouldOverrideUrlLoading(webView, "demo://open"));
        assertEquals(Uri.parse("demo://open"), shadowOf(activity).getNextStartedActivity().getData());

        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://x#Intent;scheme=other;package=com.example.app;end"));
        assertEquals(Uri.parse("market://details?id=com.example.app"), shadowOf(activity).getNextStartedActivity().getData());

        // Plain http links stay in the web view: not overridden and nothing started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pageAndBackImageCloseTheScreen() throws Exception {
        RenZhengWeb_Activity activity = start("认证", OK);
        ((RenZhengWeb_Activity.JavaScriptinterface) shadowOf(webView(activity)).getJavascriptInterface("App")).backApp();
        // backApp, reachable from page script as App.backApp, finishes the activity.
        assertTrue(activity.isFinishing());

        // An empty title hides the title bar, yet the back image still closes the screen.
        activity = start("", OK);
        assertEquals(View.GONE, activity.findViewById(R.id.id_tagbar).getVisibility());
        activity.findViewById(R.id.id_fanhui).performClick();
        assertTrue(activity.isFinishing());
    }
}
