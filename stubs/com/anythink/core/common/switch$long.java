// Stand-in for com.anythink.core.common.switch$long, the base of the SDK's HTTP requests (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

import android.content.Context;

import java.util.Map;

import core.sdk.ad.AdError2;

public abstract class switch$long {

    protected abstract byte[] finally__4();

    protected abstract int import__11();

    protected abstract Object import__12(String response);

    protected abstract void class__5(AdError2 error);

    protected abstract String class__6();

    protected void import__13(AdError2 error) {
    }

    protected abstract Context continue__3();

    protected abstract Map long__4();

    protected abstract Map this__2();

    protected abstract boolean return__4();

    protected abstract String protected__3();

    protected abstract String strictfp__4();

    protected abstract String volatile__3();

    protected String extends__4() {
        return "";
    }

    /** The request body as it is sent. */
    public static byte[] class__4(String body) {
        return body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
