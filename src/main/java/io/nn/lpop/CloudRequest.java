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

/**
 * The type Cloud request.
 */
public class CloudRequest extends BackgroundTask<Object, Object> {
    public static final String TAG = "MyAsyncClass";
    public static final boolean DEBUG = false;
    public final int requestType;
    public final String requestUrl;
    public final ApiCallback callback;
    public final View progressBar;
    public final Context context;
    public int resultCode;
    public int errorCode = 3;
    public String errorMessage = "";
    public boolean skipJsonValidation = false;
    public hr5 requestBody;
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
        try {
            new Gson().fromJson(jsonInString, Object.class);
            return true;
        } catch (JsonSyntaxException ex) {
            Log.e(TAG, "isJSONValid: " + ex.getMessage());
        }
        return false;
    }

    @Override
    public void onPostExecute(Object integer) {
        super.onPostExecute(integer);

        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (callback != null) {
            if (resultCode == 1) {
                callback.onSuccess();
            } else if (resultCode == 0) {
                callback.onError(errorMessage, errorCode);
            } else {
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

        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public Object doInBackground(Object... voids) {
        if (requestUrl == null || requestType == -1 || !requestUrl.contains("http")) {
            return -1;
        }
        if (callback != null) {
            requestBody = callback.getRequest();
        }
        if (callback != null) {
            headers = callback.getHeaders();
        }
        er5.u1820u1834u182f builder = new er5.u1820u1834u182f();
        builder.ᠺᠺ᠕(requestUrl);
        if (requestType == POST_REQUEST) {
            builder.ᠼᠼᠷ(requestBody);
        } else {
            builder.ᠨᠧᠬ();
        }
        if (headers != null) {
            for (String headerName : headers.keySet()) {
                String headerValue = headers.get(headerName);
                if (headerValue != null) {
                    builder.ᠨᠺᠦ(headerName, headerValue);
                }
            }
        }
        //allow keep alive
        builder.ᠨᠺᠦ("Connection", "keep-alive");
        er5 request = builder.ᠳ᠑ᠦ();

        List<u182cu1824u1827> specs = new ArrayList<>();
        specs.add(new u182cu1824u1827.u1820u1834u182f(u182cu1824u1827.ᠾ᠕ᠵ)
                .ᠨᠺᠦ(true)
                .ᠲᠲᠷ(xd7.TLS_1_2, xd7.TLS_1_1, xd7.TLS_1_0)
                .ᠨᠨ᠓(
                        u1829u1834u1838.ᠷᠴ᠒,
                        u1829u1834u1838.ᠳᠽᠥ,
                        u1829u1834u1838.ᠢᠭᠪ,
                        u1829u1834u1838.ᠭᠨᠰ,
                        u1829u1834u1838.ᠴᠪᠣ,
                        u1829u1834u1838.ᠨ᠐᠙
                )
                .ᠪ᠔ᠶ());
        specs.addAll(Arrays.asList(u182cu1824u1827.ᠾ᠕ᠵ, u182cu1824u1827.ᠵᠣᠷ));

        try {
            vd1 logging = new vd1();
            vd1.u1820u1834u182f logLevel = vd1.u1820u1834u182f.NONE;
            logging.ᠨᠧᠬ(logLevel);

            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    boolean verifierValidHostnameFlag = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    return verifierValidHostnameFlag;
                }
            };

            kg4.u1820u1834u182f builder1 = new kg4.u1820u1834u182f()
                    .ᠹ᠖ᠫ(hostnameVerifier)
                    .ᠨᠺᠦ(specs)
                    .ᠵᠣᠷ(60, TimeUnit.SECONDS)
                    .ᠼ᠕ᠱ(1, TimeUnit.MINUTES)
                    .ᠿᠳᠻ(3, TimeUnit.MINUTES)
                    .ᠪ᠔ᠶ(logging);

            kg4 client = builder1.ᠧᠢᠬ();

            av5 response = client.ᠠᠴᠯ(request).execute();

            if (response.ᠷᠾ᠙() == null || response.ᠸᠤ᠒() == null) {
                errorCode = 3;
                resultCode = 0;
                errorMessage = context.getString(R.string.str_error_unknown);
            } else {
                int code = response.ᠷᠾ᠙().ᠢᠤᠲ();
                if (code == 200 || code == 401) {
                    String responseStr = response.ᠸᠤ᠒().ᠢᠤᠲ();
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
                    resultCode = 0;
                    errorCode = 0;
                    Log.e(TAG, "doInBackground: error code:0");
                    errorMessage = context.getString(R.string.str_error_internal_server_error);
                    return -1;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "doInBackground: catch:" + e.getMessage());
            resultCode = 0;
            errorCode = 4;
            e.printStackTrace();
            UtilMethods.printLog("response_eeeee", "" + e);
            Log.e(TAG, "doInBackground: error code:4");
            if (context != null) {
                errorMessage = context.getString(R.string.str_error_internal_server_error);
            } else {
                errorMessage = "Internal Server Error\u2026";
            }
        }

        return -1;
    }

    /**
     * Sets skip json validation.
     *
     * @param shouldSkipJson the should skip json
     */
    public void setSkipJsonValidation(boolean shouldSkipJson) {
        skipJsonValidation = shouldSkipJson;
    }
}
