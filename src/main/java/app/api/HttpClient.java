/*
 * Runs HTTP GET, form POST and multipart upload requests through one shared OkHttp client and
 * sends each outcome back on the Android main thread. The static get, post, postFile and postFiles
 * entry points call the lazily created singleton. Its do* method builds a Request and passes it to
 * execute, which enqueues the call. When the call finishes, execute hands the body text or the
 * error to notifySuccess or notifyFailure. Those post to a main-looper Handler, so Callback
 * methods always run on the UI thread.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    /**
     * Created on first use by getInstance and reused by every static helper, so all requests share
     * one connection pool and one set of timeouts.
     */
    public static HttpClient instance;     // 单例实例
    public OkHttpClient client;            // Okhttp Client
    public Handler handler;                // 处理回调消息

    static {
        MediaType.parse("multipart/form-data");
    }

    public HttpClient() {

        // 设置请求的媒体格式
        MediaType.parse("application/json; charset=utf-8");
        // 设置超时
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        client = builder.build();
        // Bound to the main looper rather than the current thread, so constructing the client from
        // a background thread still sends callbacks to the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Synchronized so that two threads calling at the same time cannot each create a separate
     * client.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * The success result delivered by this class is always the response body as a String, since
     * execute passes the raw text on.
     */
    public static abstract class Callback<T> {
        public abstract void onSuccess(T result, Request request);

        public abstract void onFailure(Exception e);
    }


    /**
     * Enqueues the call without blocking the caller. Any HTTP status counts as success here, and
     * reading a missing or failing body is reported through onFailure.
     */
    public final void execute(final Callback callback, final Request request) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                try {
                    // Reads the whole body on OkHttp's worker thread before switching threads,
                    // because the body stream cannot be read later from the UI thread.
                    String result = response.body().string();
                    notifySuccess(callback, result, request);
                } catch (Exception e) {
                    notifyFailure(callback, e);
                }
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                notifyFailure(callback, e);
            }
        });
    }

    /**
     * A null callback is accepted; the posted task then does nothing.
     */
    public final void notifyFailure(final Callback callback, final Exception ex) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(ex);
                }
            }
        });
    }

    public final void notifySuccess(final Callback callback, final Object data, final Request request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data, request);
                }
            }
        });
    }

    /**
     * Params must not be null, because buildQueryUrl calls params.keySet() on it.
     */
    public static void get(String url, Map<String, String> params, Callback callback) {
        getInstance().doGet(url, params, callback);
    }

    public final void doGet(String url, Map<String, String> params, Callback callback) {
        String realUrl = buildQueryUrl(url, params);
        Request.Builder builder = new Request.Builder();
        builder.url(realUrl);
        Request request = builder.build();
        execute(callback, request);
    }

    public final String buildQueryUrl(String url, Map<String, String> params) {
        Iterator<String> ite = params.keySet().iterator();
        if (ite == null) {
            return url;
        }
        StringBuffer sb = null;
        while (ite.hasNext()) {
            String key = ite.next();
            String value = params.get(key);
            // The first pair gets "?" and every later pair gets "&".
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
        Request request = buildFormRequest(url, params);
        execute(callback, request);
    }

    public final Request buildFormRequest(String url, Map<String, String> params) {
        FormBody.Builder formBody = new FormBody.Builder();
        // 封装参数
        for (Map.Entry<String, String> item : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" rather than failing.
            formBody.add(item.getKey(), String.valueOf(item.getValue()));
        }
        RequestBody requestBody = formBody.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);
        return builder.build();
    }

    public static void postFile(String url, File file, Map<String, String> parames, Callback callback) {
        getInstance().doPostFile(url, file, parames, callback);
    }

    /**
     * Sends one file labelled image/png under the field "file", then adds the params as a single
     * form-encoded part rather than as separate named fields.
     */
    public final void doPostFile(String url, File file, Map<String, String> params, Callback callback) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        FormBody.Builder formBody = new FormBody.Builder();
        // 封装参数
        for (Map.Entry<String, String> item : params.entrySet()) {
            formBody.add(item.getKey(), String.valueOf(item.getValue()));
        }
        RequestBody strBody = formBody.build();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("file", file.getName(), fileBody);
        // The part is added without its own Content-Disposition, so its fields are not named parts
        // of the multipart body.
        multipartBuilder.addPart(strBody);
        MultipartBody requestBody = multipartBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(requestBody);
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        execute(callback, request);
    }

    public static void postFiles(String url, List<File> files, Map<String, String> params, Callback callback) {
        getInstance().doPostFiles(url, files, params, callback);
    }


    /**
     * A null file list sends only the params, while a null params map throws before the request is
     * sent.
     */
    public final void doPostFiles(String url, List<File> files, Map<String, String> params, Callback callback) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        if (files != null) {
            for (File file : files) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                // Every file shares the field name "file[]", so the server receives them as a list
                // in list order.
                requestBody.addFormDataPart("file[]", file.getName(), fileBody);
            }
        }
        // 封装参数
        for (Map.Entry<String, String> item : params.entrySet()) {
            // Unlike doPostFile, each param here becomes its own named form-data field.
            requestBody.addFormDataPart(item.getKey(), String.valueOf(item.getValue()));
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(requestBody.build());
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        execute(callback, request);
    }
}
