/*
 * Fetches the device OAID through MdidSdkHelper and keeps the last value in a static field. init
 * asks the SDK on every call and passes each value it delivers to the caller's callback; a value
 * cached by an earlier call is handed over first.
 */
package com.to.tosdk;

import android.app.Application;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.to.base.common.Logger;

public class OaidHelper {

    /**
     * Written only from the SDK listener; read at the start of init.
     */
    private static String oaid;
    private final static String TAG = "ToOAIDHelper";

    public static void init(Application app, OaidCallback callback) {
        // A cached value is delivered at once, yet the SDK is still queried below, so the same
        // callback can be called twice.
        if (!TextUtils.isEmpty(oaid) && callback != null) {
            callback.onGetOaid(oaid);
        }
        MdidSdkHelper.InitSdk(app, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean supported, IdSupplier idSupplier) {
                // A null supplier leaves both the cache and the callback untouched. A non-null
                // supplier's value is stored and delivered even when empty.
                if (idSupplier != null) {
                    String oaid = idSupplier.getOAID();
                    Logger.logDebug(TAG, "OnSupport", "oaid=" + oaid);
                    OaidHelper.oaid = oaid;
                    if (callback != null) {
                        callback.onGetOaid(OaidHelper.oaid);
                    }
                }
            }
        });
    }

    public interface OaidCallback {
        void onGetOaid(String oaid);
    }
}
