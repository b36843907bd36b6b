/*
 * Sends one HTTP GET or POST with OkHttp and reports the outcome to an ApiCallback. Before
 * sending, the callback supplies the body and headers; after a usable response, it receives the
 * raw text through onResponse and is then told onSuccess or onError. doInBackground records the
 * outcome in resultCode, errorCode and errorMessage, and onPostExecute reads those fields rather
 * than the returned value, so the hooks share state and rely on running in the order pre,
 * background, post. onPreExecute shows the optional progress view, and onPostExecute hides it
 * again.
 */
package io.nn.lpop;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.CLVROIPTV.player.purple.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixsalin.iptv.android.utils.UtilMethods;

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
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The type Cloud request.
 */
public class CloudRequest extends BackgroundTask<Object, Object> {
    public static final String TAG = "MyAsyncClass";
    public static final boolean DEBUG = false;
    /**
     * POST_REQUEST selects a POST; any other value except -1 selects a GET, and -1 makes
     * doInBackground stop before sending.
     */
    public final int requestType;
    /**
     * The URL must contain "http" and be parseable by HttpUrl.parse, or no request is sent and the
     * outcome stays unknown.
     */
    public final String requestUrl;
    /**
     * May be null; then no body or headers are asked for, and a response that passes the checks is
     * recorded as error code 2 instead of success.
     */
    public final ApiCallback callback;
    /**
     * Optional view, made visible in onPreExecute and hidden in onPostExecute; null skips both.
     */
    public final View progressBar;
    public final Context context;
    /**
     * 1 means success and 0 a recorded failure; the initial -1 means doInBackground returned
     * before deciding, which onPostExecute reports as an unknown error.
     */
    public int resultCode = -1;
    /**
     * Set in doInBackground to 0 for an HTTP status other than 200 or 401, 2 for a body that is
     * not JSON or a missing callback, 3 for a missing network response or body, 4 for an exception
     * and 5 for an empty body. It starts at 3, so the unknown-error path also reports 3.
     */
    public int errorCode = 3;
    public String errorMessage = "";
    /**
     * When true, any non-empty body reaches onResponse, even if Gson cannot parse it.
     */
    public boolean skipJsonValidation = false;
    /**
     * Filled from the callback in doInBackground and sent only with a POST.
     */
    public RequestBody requestBody;
    public HashMap<String, String> headers;

    public static final int POST_REQUEST = 11111;
    public static final int GET_REQUEST = 11011;

    /**
     * Instantiates a new Cloud request.
     *
     * @param mContext    the m context
     * @param requestType the request type
     * @param requestUrl  the request url
     * @param progressBar the progress bar
     * @param callback    the callback
     */
    public CloudRequest(Context mContext, int requestType, String requestUrl, View progressBar, ApiCallback callback) {
        // Nothing is built or sent here; the request body, headers and client are all created in
        // doInBackground.
        this.context = mContext;
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.progressBar = progressBar;
        this.callback = callback;
    }

    /**
     * Is valid json boolean.
     *
     * @param jsonInString the json in string
     * @return the boolean
     */
    public static boolean isValidJson(String jsonInString) {
        // Parses the whole string into a generic Object with Gson and discards the result; only a
        // JsonSyntaxException counts as invalid.
        try {
            new Gson().fromJson(jsonInString, Object.class);
            return true;
        } catch (JsonSyntaxException ex) {
            Log.e(TAG, "isJSONValid: " + ex.getMessage());
        }
        return false;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        // Without a callback, the recorded outcome is dropped and only the progress view changes.
        if (callback != null) {
            // resultCode is 1 only after onResponse returned; 0 carries the code and message
            // recorded earlier; any other value means an early return, such as a malformed URL,
            // and is reported with the unknown-error text and the default errorCode of 3.
            if (resultCode == 1) {
                callback.onSuccess();
            } else if (resultCode == 0) {
                callback.onError(errorMessage, errorCode);
            } else {
                // This branch overwrites any earlier message and reads the string through context,
                // which must be non-null here.
                errorMessage = context.getString(R.string.str_error_unknown);
                callback.onError(errorMessage, errorCode);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // The callback's own pre-step runs after the progress view is shown and before
        // doInBackground asks it for a body.
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        if (requestUrl == null || requestType == -1 || !requestUrl.contains("http") || HttpUrl.parse(requestUrl) == null) {
            return -1;
        }
        // The body and headers are taken from the callback at send time, not in the constructor,
        // so they reflect its state when the request actually runs.
        if (callback != null) {
            requestBody = callback.buildRequest();
        }
        if (callback != null) {
            headers = callback.getHeaders();
        }
        Request.Builder builder = new Request.Builder();
        builder.url(requestUrl);
        // Only POST_REQUEST sends the body; every other accepted type sends a GET and ignores
        // requestBody.
        if (requestType == POST_REQUEST) {
            builder.post(requestBody);
        } else {
            builder.get();
        }
        // Headers with a null value are skipped; addHeader appends, so a caller-supplied
        // Connection header is sent alongside the keep-alive value added next.
        if (headers != null) {
            for (String headerName : headers.keySet()) {
                String headerValue = headers.get(headerName);
                if (headerValue != null) {
                    builder.addHeader(headerName, headerValue);
                }
            }
        }
        //allow keep alive
        builder.addHeader("Connection", "keep-alive");
        // The request is fixed from here on; everything below configures the client that sends it.
        Request request = builder.build();

        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .supportsTlsExtensions(true)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA
                )
                .build());
        specs.addAll(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));

        try {
            // The interceptor is set to Level.NONE, so it logs no request or response data.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
            logging.setLevel(logLevel);

            // Delegates every check to the default verifier of HttpsURLConnection, so host
            // matching follows the platform's rules.
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };

            // A new client is built for every request, with a 60-second connect, 60-second read
            // and 180-second write timeout.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .hostnameVerifier(hostnameVerifier)
                    .connectionSpecs(specs)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .addInterceptor(logging);

            OkHttpClient client = clientBuilder.build();

            // Blocks until the response headers arrive; a timeout or I/O failure throws and is
            // recorded by the catch below as code 4.
            Response response = client.newCall(request).execute();

            // A response without networkResponse or without a body is recorded as code 3 with the
            // unknown-error text, and the method then reaches the final return.
            if (response.networkResponse() == null || response.body() == null) {
                errorCode = 3;
                resultCode = 0;
                errorMessage = context.getString(R.string.str_error_unknown);
            } else {
                int code = response.networkResponse().code();
                // 401 is handled like 200: its body goes through the same empty and JSON checks
                // and on to onResponse.
                if (code == 200 || code == 401) {
                    // string() reads the whole body into memory, and OkHttp closes the body once
                    // it has been read.
                    String responseStr = response.body().string();
                    if (responseStr.equalsIgnoreCase("")) {
                        errorMessage = context.getString(R.string.str_error_unknown);
                        errorCode = 5;
                        resultCode = 0;
                        return -1;
                    } else if (!isValidJson(responseStr) && !skipJsonValidation) {
                        errorCode = 2;
                        resultCode = 0;
                        Log.e(TAG, "doInBackground: error code:2");
                        errorMessage = context.getString(R.string.str_error_internal_server_error);
                        return -1;
                    } else {
                        // resultCode becomes 1 only after onResponse returns normally; if it
                        // throws, the catch records code 4 instead.
                        if (callback != null) {
                            callback.onResponse(responseStr);
                            resultCode = 1;
                        } else {
                            errorCode = 2;
                            resultCode = 0;
                            Log.e(TAG, "doInBackground: error code:2");
                            errorMessage = context.getString(R.string.str_error_internal_server_error);
                            return -1;
                        }
                    }
                } else {
                    // Other statuses close the response unread. Example: a 500 gives resultCode 0,
                    // errorCode 0 and the internal-server-error text.
                    response.close();
                    resultCode = 0;
                    errorCode = 0;
                    Log.e(TAG, "doInBackground: error code:0");
                    errorMessage = context.getString(R.string.str_error_internal_server_error);
                    return -1;
                }
            }
        } catch (Exception e) {
            // Any exception from building the request through onResponse ends here with code 4;
            // context may be null at this point, so a fixed English text stands in for the
            // resource string.
            Log.e(TAG, "doInBackground: catch:" + e.getMessage());
            resultCode = 0;
            errorCode = 4;
            e.printStackTrace();
            UtilMethods.debugLog("response_eeeee", "" + e);
            Log.e(TAG, "doInBackground: error code:4");
            if (context != null) {
                errorMessage = context.getString(R.string.str_error_internal_server_error);
            } else {
                errorMessage = "Internal Server Error\u2026";
            }
        }

        // Every path returns -1, so the returned value carries nothing; onPostExecute relies only
        // on the fields set above.
        return -1;
    }

    /**
     * Sets skip json validation.
     *
     * @param shouldSkipJson the should skip json
     */
    public void setSkipJsonValidation(boolean shouldSkipJson) {
        // Must be called before the task runs, because doInBackground reads this flag during its
        // response checks.
        skipJsonValidation = shouldSkipJson;
    }
}
