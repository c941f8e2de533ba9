/*
 * Sends requests to the account server and returns the result through a RequestCallBack. send
 * builds a form (POST) or query string (GET) from the non-null params and enqueues the call with
 * OkHttp. On its worker thread, parse checks the status and converts the JSON into the parameter
 * type of the callback's handleResponse. deliver then posts the result or error to the main
 * thread, where a cancelled callback is skipped. serverUrl redirects every URL to the base the
 * system property names.
 */
package com.elvano.sdk.platform.common.util;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.module.base.response.BaseResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests to the account server in the background and hands the callback, on the main
 * thread, the JSON reply as the class its handleResponse takes (BaseResponse where it has none),
 * or the error.
 */
public class HttpSender {

    /**
     * One client is shared by all senders, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /** Maps the server's snake_case JSON onto the SDK's fields. */
    public static final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /**
     * Carries deliver's posts to the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Where a URL of the account server goes: as the code names it, unless the system property
     * "account.base_url" names another scheme and host (such as http://127.0.0.1:8000).
     */
    public static String serverUrl(String url) {
        String base = System.getProperty("account.base_url");
        return base == null ? url : base + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    /** A GET of a server URL, answered on this thread. */
    public static Response get(String url) throws IOException {
        // execute blocks until the reply, so this must not run on the main thread; the caller
        // closes the Response.
        return client.newCall(new Request.Builder().url(serverUrl(url)).build()).execute();
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack callback) {
        HttpUrl.Builder query = HttpUrl.get(serverUrl(url)).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.getBodyParams().entrySet()) {
            // Null values are not sent at all, so a uuid or session_id missing before sign-in
            // leaves no empty field.
            if (param.getValue() == null) {
                continue;
            }
            if (method == HttpRequest.HttpMethod.POST) {
                form.add(param.getKey(), param.getValue());
            } else {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request request = new Request.Builder().url(query.build())
                .method(method.name(), method == HttpRequest.HttpMethod.POST ? form.build() : null).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No connection or no reply.
                deliver(callback, null, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    deliver(callback, parse(response, callback), null);
                } catch (HttpException e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    static Object parse(Response response, RequestCallBack callback) throws HttpException {
        try {
            if (!response.isSuccessful()) {
                throw new HttpException("HTTP " + response.code());
            }
            // gson returns null for an empty body, which the next check turns into an error.
            Object result = gson.fromJson(response.body().string(), responseType(callback));
            if (result == null) {
                throw new HttpException("empty reply");
            }
            return result;
        } catch (IOException e) {
            throw new HttpException(e);
        } catch (JsonParseException e) {
            throw new HttpException(e);
        } finally {
            // Closed on every path, which frees the connection.
            response.close();
        }
    }

    private static Class<?> responseType(RequestCallBack callback) {
        for (Method method : callback.getClass().getMethods()) {
            // Found through public methods, inherited ones included.
            if (method.getName().equals("handleResponse") && method.getParameterTypes().length == 1) {
                return method.getParameterTypes()[0];
            }
        }
        return BaseResponse.class;
    }

    private void deliver(final RequestCallBack callback, final Object result, final HttpException error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the post runs, so a cancel that lands while the reply is in flight
                // still suppresses delivery.
                if (callback.isCancelled()) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    // An HttpException built from a cause has the cause's toString as its message.
                    callback.onFailure(error, DeviceUtil.getErrorMessage(error));
                }
            }
        });
    }
}
