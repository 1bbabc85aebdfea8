// Stand-in for com.anythink.china.common.final__2, the ad SDK's permission request (an internal
// class of an ad SDK that no registry serves): only the types this project names.
package com.anythink.china.common;

public class final__2 {

    /** Waits for the answer to a permission request. */
    public interface import__2 {
        void onRequestPermissionsResult(String[] permissions, int[] grantResults);
    }
}
