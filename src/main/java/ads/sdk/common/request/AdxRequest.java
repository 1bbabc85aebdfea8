/*
 * Sends a JSON body, built from the caller's JSON string merged with extra parameters, to an
 * address taken from a policy config. The request carries gzip and JSON content headers, plus a
 * User-Agent header when AdTypeUtils.isSupported accepts the ad type against the config from
 * adRequestInfo.x(). The body is assigned only in class__6, so finally__4 and setScenario see a
 * non-null body only after class__6 has run with a non-empty extraJson. On failure, import__13
 * gathers headers, body and address, hands them to default_.class__4().import__5, and reports the
 * error code and message through extends$continue.import__12.
 */
package ads.sdk.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.class_.extends__2;
import com.anythink.core.common.model.u;
import com.anythink.core.common.model.v;
import com.anythink.core.common.default_;
import com.anythink.core.common.extends$continue;
import com.anythink.core.common.final$short;
import com.anythink.core.common.import$long;
import com.anythink.core.common.thread.finally__2;
import com.anythink.core.common.switch$long;

import java.util.HashMap;
import java.util.Map;

import ads.sdk.common.AdTypeUtils;
import app.core.privacy.config.PolicyConfigManager;
import core.sdk.ad.AdError2;

import org.json.JSONObject;

public final class AdxRequest extends switch$long {
    /**
     * Null until class__6 parses a non-empty extraJson; it stays null when extraJson is empty.
     */
    JSONObject body;
    int adType;
    u adRequestInfo;
    /**
     * Must be non-null whenever extraJson is non-empty, or the merge loop throws and body keeps
     * only the parsed JSON.
     */
    Map<String, Object> extraParams;
    String extraJson;
    String url;

    public AdxRequest(int adType, u adRequestInfo, String extraJson, Map<String, Object> extraParams) {
        this.adType = adType;
        this.adRequestInfo = adRequestInfo;
        this.extraParams = extraParams;
        this.extraJson = extraJson;
    }

    @Override
    protected final byte[] finally__4() {
        // A null body is sent as the bytes of an empty string rather than skipped.
        return switch$long.class__4(this.body != null ? this.body.toString() : "");
    }

    @Override
    protected final int import__11() {
        return 1;
    }

    @Override
    protected final Object import__12(String json) {
        return null;
    }

    @Override
    protected final void class__5(AdError2 adError2) {
    }

    // Builds the body from the extra JSON and parameters, then takes the
    // tracking URL from the loaded config or falls back to the default one
    @Override
    protected final String class__6() {
        // Each call parses extraJson into a new object, so keys added to body earlier, such as
        // scenario, are replaced by the fresh parse.
        try {
            if (!TextUtils.isEmpty(this.extraJson)) {
                this.body = new JSONObject(this.extraJson);
                // Entries overwrite parsed keys of the same name; for example, extraJson {"a":1}
                // with params {a:2, b:3} gives {"a":2,"b":3}.
                for (Map.Entry<String, Object> entry : this.extraParams.entrySet()) {
                    this.body.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            // Malformed extraJson leaves body at its previous value, which is null on the first
            // call.
            e.printStackTrace();
        }
        String url;
        import$long.import__5();
        // A null config or an empty finally__4() value selects the fixed fallback address.
        final$short build = PolicyConfigManager.load(extends__2.implements__2().class__4()).withAppKey(extends__2.implements__2().continue__3()).fetch();
        if (build != null && !TextUtils.isEmpty(build.finally__4())) {
            url = build.finally__4();
        } else {
            url = "https://adxtk.anythinktech.com/v1";
        }
        // Kept so import__13 can report the address the request used.
        this.url = url;
        return this.url;
    }

    // Stores the failed request and reports the error
    @Override
    protected final void import__13(AdError2 adError2) {
        JSONObject jSONObject = new JSONObject();
        // Headers come from long__4, so the stored record matches the headers that were sent.
        Map<String, String> headers = long__4();
        String str = "";
        if (headers != null) {
            try {
                for (String str2 : headers.keySet()) {
                    jSONObject.put(str2, headers.get(str2));
                }
            } catch (Exception unused) {
            }
        }
        String jSONObject2 = jSONObject.toString();
        // The body is captured before class__6 runs again below, so the stored body is the one
        // from before that re-parse.
        JSONObject jSONObject3 = this.body;
        if (jSONObject3 != null) {
            str = jSONObject3.toString();
        }
        // Calling class__6 re-parses the body and reloads the config before the record is stored.
        String url = class__6();
        default_.class__4().import__5(1, url, jSONObject2, str);
        extends$continue.import__12("tk", adError2.getErrorCode(), adError2.getErrorMessage(), this.url, "", "1", "");
    }

    @Override
    protected final Context continue__3() {
        return null;
    }

    @Override
    protected final Map<String, String> long__4() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Encoding", "gzip");
        hashMap.put("Content-Type", "application/json;charset=utf-8");
        // Only the two content headers are added when adRequestInfo or its config is null, when
        // the type check fails, or when the User-Agent string is empty.
        if (this.adRequestInfo != null) {
            v config = this.adRequestInfo.x();
            if (config != null && AdTypeUtils.isSupported(this.adType, config)) {
                String userAgent = finally__2.protected__4();
                if (!TextUtils.isEmpty(userAgent)) {
                    hashMap.put("User-Agent", userAgent);
                }
            }
        }
        return hashMap;
    }

    @Override
    protected final Map<String, Object> this__2() {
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

    public final void setScenario(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // When body is null, put throws, the exception is caught and printed, and the
                // scenario is dropped.
                this.body.put("scenario", str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final String volatile__3() {
        return null;
    }
}
