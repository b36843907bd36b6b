/*
 * Runs work off the main thread and returns its result to the main thread. execute calls
 * onPreExecute at once, submits doInBackground to a shared pool, and posts onPostExecute with its
 * result to the main looper. A task has no cancel step, so onPostExecute runs even when the caller
 * no longer needs the result.
 */
package io.nn.lpop;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs {@link #onPreExecute()} on the calling thread, {@link #doInBackground(Object[])} on a worker
 * thread, then {@link #onPostExecute(Object)} with its result on the main thread.
 */
public abstract class BackgroundTask<Params, Result> {

    /**
     * A cached pool makes new threads as needed and reuses idle ones. Tasks are never queued
     * behind each other.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        // The handler is bound to the main looper, not to the caller's thread, so onPostExecute
        // runs on the main thread even when execute is called from elsewhere.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // onPreExecute runs synchronously before the work is submitted, so it always finishes
        // before doInBackground starts.
        onPreExecute();
        EXECUTOR.execute(() -> {
            final Result result = doInBackground(params);
            mainHandler.post(() -> onPostExecute(result));
        });
    }
}
