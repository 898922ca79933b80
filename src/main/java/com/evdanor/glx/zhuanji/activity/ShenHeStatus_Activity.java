/*
 * Shows the result of a review, chosen by the "t" intent extra. The layout's own title, image and
 * text stay unless "t" does not end with "rengong", in which case the screen switches to the
 * failure title, image, result text and R.string.jujue_msg. Both the back icon and the bottom
 * button close the screen.
 */
package com.evdanor.glx.zhuanji.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanor.glx.zhuanji.R;

public class ShenHeStatus_Activity extends MainActivity{

    private ImageView idBack;
    private TextView idTitle;
    private ImageView Img;
    private TextView idJieguoTex;
    private TextView idMsg;
    private Button idFanhui;
    private String type="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shenhe);
        // "t" must be present, because initView calls endsWith on it.
        type=getIntent().getStringExtra("t");
        initView();
    }

    private void initView() {
        idBack=findViewById(R.id.id_back);
        idTitle=findViewById(R.id.id_title);
        Img=findViewById(R.id._img);
        idJieguoTex=findViewById(R.id.id_jieguo_tex);
        idMsg=findViewById(R.id.id_msg);
        idFanhui=findViewById(R.id.id_fanhui);
        idBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        idFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only a value ending in "rengong" keeps the layout's content, so "xrengong" keeps it
        // while "" switches to the failure texts and image.
        if(!type.endsWith("rengong")){
            idTitle.setText("申请失败");
            Img.setImageResource(R.drawable.pic_examfail);
            idJieguoTex.setText("审核失败");
            idMsg.setText(R.string.jujue_msg);
        }
    }
}
