/*
 * Turns an "a=1&b=2" style string into a JSON parameter object and signs it through MD5.getSign
 * with the given key, returning an empty string if anything throws.
 */
package com.leon.qyby.x.util;

import org.json.JSONObject;

public class Md5SignUtils {


    public static String Third_MD5_Sign(String valuse, String key) {
        String sign = "";

        try {
            String[] params = valuse.split("&");
            JSONObject parameters = new JSONObject();

            for (String param : params) {
                // A pair that doesn't split into exactly two parts keeps its key with an empty
                // value, so "b=" and "c=x=y" both give ""; a repeated key keeps its last value.
                String[] kv = param.split("=");

                if (kv.length == 2) {
                    parameters.put(kv[0], kv[1]);
                } else {
                    parameters.put(kv[0], "");
                }
            }

            sign = MD5.getSign(parameters, key);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sign;
    }
}
