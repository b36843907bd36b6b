/*
 * Fetches the remote config with a GET request through CloudRequest. The given progress view and
 * callback go to the request unchanged.
 */
package io.nn.lpop;

import android.content.Context;
import android.view.View;

/**
 * Fetches the remote config (raw, Base64-wrapped text) with a GET and hands it to the callback.
 */
public class DnsRefresher {

    public void refresh(Context context, String configUrl, ApiCallback callback, View progressView) {
        CloudRequest request = new CloudRequest(context, CloudRequest.GET_REQUEST, configUrl, progressView, callback);
        // The config body is Base64-wrapped text rather than JSON, so the JSON check is turned off
        // before the request runs.
        request.setSkipJsonValidation(true);
        request.execute();
    }
}
