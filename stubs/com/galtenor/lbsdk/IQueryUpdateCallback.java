package com.galtenor.lbsdk;

/**
 * Stand-in for the update SDK's query callback.
 */
public interface IQueryUpdateCallback {

    void onUpdateResult(int result);
}
