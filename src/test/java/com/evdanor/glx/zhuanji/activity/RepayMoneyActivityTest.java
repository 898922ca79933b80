/*
 * A Robolectric test of RepayMoney_Activity: the confirm button must open the repay dialog showing
 * 180元, pressing repay must dismiss it, and the back button must finish the activity.
 */
package com.evdanor.glx.zhuanji.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evdanor.glx.zhuanji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RepayMoneyActivityTest {

    @Test
    public void confirmOpensRepayDialogAndBackCloses() {
        RepayMoney_Activity activity = Robolectric.setupActivity(RepayMoney_Activity.class);
        // The confirm button is what opens RepayMoneyDialog.
        activity.findViewById(R.id.id_queren).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("180元"));
        // the listener is set after showDialog; pressing repay reaches it and closes the dialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Processes the work the click posted to the main looper, so the dismissal has happened
        // before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        // After the dialog the back button still works and finishes the screen.
        activity.findViewById(R.id.id_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
