package com.evdanor.glx.zhuanji.Request;

/**
 * The server's addresses. The base address points at the stand-in server on this machine
 * (stubs/JianceServer.java).
 */
public class RequestUrl {

    public static String base_url = "http://127.0.0.1:8080/";
    // 检测地址
    public static String jiance_url = base_url + "jiance";
}
