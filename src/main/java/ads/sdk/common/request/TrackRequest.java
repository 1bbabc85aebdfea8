/*
 * Picks one of nine strings from bannerAdParams according to the event number, passes it to
 * bannerAdParams.F, and parses the result as a URI. The scheme, authority and path become the
 * address, and each query parameter becomes a body entry, with req_id added last. finally__4
 * stamps a millisecond "t" field on each send. The failure path stores headers, body and address,
 * and reports the error in the same way AdxRequest does.
 */
package ads.sdk.common.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.common.model.p;
import com.anythink.core.common.default_;
import com.anythink.core.common.extends$continue;
import com.anythink.core.common.switch$long;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import core.sdk.ad.AdError2;

import org.json.JSONObject;

public final class TrackRequest extends switch$long {

    JSONObject body;
    String url;

    /**
     * An i outside 1 to 9 leaves str2 empty, and F is still called with it. Any exception, such as
     * from a null bannerAdParams, leaves url and body null.
     */
    public TrackRequest(int i, p bannerAdParams, String str) {
        try {
            String str2 = "";
            switch (i) {
                case 1:
                    str2 = bannerAdParams.A();
                    break;
                case 2:
                    str2 = bannerAdParams.B();
                    break;
                case 3:
                    str2 = bannerAdParams.C();
                    break;
                case 4:
                    str2 = bannerAdParams.D();
                    break;
                case 5:
                    str2 = bannerAdParams.E();
                    break;
                case 6:
                    str2 = bannerAdParams.F();
                    break;
                case 7:
                    str2 = bannerAdParams.G();
                    break;
                case 8:
                    str2 = bannerAdParams.H();
                    break;
                case 9:
                    str2 = bannerAdParams.I();
                    break;
            }
            // The query parameters of the tracking URL become the JSON body
            Uri parse = Uri.parse(bannerAdParams.F(str2));
            this.url = parse.getScheme() + "://" + parse.getAuthority() + parse.getPath();
            this.body = new JSONObject();
            for (String str3 : parse.getQueryParameterNames()) {
                // Values are decoded by getQueryParameter and then re-encoded, so "x y" is stored
                // as "x+y".
                this.body.put(str3, URLEncoder.encode(parse.getQueryParameter(str3)));
            }
            // Put after the loop, so it overrides any query parameter that is also named req_id.
            this.body.put("req_id", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Body with the send time added
    @Override
    protected final byte[] finally__4() {
        JSONObject jSONObject = this.body;
        if (jSONObject != null) {
            try {
                // put mutates body, so each send replaces "t" with the current time and the record
                // stored by import__13 includes it.
                jSONObject.put("t", String.valueOf(System.currentTimeMillis()));
            } catch (Exception unused) {
            }
            return switch$long.class__4(this.body.toString());
        }
        // A body left null by a failed constructor sends zero bytes.
        return new byte[0];
    }

    @Override
    protected final int import__11() {
        return 1;
    }

    @Override
    protected final Object import__12(String str) {
        return null;
    }

    @Override
    protected final void class__5(AdError2 adError) {
    }

    @Override
    protected final String class__6() {
        return this.url;
    }

    @Override
    protected final String extends__4() {
        return "";
    }

    // Stores the failed request and reports the error
    @Override
    protected final void import__13(AdError2 adError2) {
        JSONObject jSONObject = new JSONObject();
        Map<String, String> headers = long__4();
        if (headers != null) {
            try {
                for (String str : headers.keySet()) {
                    jSONObject.put(str, headers.get(str));
                }
            } catch (Exception unused) {
            }
        }
        String jSONObject2 = jSONObject.toString();
        JSONObject jSONObject3 = this.body;
        // A null body is stored as an empty string.
        String str2 = jSONObject3 != null ? jSONObject3.toString() : "";
        String url1 = class__6();
        default_.class__4().import__5(1, url1, jSONObject2, str2);
        extends$continue.import__12("tk", adError2.getErrorCode(), adError2.getErrorMessage(), this.url, "", "1", "");
    }

    @Override
    protected final Context continue__3() {
        return null;
    }

    @Override
    protected final Map<String, String> long__4() {
        // Unlike AdxRequest, no User-Agent is added here.
        Map<String, String> map = new HashMap<>();
        map.put("Content-Encoding", "gzip");
        map.put("Content-Type", "application/json;charset=utf-8");
        return map;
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
            // A null body makes put throw; the exception is caught and printed, and the scenario
            // is dropped.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            this.body.put("scenario", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final String volatile__3() {
        return null;
    }
}
