// Stand-in for MSA's IdSupplier (com.bun.miitmdid, not served): the device identifiers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
