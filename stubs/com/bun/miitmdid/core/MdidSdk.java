package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Stand-in for the device-id SDK. Its device's OAID is Settings.Secure.ANDROID_ID; it has no
 * VAID or AAID (null). InitSdk answers the listener at once and returns 0.
 */
public class MdidSdk {

    public int InitSdk(Context context, IIdentifierListener listener) {
        final String oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.OnSupport(oaid != null, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return null;
            }

            @Override
            public String getAAID() {
                return null;
            }
        });
        return 0;
    }
}
