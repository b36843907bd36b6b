/*
 * Tests two request tasks, CloudRequest and HttpRequestTask2, against a local MockWebServer. Each
 * task reports through a Recorder callback that also supplies the request body and headers. A test
 * enqueues canned responses, runs a task and waits until the recorder is done. It then checks both
 * what the server received and what the callback captured. A new server is started before each
 * test and shut down after it, so queued responses and recorded requests never carry over between
 * tests.
 */
package io.nn.lpop;

import static com.ixsalin.iptv.android.PortalStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.CLVROIPTV.player.purple.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NetworkTasksTest {
    private MockWebServer server;
    private Context context;

    /**
     * Both onSuccess and onError set done, so a wait on done ends on either outcome. The code
     * field starts at -99 so that an untouched value can't be mistaken for a real error code such
     * as 0.
     */
    static class Recorder implements ApiCallback {
        boolean started, done, succeeded;
        String response, error;
        int code = -99;

        public void onPreExecute() { started = true; }
        public void onSuccess() { succeeded = done = true; }
        public void onError(String message, int code) { error = message; this.code = code; done = true; }
        public void onResponse(String response) { this.response = response; }
        /**
         * Reads the whole stream into response as UTF-8, so the stream task's result can be
         * compared as a string the same way as the cloud task's. A read failure is rethrown
         * unchecked because this override declares no checked exceptions.
         */
        public void onStreamResponse(InputStream stream) {
            try { response = new String(stream.readAllBytes(), StandardCharsets.UTF_8); } catch (Exception e) { throw new RuntimeException(e); }
        }
        /**
         * A multipart form with a single username field; the tests look for name="username" and
         * demo in the raw body the server records.
         */
        public RequestBody buildRequest() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", "demo").build();
        }
        /**
         * Both tasks are expected to forward this header, which the tests check on the recorded
         * request.
         */
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> h = new HashMap<>();
            h.put("X-Client", "tv");
            return h;
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Passes no progress view. The type is CloudRequest.GET_REQUEST or POST_REQUEST, and skipJson
     * lets a non-JSON body reach onResponse unchanged.
     */
    private Recorder cloud(String url, int type, boolean skipJson) throws Exception {
        Recorder r = new Recorder();
        CloudRequest task = new CloudRequest(context, type, url, null, r);
        task.setSkipJsonValidation(skipJson);
        task.execute();
        waitFor(() -> r.done);
        return r;
    }

    /**
     * HttpRequestTask2 is always run as TYPE_POST here, with no progress view.
     */
    private Recorder stream(String url) throws Exception {
        Recorder r = new Recorder();
        new HttpRequestTask2(context, HttpRequestTask2.TYPE_POST, url, null, r).execute();
        waitFor(() -> r.done);
        return r;
    }

    @Test
    public void cloudRequestPostsFormAndHeadersAndHandsOnTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        View progress = new View(context);
        Recorder r = new Recorder();
        // The progress view is VISIBLE right after execute, before any response arrives, and GONE
        // once the task has finished (checked at the end).
        new CloudRequest(context, CloudRequest.POST_REQUEST, server.url("/api").toString(), progress, r).execute();
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> r.done);

        RecordedRequest req = server.takeRequest();
        assertEquals("POST", req.getMethod());
        assertEquals("tv", req.getHeader("X-Client"));
        assertEquals("keep-alive", req.getHeader("Connection"));
        String body = req.getBody().readUtf8();
        assertTrue(body, body.contains("name=\"username\"") && body.contains("demo"));
        assertTrue(r.started && r.succeeded);
        assertEquals("{\"ok\":true}", r.response);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void httpRequestTask2HandsOnTheStream() throws Exception {
        server.enqueue(new MockResponse().setBody("#EXTM3U stream text"));
        Recorder r = stream(server.url("/stream").toString());
        RecordedRequest req = server.takeRequest();
        assertEquals("POST", req.getMethod());
        assertEquals("tv", req.getHeader("X-Client"));
        assertTrue(req.getBody().readUtf8().contains("demo"));
        assertTrue(r.started && r.succeeded);
        assertEquals("#EXTM3U stream text", r.response);
    }

    @Test
    public void errorPathsGiveTheirCodesAndMessages() throws Exception {
        // The messages come from the app's string resources, so the asserts compare against
        // whatever text those resources hold.
        String unknown = context.getString(R.string.str_error_unknown);
        String internal = context.getString(R.string.str_error_internal_server_error);
        String url = server.url("/x").toString();

        // Expected codes: 3 when the URL is rejected before any request is made (ftp scheme, null,
        // missing colon), 0 for a non-200 status, 5 for an empty body, 2 for invalid JSON and 4
        // when nothing is listening.
        Recorder r = cloud("ftp://example.org/x", CloudRequest.GET_REQUEST, false);     // bad URL
        assertEquals(3, r.code);
        assertEquals(unknown, r.error);
        r = stream(null);
        assertEquals(3, r.code);
        assertEquals(unknown, r.error);
        assertEquals(3, cloud("http//127.0.0.1/x", CloudRequest.GET_REQUEST, false).code);   // a URL OkHttp can't take
        assertEquals(3, stream("http//127.0.0.1/x").code);

        // MockWebServer hands out enqueued responses first in, first out, so each enqueue answers
        // exactly the next call that reaches the server.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));          // non-200
        assertEquals(0, cloud(url, CloudRequest.GET_REQUEST, false).code);
        server.enqueue(new MockResponse().setResponseCode(404).setBody("gone"));
        r = stream(url);
        assertEquals(0, r.code);
        assertEquals(internal, r.error);

        server.enqueue(new MockResponse().setBody(""));                                  // empty body
        r = cloud(url, CloudRequest.GET_REQUEST, false);
        assertEquals(5, r.code);
        assertEquals(unknown, r.error);

        server.enqueue(new MockResponse().setBody("{broken"));                           // invalid JSON
        r = cloud(url, CloudRequest.GET_REQUEST, false);
        assertEquals(2, r.code);
        assertEquals(internal, r.error);
        server.enqueue(new MockResponse().setBody("{broken"));                           // ... unless skipped
        r = cloud(url, CloudRequest.GET_REQUEST, true);
        assertTrue(r.succeeded);
        assertEquals("{broken", r.response);
        // takeRequest returns the oldest request not yet taken. That is the first one this test
        // sent to the server: the cloud GET answered with 500, not the call just made.
        assertEquals("GET", server.takeRequest().getMethod());

        // The URL is captured before shutdown, so it points at a port where nothing is listening
        // afterwards.
        String closed = server.url("/x").toString();                                     // no server
        server.shutdown();
        assertEquals(4, cloud(closed, CloudRequest.GET_REQUEST, false).code);
        r = stream(closed);
        assertEquals(4, r.code);
        assertEquals(internal, r.error);
    }
}
