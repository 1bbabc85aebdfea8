// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which no registry serves: only
// the members this project calls. What the SDK hands back about this device's identifiers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
