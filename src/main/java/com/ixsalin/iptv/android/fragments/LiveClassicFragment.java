/*
 * Resolves a URL's final address by sending HEAD requests and stepping through 3xx Location
 * headers by hand. There are at most MAX_REDIRECTS hops, and each request has 10-second connect
 * and read timeouts.
 */
package com.ixsalin.iptv.android.fragments;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class LiveClassicFragment extends Fragment {

    public static final int MAX_REDIRECTS = 10;

    /**
     * Follows HTTP redirects (3xx with a Location header) from the given URL and returns the URL that
     * finally answers without a redirect. Runs the requests on the calling thread.
     */
    public static URL resolveRedirect(URL url) throws IOException {
        URL current = url;
        for (int i = 0; i < MAX_REDIRECTS; i++) {
            HttpURLConnection connection = (HttpURLConnection) current.openConnection();
            // Automatic following is switched off so each hop's status and Location can be read.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            // A 2xx, 4xx or 5xx answer, or a 3xx with no Location, ends the walk at the current
            // URL.
            if (code < 300 || code >= 400 || location == null) {
                return current;
            }
            // The Location is resolved against the current URL, so a relative path such as
            // /live/a.ts keeps the host.
            current = new URL(current, location);
        }
        // After ten redirects the last target is returned without being requested.
        return current;
    }
}
