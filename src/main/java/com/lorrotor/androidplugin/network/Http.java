/*
 * Builds a URL with an encoded query, sends it by GET or POST through HttpURLConnection with fixed
 * timeouts, and returns the answer body as UTF-8 text. read is shared with HttpTask's streamed
 * uploads and turns any status of 400 or above into an IOException.
 */
package com.lorrotor.androidplugin.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Plain HTTP requests to the game's server and the channels' servers. */
public class Http {

    /**
     * Milliseconds; HttpTask's downloads and uploads use the same two values.
     */
    static final int CONNECT_TIMEOUT = 15000;
    static final int READ_TIMEOUT = 30000;

    /** A request: the base URL, its query (key, value, key, value...) and a body to post. */
    public static class HttpBuilder {
        private final String url;
        private final StringBuilder query = new StringBuilder();
        private byte[] body;

        public HttpBuilder(String url) {
            this.url = url;
        }

        /** Replaces the query with these key/value pairs. */
        public HttpBuilder queryString(String... keyValues) {
            query.setLength(0);
            return appendqueryString(keyValues);
        }

        /** Adds these key/value pairs to the query. */
        public HttpBuilder appendqueryString(String... keyValues) {
            try {
                // Pairs are read two at a time, so an odd last key is dropped: ("a", "1", "b")
                // gives a=1.
                for (int i = 0; i + 1 < keyValues.length; i += 2) {
                    if (query.length() > 0) query.append('&');
                    query.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                            .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
                }
            } catch (IOException e) {
                // UnsupportedEncodingException is an IOException; UTF-8 is always present, so it
                // is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return this;
        }

        public HttpBuilder body(byte[] body) {
            this.body = body;
            return this;
        }

        public String post() throws IOException {
            return new String(request("POST"), "UTF-8");
        }

        public String get() throws IOException {
            return new String(request("GET"), "UTF-8");
        }

        private byte[] request(String method) throws IOException {
            // Joins with & when the base URL already has a query, e.g. base "x?y=1" with query
            // "r=a" becomes "x?y=1&r=a".
            String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
            try {
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setRequestMethod(method);
                if ("POST".equals(method)) {
                    // A POST with no body sends zero bytes; fixed-length streaming sends the body
                    // without buffering it whole.
                    byte[] data = body == null ? new byte[0] : body;
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(data.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(data);
                    }
                }
                return read(connection);
            } finally {
                // Runs after read has copied the body, so the answer is complete before the
                // connection closes.
                connection.disconnect();
            }
        }
    }

    /** The body of the answer; an error status is thrown as an IOException. */
    static byte[] read(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        // Only client and server errors throw; any other status is read as a body.
        if (status >= 400) {
            throw new IOException("HTTP " + status + " from " + connection.getURL());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Ends at -1, the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
