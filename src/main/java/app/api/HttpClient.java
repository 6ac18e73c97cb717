package app.api;

import android.os.Handler;
import android.os.Looper;

import j.b0;
import j.c0;
import j.d0;
import j.s;
import j.x;
import j.y;
import j.z;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One shared instance; every static helper sends through the same client and main-thread handler.
 */
public class HttpClient {
    public static HttpClient instance;     // 单例实例
    public z client;                       // Okhttp Client
    public Handler handler;                // 处理回调消息

    static {
        x.f("multipart/form-data");
    }

    public HttpClient() {

        // 设置请求的媒体格式
        x.f("application/json; charset=utf-8");
        // 设置超时
        z.a builder = new z.a();
        builder.d(10L, TimeUnit.SECONDS);
        builder.N(10L, TimeUnit.SECONDS);
        builder.P(10L, TimeUnit.SECONDS);
        client = builder.b();
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * onSuccess also gets the request that produced the result, so one callback can serve several
     * calls.
     */
    public static abstract class Callback<T> {
        public abstract void onSuccess(T result, b0 request);

        public abstract void onFailure(Exception e);
    }


    /**
     * Reply and failure both reach the callback through the handler, never directly from the
     * thread running this listener.
     */
    public final void execute(final Callback callback, final b0 request) {
        client.y(request).o(new j.f_2() {
            @Override
            public void a(j.e_2 call, d0 response) {
                // An exception while reading the result goes to onFailure, so the caller always
                // hears exactly once.
                try {
                    String result = response.o().K();
                    notifySuccess(callback, result, request);
                } catch (Exception e) {
                    notifyFailure(callback, e);
                }
            }

            @Override
            public void b(j.e_2 call, IOException e) {
                notifyFailure(callback, e);
            }
        });
    }

    public final void notifyFailure(final Callback callback, final Exception ex) {
        // Posting to the main looper lets callbacks touch views; a null callback is skipped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(ex);
                }
            }
        });
    }

    public final void notifySuccess(final Callback callback, final Object data, final b0 request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data, request);
                }
            }
        });
    }

    public static void get(String url, Map<String, String> params, Callback callback) {
        getInstance().doGet(url, params, callback);
    }

    public final void doGet(String url, Map<String, String> params, Callback callback) {
        String realUrl = buildQueryUrl(url, params);
        b0.a builder = new b0.a();
        builder.m(realUrl);
        b0 request = builder.b();
        execute(callback, request);
    }

    /**
     * params must not be null. Keys and values go in unencoded, in the map's iteration order, and
     * a null value becomes "null". Example: "a" with {k=1, m=2} gives "a?k=1&m=2"; an empty map
     * returns the URL unchanged.
     */
    public final String buildQueryUrl(String url, Map<String, String> params) {
        Iterator<String> ite = params.keySet().iterator();
        if (ite == null) {
            return url;
        }
        StringBuffer sb = null;
        while (ite.hasNext()) {
            String key = ite.next();
            String value = params.get(key);
            // The first pair opens the query with "?", later pairs are joined with "&".
            if (sb == null) {
                sb = new StringBuffer();
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");
            sb.append(value);
        }
        if (sb != null) {
            url += sb.toString();
        }
        return url;
    }

    public static void post(String url, Map<String, String> params, Callback callback) {
        getInstance().doPost(url, params, callback);
    }

    public final void doPost(String url, Map<String, String> params, Callback callback) {
        b0 request = buildFormRequest(url, params);
        execute(callback, request);
    }

    /**
     * params must not be null; String.valueOf turns a null value into the text "null".
     */
    public final b0 buildFormRequest(String url, Map<String, String> params) {
        s.a formBody = new s.a();
        // 封装参数
        for (Map.Entry<String, String> item : params.entrySet()) {
            formBody.a(item.getKey(), String.valueOf(item.getValue()));
        }
        c0 requestBody = formBody.b();
        b0.a builder = new b0.a();
        builder.m(url);
        builder.k(requestBody);
        return builder.b();
    }

    public static void postFile(String url, File file, Map<String, String> parames, Callback callback) {
        getInstance().doPostFile(url, file, parames, callback);
    }

    /**
     * The file goes in a part named "file" under its own file name. The form fields are added
     * together as one further part, not as separate fields.
     */
    public final void doPostFile(String url, File file, Map<String, String> params, Callback callback) {
        c0 fileBody = c0.c(x.f("image/png"), file);
        s.a formBody = new s.a();
        // 封装参数
        for (Map.Entry<String, String> item : params.entrySet()) {
            formBody.a(item.getKey(), String.valueOf(item.getValue()));
        }
        c0 strBody = formBody.b();
        y.a multipartBuilder = new y.a();
        multipartBuilder.f(y.h_4);
        multipartBuilder.b("file", file.getName(), fileBody);
        multipartBuilder.d(strBody);
        y requestBody = multipartBuilder.e();

        b0.a requestBuilder = new b0.a();
        requestBuilder.k(requestBody);
        requestBuilder.m(url);
        b0 request = requestBuilder.b();
        execute(callback, request);
    }

    public static void postFiles(String url, List<File> files, Map<String, String> params, Callback callback) {
        getInstance().doPostFiles(url, files, params, callback);
    }


    /**
     * A null file list sends only the fields. Each file is added under the same name "file[]", in
     * list order.
     */
    public final void doPostFiles(String url, List<File> files, Map<String, String> params, Callback callback) {
        y.a requestBody = new y.a();
        requestBody.f(y.h_4);
        if (files != null) {
            for (File file : files) {
                c0 fileBody = c0.c(x.f("image/*"), file);
                requestBody.b("file[]", file.getName(), fileBody);
            }
        }
        // 封装参数
        for (Map.Entry<String, String> item : params.entrySet()) {
            requestBody.a(item.getKey(), String.valueOf(item.getValue()));
        }

        b0.a requestBuilder = new b0.a();
        requestBuilder.k(requestBody.e());
        requestBuilder.m(url);
        b0 request = requestBuilder.b();
        execute(callback, request);
    }
}
