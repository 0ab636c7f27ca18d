package com.clock.intel;

/**
 * Stand-in for the GdPay SDK's init listener.
 */
public interface GdInitListener {

    void onInitFinish(int code, String msg);

    boolean onUpdateStart();

    boolean onUpdateEnd();
}
