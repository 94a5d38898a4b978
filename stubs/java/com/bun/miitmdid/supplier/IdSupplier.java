package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA OAID SDK's id supplier (outside code that is not served). The stand-in device-id
 * service supports no ids, so the suppliers it hands out answer empty ids.
 */
public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
