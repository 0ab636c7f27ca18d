package com.clock.intel;

import android.content.Intent;

/**
 * Stand-in for the GdPay SDK's pay listener.
 */
public interface GdPayListener {

    void onPayResult(int requestCode, int resultCode, Intent data);
}
