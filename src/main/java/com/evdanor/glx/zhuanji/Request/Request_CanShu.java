/*
 * One key and value that OKHttpClass reads directly and adds as a query parameter.
 */
package com.evdanor.glx.zhuanji.Request;

/**
 * One request parameter.
 */
public class Request_CanShu {

    String key;
    String value;

    public Request_CanShu(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
