package com.evdanor.glx.zhuanji.activity;

/**
 * Started by RepayMoney_Activity.openMsg with the extra "id"; it has no content of its own yet.
 */
public class ZuShouXiangQing_Activity extends MainActivity {
}
