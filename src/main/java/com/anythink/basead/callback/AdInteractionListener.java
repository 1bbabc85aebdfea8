/*
 * Callbacks for an ad's show, click, close and deeplink-opening outcome.
 */
package com.anythink.basead.callback;

public interface AdInteractionListener {

    void onAdShow();

    void onAdClick();

    void onAdClosed();

    void onDeeplinkCallback(boolean isSuccess);

}
