/*
 * Performs one blocking GET and reports through the listener exactly once: onError for any
 * exception while connecting or reading, otherwise onResponse with the whole body as UTF-8 text.
 */
package com.leon.qyby.x.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 第三方HTTP请求：在调用线程上执行 GET，返回前已回调 listener。
 */
public class ThirdHttpManager {

    public static void getAsync(String url, IThirdHttpListener listener) {
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // getInputStream throws for error statuses such as 404 or 500, so those end in onError
            // and their body is never read.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Decoding only after the stream ends keeps a multi-byte UTF-8 character split
                // across two 4096-byte reads intact.
                body = out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        // Being outside the try, an exception thrown by onResponse reaches the caller instead of
        // also triggering onError.
        listener.onResponse(body);
    }
}
