/*
 * Reports the outcome of a view ad: success passes the ViewAdWrap and its AdInfo, failure passes
 * the error and AdInfo.
 */
package com.to.adsdk.listener;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import com.to.adsdk.wrap.view.ViewAdWrap;

public interface AdStatusListener {

    void onAdSuccess(ViewAdWrap adapter, AdInfo adInfo);


    void onAdFail(AdError2 adError, AdInfo adInfo);


}
