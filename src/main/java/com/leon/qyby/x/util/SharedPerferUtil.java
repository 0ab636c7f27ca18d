/*
 * Stores and reads back the open-platform app id in private shared preferences; WXManager saves it
 * before launching the mini program.
 */
package com.leon.qyby.x.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPerferUtil {
	public static final String APZ_WX_ID = "";

	public static void setWxAppId(Context c, String app_id) {
		SharedPreferences sp = c.getSharedPreferences("", Context.MODE_PRIVATE);
		// commit writes synchronously, so the id is stored before the method returns.
		sp.edit().putString("", app_id).commit();
	}

	public static String getWxAppId(Context c) {
		SharedPreferences sp = c.getSharedPreferences("", Context.MODE_PRIVATE);
		return sp.getString("", "");
	}
	
	
}
