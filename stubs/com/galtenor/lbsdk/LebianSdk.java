package com.galtenor.lbsdk;

import android.content.Context;

/**
 * Stand-in for the update SDK: there is no update server, so every query finds no update.
 */
public class LebianSdk {

    /** This stand-in's result code for "no update". */
    public static final int NO_UPDATE = 0;

    public static void queryUpdate(Context context, IQueryUpdateCallback callback, Object extra) {
        callback.onUpdateResult(NO_UPDATE);
    }
}
