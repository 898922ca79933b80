/*
 * Runs a verification flow inside a WebView. onCreate reads the "identification" and "title"
 * extras, builds the screen, then sends identification to RequestUrl.jiance_url. A reply with code
 * "200" loads data.auth_url into the WebView, "403100" or "403101" shows the message and clears
 * the stored "token" data, and any other code only shows the message. When the page navigates to a
 * link that fails the web-URL check, the link is parsed as an intent and handed to another app or
 * to a market page instead. Page scripts can close the screen through the "App" bridge, and the
 * progress bar and spinner follow the page's load progress.
 */
package com.evdanor.glx.zhuanji.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanor.glx.zhuanji.MyView.TiShiDialog;
import com.evdanor.glx.zhuanji.R;
import com.evdanor.glx.zhuanji.Request.OKHttpClass;
import com.evdanor.glx.zhuanji.Request.RequestUrl;
import com.evdanor.glx.zhuanji.Request.Request_CanShu;
import com.evdanor.glx.zhuanji.tools.L;
import com.evdanor.glx.zhuanji.tools.SharedUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RenZhengWeb_Activity extends MainActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private ImageView fanhui;
    private String identification;
    private String title;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private TextView id_title;
    private RelativeLayout id_tagbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        // identification is the only parameter RequestData sends, and title fills the top bar.
        identification = intent.getStringExtra("identification");
        title=intent.getStringExtra("title");
        initView();

        RequestData();
    }

    private void initView() {
        avLoadingIndicatorView =findViewById(R.id.avi);
        // The spinner shows from the start. A page reaching 100% progress or a bad reply hides it.
        avLoadingIndicatorView.show();
        id_title=findViewById(R.id.id_title);
        if(id_title!=null)
            id_title.setText(title);
        id_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_tagbar=findViewById(R.id.id_tagbar);
        // An empty title hides the whole top bar, leaving the page to fill the screen.
        if(title.equals(""))
            id_tagbar.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        fanhui = findViewById(R.id.id_fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.id_webview);
        WebSettings seting = webView.getSettings();
        // DOM storage and file access let the loaded page use localStorage and file: URLs.
        seting.setDomStorageEnabled(true);
        seting.setAllowFileAccess(true);
        // 启动定位到功能
        seting.setGeolocationEnabled(true);
        // 设置允许执行JavaScript脚本
        seting.setJavaScriptEnabled(true);
        // Page scripts can call App.backApp() through this bridge, which works only because
        // JavaScript is enabled just above.
        webView.addJavascriptInterface(new JavaScriptinterface(this),"App");
        // 不使用缓存
         webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
                boolean ret = false;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.loadUrl(request.getUrl().toString());
                    } else {
                        view.loadUrl(request.toString());
                    }
                    ret = true;
                } catch (Exception e) {
                    ret = false;
                }
                return ret;
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true when the app handled or swallowed the URL. Otherwise the default
                // WebViewClient result, false, lets the WebView load the URL itself.
                return shouldOverrideUrlLoadingByApp(view, url) || super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 both indicators hide. Any lower value shows the bar with that percent, so
                // 40 sets progress to 40.
                if (newProgress == 100) {
                    avLoadingIndicatorView.hide();
                    progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);// 设置进度值
                }
            }

        });
    }

    private boolean shouldOverrideUrlLoadingByApp(WebView view, String url) {
        // With interceptExternalProtocol set to true, a non-web URL is consumed even when no app
        // takes it, so the WebView never tries to load it.
        return shouldOverrideUrlLoadingByAppInternal(view, url, true);
    }

    /**
     * Returns false for URLs that isAcceptedScheme treats as web links, so the WebView loads them.
     * Any other URL is turned into an Intent, and the method returns true once an app or market
     * page was started, otherwise interceptExternalProtocol.
     */
    private boolean shouldOverrideUrlLoadingByAppInternal(WebView view, String url, boolean interceptExternalProtocol) {
        // 判断URL是否为外部应用链接
        if (!isAcceptedScheme(url)) {
            Intent intent;
            try {
                // URI_INTENT_SCHEME also reads "intent:" URIs, which can carry an action, extras
                // and a target package. A URL that cannot be parsed is simply blocked.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException ex) {
                return interceptExternalProtocol;
            }
            // BROWSABLE plus a cleared component and selector limits the intent to activities that
            // accept links from a browser, so the page cannot target one exact component.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            // 查找可用的url处理应用
            if (getPackageManager().resolveActivity(intent, 0) == null) {
                String packagename = intent.getPackage();
                // 如果有指定包名，尝试询问market是否有相关应用
                if (packagename != null) {
                    return tryHandleByMarket(intent) || interceptExternalProtocol;
                }
                return interceptExternalProtocol;
            }
            // 在这里已经找到可用的应用，那么在默认情况下就拦截了URL
            try {
                // Launching can still fail after a successful resolve, and that case falls back to
                // interceptExternalProtocol.
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                return interceptExternalProtocol;
            }
            return true;
        }
        return false;
    }

    private boolean tryHandleByMarket(Intent intent) {
        boolean result = false;
        String packagename = intent.getPackage();
        if (packagename != null) {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
            try {
                startActivity(marketIntent);
                result = true;
            } catch (ActivityNotFoundException ex) {
                /* 没有可用的或可用的应用被禁用了 */
            }
        }
        return result;
    }

    private boolean isAcceptedScheme(String url) {
        // A URL counts as a web link if Patterns.WEB_URL matches the whole string or
        // URLUtil.isValidUrl accepts it. The latter accepts schemes such as http, https and file,
        // so those stay in the WebView.
        return Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url);
    }


    private void RequestData() {

        List<Request_CanShu> listcanshu = new ArrayList<Request_CanShu>();
        listcanshu.add(new Request_CanShu("identification", identification));
        OKHttpClass okHttpClass = new OKHttpClass();
        okHttpClass.setGetCanShu(this, RequestUrl.jiance_url, listcanshu);
        okHttpClass.setGetIntenetData(new OKHttpClass.GetData() {
            @Override
            public void requestData(String dataString) {
                L.log("检测地址：", dataString);
                try {
                    JSONObject jsonObject = new JSONObject(dataString);
                    // A reply missing either "code" or "message" throws JSONException and lands in
                    // the catch below.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("403100") || code.equals("403101")) {
                        TiShiDialog tiShiDialog = new TiShiDialog(RenZhengWeb_Activity.this);
                        tiShiDialog.ShowDialog(message);
                        // Besides showing the message, these two codes remove the data saved under
                        // "token".
                        SharedUtils sharedUtils = new SharedUtils(RenZhengWeb_Activity.this, "token");
                        sharedUtils.remove_data();
                    } else if (code.equals("200")) {
                        // getString returns the JSON text even when "data" is a nested object, so
                        // parsing it again works for both forms. A missing auth_url goes to the
                        // catch.
                        String data = jsonObject.getString("data");
                        JSONObject js_d = new JSONObject(data);
                        String auth_url = js_d.getString("auth_url");
                        webView.loadUrl(auth_url);
                    }else {
                        TiShiDialog tiShiDialog = new TiShiDialog(RenZhengWeb_Activity.this);
                        tiShiDialog.ShowDialog(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Hides the spinner because no page load will follow a reply that could not be
                    // parsed.
                    avLoadingIndicatorView.hide();
                    TiShiDialog tiShiDialog = new TiShiDialog(RenZhengWeb_Activity.this);
                    tiShiDialog.ShowDialog("数据异常");
                }
            }
        });
    }

    public class JavaScriptinterface {

        Context context;

        /** Instantiate the interface and set the context */
        public JavaScriptinterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void showDialog(String tex){

        }
        @JavascriptInterface
        public void backApp(){
            // Closes this screen and returns to the previous activity, so the web page can end the
            // flow itself.
            finish();
        }
    }
}
