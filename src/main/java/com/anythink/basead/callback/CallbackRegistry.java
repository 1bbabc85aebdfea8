/*
 * Keeps one shared map from a base ad id to an AdStateListener, so the code that starts an ad and
 * the code that later reports its state can meet by id. Callers add, look up and remove entries
 * through the single instance from getInstance.
 */
package com.anythink.basead.callback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import core.sdk.ad.AdError2;

public class CallbackRegistry {

    public static final String TAG = "b";

    private Map<String, AdStateListener> callbacks;

    private CallbackRegistry() {
        this.callbacks = new HashMap<>(2);
    }

    public static CallbackRegistry getInstance() {
        return Holder.instance;
    }

    /**
     * Holder's instance is built when getInstance first touches this class, so creation is lazy
     * without locking.
     */
    private static final class Holder {

        private static final CallbackRegistry instance = new CallbackRegistry();
    }

    public final void removeCallback(String baseAdId) {
        callbacks.remove(baseAdId);
    }

    /**
     * Adding a second listener under the same id replaces the first.
     */
    public final void addCallback(String baseAdId, AdStateListener callback) {
        callbacks.put(baseAdId, callback);
    }

    public final AdStateListener getCallback(String baseAdId) {
        return callbacks.get(baseAdId);
    }

    public interface AdStateListener extends Serializable {

        void onReady();
        void onStart();
        void onError(AdError2 error);
        void onResult(boolean complete);
        void onClose();
        void onComplete();
        void onClick();
        void onSkip();

    }

}
