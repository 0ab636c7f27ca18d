/*
 * Turns a flat JSON object of parameters plus a secret key into one signature string, with no
 * state kept between calls. Parameter order in the output never depends on the order of keys
 * inside the JSON object.
 */
package com.leon.qyby.x.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONObject;

public class MD5 {

    /**
     * 签名：参数按名称排序后拼成 name=value&...&key=密钥，取其 UTF-8 字节的 MD5 小写十六进制。
     */
    public static String getSign(JSONObject parameters, String key) throws Exception {
        // TreeSet orders names by String.compareTo, by UTF-16 code unit, so "Z" sorts before "a"
        // and "app_id" before "out_trade_no".
        TreeSet<String> names = new TreeSet<String>();
        for (Iterator<String> it = parameters.keys(); it.hasNext(); ) {
            names.add(it.next());
        }
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            // Every pair ends with '&', so the key always follows a separator; an empty object
            // signs just "key=" plus the key.
            text.append(name).append('=').append(parameters.getString(name)).append('&');
        }
        text.append("key=").append(key);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps leading zeros (0x0a gives "0a"), and a negative byte prints as its
            // unsigned value (-1 gives "ff"), so the result is always 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
