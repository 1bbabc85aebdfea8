/*
 * Sends an empty body to a template address whose "{key}" placeholders class__6 replaces with the
 * values from params. The headers carry only a User-Agent, added under the same ad-type check
 * AdxRequest uses. Both failure callbacks do nothing.
 */
package ads.sdk.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.model.u;
import com.anythink.core.common.model.v;
import com.anythink.core.common.thread.finally__2;
import com.anythink.core.common.switch$long;

import java.util.HashMap;
import java.util.Map;

import ads.sdk.common.AdTypeUtils;
import core.sdk.ad.AdError2;

public final class TemplateRequest extends switch$long {

    u adRequestInfo;
    int adType;
    Map<String, Object> params;
    String url;

    /**
     * Stores the map reference as given, so later changes to that map show up in class__6.
     */
    public TemplateRequest(int i, String str, u abstractAdSource, Map<String, Object> map) {
        this.adType = i;
        this.url = str;
        this.adRequestInfo = abstractAdSource;
        this.params = map;
    }

    @Override
    protected final byte[] finally__4() {
        return new byte[0];
    }

    @Override
    protected final int import__11() {
        return 2;
    }

    // Fills the {key} placeholders of the URL with the parameter values
    @Override
    protected final String class__6() {
        // A null params map or an empty url returns url unchanged.
        if (this.params != null && !TextUtils.isEmpty(this.url)) {
            try {
                // Entries are applied in map iteration order; for example, "x/{id}?s={sz}" with
                // {id:"7", sz:"320"} becomes "x/7?s=320".
                for (Map.Entry<String, Object> entry : this.params.entrySet()) {
                    String key = entry.getKey();
                    // The key is used inside a regular expression. A value that is not a String
                    // throws a ClassCastException, which the catch handles, and replacements made
                    // before it remain because url is reassigned at each step.
                    this.url = this.url.replaceAll("\\{" + key + "\\}", (String) entry.getValue());
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // url is overwritten, so a second call finds the placeholders already filled and returns
        // the same result.
        return this.url;
    }

    @Override
    protected final void import__13(AdError2 adError2) {
    }

    @Override
    protected final String volatile__3() {
        return null;
    }

    @Override
    protected final Map<String, Object> this__2() {
        return null;
    }

    @Override
    protected final Object import__12(String str) {
        return null;
    }

    @Override
    protected final void class__5(AdError2 adError2) {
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
    protected final String extends__4() {
        return "";
    }

    @Override
    protected final Context continue__3() {
        return null;
    }

    @Override
    protected final String strictfp__4() {
        return null;
    }

    // Adds a User-Agent header when the ad type calls for it
    @Override
    protected final Map<String, String> long__4() {
        // Null is returned instead of an empty map when adRequestInfo is missing.
        if (this.adRequestInfo == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        v config = this.adRequestInfo.x();
        if (config != null && AdTypeUtils.isSupported(this.adType, config)) {
            String userAgent = finally__2.protected__4();
            if (!TextUtils.isEmpty(userAgent)) {
                map.put("User-Agent", userAgent);
            }
        }
        return map;
    }
}
