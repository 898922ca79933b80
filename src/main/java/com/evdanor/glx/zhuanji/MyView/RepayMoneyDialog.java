/*
 * Shows an alert dialog stating the amount and the type number, with a repay button that calls the
 * registered OnClickRepayMoney and a cancel button that only closes it.
 */
package com.evdanor.glx.zhuanji.MyView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * States the amount to repay, with a repay button and a cancel button.
 */
public class RepayMoneyDialog {

    private Context context;
    private OnClickRepayMoney onClickRepayMoney;

    public interface OnClickRepayMoney {
        void repay_money();
    }

    public RepayMoneyDialog(Context context) {
        this.context = context;
    }

    public void setOnClickRepayMoney(OnClickRepayMoney onClickRepayMoney) {
        this.onClickRepayMoney = onClickRepayMoney;
    }

    public void showDialog(String money, int type) {
        new AlertDialog.Builder(context)
                .setMessage("还款金额：" + money + "元\n类型：" + type)
                .setPositiveButton("还款", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener field is read when the button is pressed, not when the
                        // dialog is built, so a listener set after showDialog is still the one
                        // called.
                        onClickRepayMoney.repay_money();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
