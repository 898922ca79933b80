/*
 * Builds a GET URL from a base address and a parameter list, sends it asynchronously through one
 * client shared by every instance, and passes the response body to the GetData listener on the
 * main thread. A failed call is only logged, so the listener hears nothing then, while any HTTP
 * response, error codes included, reaches it.
 */
package com.evdanor.glx.zhuanji.Request;

import android.content.Context;
import android.os.Handler;

import com.evdanor.glx.zhuanji.tools.L;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a GET request and hands the response body to GetData on the main thread.
 */
public class OKHttpClass {

    private static final OkHttpClient client = new OkHttpClient();
    private GetData getData;

    public interface GetData {
        void requestData(String dataString);
    }

    public void setGetIntenetData(GetData getData) {
        this.getData = getData;
    }

    public void setGetCanShu(Context context, String url, List<Request_CanShu> listcanshu) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Request_CanShu canShu : listcanshu) {
            // Each pair is appended in list order and percent-encoded; a repeated key gives a
            // repeated parameter.
            builder.addQueryParameter(canShu.key, canShu.value);
        }
        final Handler handler = new Handler(context.getMainLooper());
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.log("请求失败：", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on OkHttp's background thread, since string() consumes the whole body; only
                // the finished string crosses to the main thread.
                final String dataString = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getData.requestData(dataString);
                    }
                });
            }
        });
    }
}
