package com.bun.miitmdid.supplier;

/**
 * Stand-in for the device-id SDK's id supplier.
 */
public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();
}
