/*
 * Robolectric tests of ShenHeStatus_Activity, which picks its texts and picture from the extra
 * "t". The value "shenhe_rengong" keeps the waiting-for-manual-review layout with pic_shenhe,
 * while another value, here "jujue", switches the title, result text, message and picture to the
 * failure versions. The back image finishes the screen.
 */
package com.evdanor.glx.zhuanji.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanor.glx.zhuanji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShenHeStatusActivityTest {

    /**
     * Passes the status as extra "t"; setup runs the activity through create, start and resume, so
     * the views are filled before any check.
     */
    private ShenHeStatus_Activity start(String t) {
        return Robolectric.buildActivity(ShenHeStatus_Activity.class, new Intent().putExtra("t", t)).setup().get();
    }

    private String text(ShenHeStatus_Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void manualReviewKeepsLayoutOtherwiseFailure() {
        ShenHeStatus_Activity activity = start("shenhe_rengong");
        assertEquals("等待人工审核", text(activity, R.id.id_jieguo_tex));
        // getCreatedFromResId tells which drawable resource the image was made from, since
        // drawables cannot be compared directly.
        assertEquals(R.drawable.pic_shenhe, shadowOf(((ImageView) activity.findViewById(R.id._img)).getDrawable()).getCreatedFromResId());

        activity = start("jujue");
        assertEquals("申请失败", text(activity, R.id.id_title));
        assertEquals("审核失败", text(activity, R.id.id_jieguo_tex));
        // The failure message comes from the jujue_msg string resource, so the test reads it from
        // resources rather than repeating the text.
        assertEquals(activity.getString(R.string.jujue_msg), text(activity, R.id.id_msg));
        assertEquals(R.drawable.pic_examfail, shadowOf(((ImageView) activity.findViewById(R.id._img)).getDrawable()).getCreatedFromResId());

        // Checked on the failure layout, so the back image still closes the screen after the views
        // are switched.
        activity.findViewById(R.id.id_fanhui).performClick();
        assertTrue(activity.isFinishing());
    }
}
