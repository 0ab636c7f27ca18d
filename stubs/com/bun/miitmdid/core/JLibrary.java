package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the device-id SDK's library loader: it has no native library to load.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
