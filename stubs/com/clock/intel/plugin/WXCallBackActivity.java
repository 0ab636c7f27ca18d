package com.clock.intel.plugin;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for GdPay's WeChat callback activity: GdPay's pay flow is not run here, so it closes.
 */
public class WXCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
