package com.belrefen.cpa;

import android.app.Application;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the one OkHttpClient that OkHttpUtils, Picasso and the behaviour-record posts share.
 * When the system property cpa.api names a base URL, every request goes there instead, keeping
 * its path and query; the original host travels in the Host header.
 */
public class CpaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final HttpUrl api = HttpUrl.parse(System.getProperty("cpa.api", ""));
        if (api != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder()
                            .scheme(api.scheme()).host(api.host()).port(api.port()).build();
                    return chain.proceed(request.newBuilder().url(url)
                            .header("Host", request.url().host()).build());
                }
            });
        }
        OkHttpClient client = builder.build();
        OkHttpUtils.initClient(client);
        Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new OkHttp3Downloader(client)).build());
    }
}
