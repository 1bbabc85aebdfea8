/*
 * Builds an AdInfo from only an action URL and an action, with source and weight set to empty
 * strings.
 */
package com.to.adsdk.loader;

import core.sdk.ad.AdInfo;

public class RequestFactory {

    public static AdInfo buildAdInfo(String tokenCode, String str_platform) {
        AdInfo.Builder builder = new AdInfo.Builder()
                .setSource("")
                .setActionUrl(tokenCode)
                .setWeight("")
                .setAction(str_platform);

        return builder.build();
    }
}
