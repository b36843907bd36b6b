/*
 * Runs one HTTP GET or POST through OkHttp in the background and reports the outcome to an
 * ApiCallback. onPreExecute shows the progress view and notifies the callback; doInBackground
 * checks the URL, asks the callback for body and headers, sends the request and hands the response
 * stream to the callback; onPostExecute hides the progress view and calls onSuccess or onError.
 * The outcome travels between these steps only through resultCode, errorCode and errorMessage,
 * since doInBackground returns -1 on every path.
 */
package io.nn.lpop;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class HttpRequestTask2 extends BackgroundTask<Object, Object> {

    /**
     * Any requestType other than TYPE_POST is sent as a GET; only -1 is rejected outright.
     */
    public static final int TYPE_POST = 11111;

    public static final int TYPE_GET = 11011;

    public final static String LOG_TAG = "MyAsyncClassIS";
    public final static boolean DEBUG_ENABLED = false;
    public final Context context;

    public final int requestType;

    public final String requestUrl;
    public final View progressView;
    public final ApiCallback callback;

    public RequestBody requestBody;
    public HashMap<String, String> headers;

    // 1 = success, 0 = failure
    public int resultCode = -1;

    /**
     * Values set below: 0 for a status other than 200 or 401, 2 when no callback takes the stream,
     * 3 when no network response or body came back, 4 when the call threw, 5 when the body is
     * missing; the initial 3 is what onPostExecute reports if doInBackground returned early.
     */
    public int errorCode = 3;

    public String errorMessage = "N/A";

    /**
     * onPostExecute checks only this weak reference; once the Context has been collected, neither
     * the progress view nor the callback is touched.
     */
    public WeakReference<Context> contextRef;

    public HttpRequestTask2(final Context mContext, final int requestType, final String requestUrl,
                            final View progressView, final ApiCallback callback) {
        this.context = mContext;
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.progressView = progressView;
        this.callback = callback;
        this.contextRef = new WeakReference<>(mContext);
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        if (contextRef.get() != null) {
            if (progressView != null)
                progressView.setVisibility(View.GONE);

            if (callback != null) {
                if (resultCode == 1)
                    callback.onSuccess();
                else if (resultCode == 0)
                    callback.onError(errorMessage, errorCode);
                else {
                    errorMessage = context.getString(R.string.str_error_unknown);
                    callback.onError(errorMessage, errorCode);
                }
            }
        }

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);

        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public Integer doInBackground(Object[] params) {
        // HttpUrl.parse returns null for strings OkHttp cannot read as an http or https URL, so
        // such input is rejected here rather than throwing from Request.Builder.url.
        if (requestUrl == null || requestType == -1 || !requestUrl.contains("http") || HttpUrl.parse(requestUrl) == null) {
            Log.e(LOG_TAG, "doInBackground: _____________7");
            return -1;
        }

        // Body and headers are fetched from the callback on the background thread, just before the
        // request is built.
        if (callback != null) requestBody = callback.buildRequest();

        if (callback != null) headers = callback.getHeaders();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestUrl);

        if (requestType == TYPE_POST) {
            requestBuilder.post(requestBody);
        } else requestBuilder.get();

        if (headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                if (value != null)
                    requestBuilder.addHeader(key, value);
            }
        }
        Request
                request = requestBuilder.build();

        List<ConnectionSpec> connectionSpecs = new ArrayList<>();
        connectionSpecs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .supportsTlsExtensions(true)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA)
                .build()
        );

        // Including CLEARTEXT lets plain http URLs through; OkHttp refuses http requests when no
        // cleartext spec is in the list.
        connectionSpecs.addAll(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));

        try {
            // A new client is built for every call, with a 5-second connect timeout and 3-minute
            // read and write timeouts; execute blocks this thread until the response arrives or an
            // exception lands in the catch block.
            Response response = new OkHttpClient
                    .Builder()
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // Delegates to the platform's default HttpsURLConnection verifier, so
                            // host names are checked by its rule.
                            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                            return hv.verify(hostname, session);
                        }
                    })
                    .connectionSpecs(connectionSpecs)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .build()
                    .newCall(request)
                    .execute();

            // networkResponse is null when the response came only from cache, so this branch needs
            // an actual server reply.
            if (response.networkResponse() != null && response.body() != null) {
                int responseCode = response.networkResponse().code();
                UtilMethods.debugLog("response_status", String.valueOf(responseCode));
                // A 401 is handled like 200: its body still goes to the callback and counts as
                // success.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == 401) {
                    if (response.body() != null) {
                        InputStream inputStream = response.body().byteStream();
                        if (callback != null) {
                            // The callback must finish reading the stream here, because
                            // response.close() below releases it.
                            callback.onStreamResponse(inputStream);
                            resultCode = 1;
                        } else {
                            resultCode = 0;
                            errorCode = 2;
                            errorMessage = context.getString(R.string.str_error_internal_server_error);
                        }
                    } else {
                        resultCode = 0;
                        errorCode = 5;
                        errorMessage = context.getString(R.string.str_error_unknown);
                    }
                } else {
                    resultCode = 0;
                    errorCode = 0;
                    errorMessage = context.getString(R.string.str_error_internal_server_error);
                }
                response.close();
                return -1;
            } else {
                resultCode = 0;
                errorCode = 3;
                errorMessage = context.getString(R.string.str_error_unknown);
            }
        } catch (Exception e) {
            resultCode = 0;
            errorCode = 4;
            e.printStackTrace();
            UtilMethods.debugLog("response_eeeee", String.valueOf(e));
            errorMessage = context.getString(R.string.str_error_internal_server_error);
        }
        Log.e(LOG_TAG, "doInBackground: _____________7");
        return -1;
    }
}
