/*
 * Holds an address in which every "{req_id}" has been replaced by the given id at construction,
 * and sends it with an empty body and no headers; both error callbacks do nothing.
 */
package ads.sdk.common.request;

import android.content.Context;

import com.anythink.core.common.switch$long;

import java.util.Map;

import core.sdk.ad.AdError2;

public final class ReqIdUrlRequest extends switch$long {
    String url;

    public ReqIdUrlRequest(String str, String str2) {
        // A null id becomes empty, so "a?r={req_id}" with "42" gives "a?r=42" and with null gives
        // "a?r=". Because the id is a replaceAll replacement string, "$" and "\" in it are treated
        // specially. A null str throws.
        this.url = str.replaceAll("\\{req_id\\}", str2 == null ? "" : str2);
    }

    @Override
    protected final byte[] finally__4() {
        return new byte[0];
    }

    @Override
    protected final int import__11() {
        return 2;
    }

    @Override
    protected final Object import__12(String str) {
        return null;
    }

    @Override
    protected final void class__5(AdError2 adError2) {
    }

    @Override
    protected final String class__6() {
        return this.url;
    }

    @Override
    protected final String extends__4() {
        return "";
    }

    @Override
    protected final Context continue__3() {
        return null;
    }

    @Override
    protected final Map<String, String> long__4() {
        return null;
    }

    @Override
    protected final boolean return__4() {
        return false;
    }

    @Override
    protected final String protected__3() {
        return null;
    }

    @Override
    protected final String strictfp__4() {
        return null;
    }

    @Override
    protected final String volatile__3() {
        return null;
    }

    @Override
    protected final void import__13(AdError2 adError2) {
    }

    @Override
    protected final Map<String, Object> this__2() {
        return null;
    }
}
