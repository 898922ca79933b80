/*
 * Shows a repayment screen whose back button closes it and whose confirm button opens a
 * RepayMoneyDialog.
 */
package com.evdanor.glx.zhuanji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evdanor.glx.zhuanji.MyView.RepayMoneyDialog;
import com.evdanor.glx.zhuanji.MyView.YuanView;
import com.evdanor.glx.zhuanji.R;

public class RepayMoney_Activity extends MainActivity{

    private YuanView idDian1;
    private YuanView idDian2;
    private ImageView idBack;
    private Button idQueren;
    private int type=1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_repaymoney);
        initView();

    }

    /**
     * Binds the views and wires both buttons, so it must run after setContentView.
     */
    private void initView() {
        idBack=findViewById(R.id.id_back);
        idDian1=findViewById(R.id.id_dian1);
        idDian2=findViewById(R.id.id_dian2);
        idQueren=findViewById(R.id.id_queren);
        idBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        idQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so repeated taps create separate dialogs.
                showRepayDialog();
            }
        });
    }

    private void showRepayDialog(){
        RepayMoneyDialog repayMoneyDialog = new RepayMoneyDialog(this);
        // The dialog is shown with the fixed arguments "180" and 2, and the repay listener is
        // attached only after showDialog returns.
        repayMoneyDialog.showDialog("180",2);
        repayMoneyDialog.setOnClickRepayMoney(new RepayMoneyDialog.OnClickRepayMoney() {
            @Override
            public void repay_money() {
            }
        });
    }

    private void openMsg(String id){
        Intent intent=new Intent();
        intent.setClass(this,ZuShouXiangQing_Activity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }
}
