/*
 * Methods a request task calls on its caller. The caller supplies the body and headers and
 * receives the result, the stream or the error.
 */
package io.nn.lpop;

import java.io.InputStream;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Callback of the request tasks (CloudRequest, HttpRequestTask2). onPreExecute, onSuccess and onError
 * run on the main thread; onResponse/onStreamResponse, buildRequest and getHeaders on the worker thread.
 */
public interface ApiCallback {

    void onPreExecute();

    void onSuccess();

    void onError(String message, int code);

    void onResponse(String response);

    void onStreamResponse(InputStream stream);

    /**
     * Supplies the request body on the worker thread, just before the request is sent.
     */
    RequestBody buildRequest();

    HashMap<String, String> getHeaders();
}
