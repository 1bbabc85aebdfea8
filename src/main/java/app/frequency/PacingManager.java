/*
 * Enforces a minimum gap between uses, either per request id or per placement and ad pair. It
 * stores last-use timestamps under keys that start with "pacing_", using this_ helpers and the
 * context from extends__2. The request-id methods are static, and the per-ad methods are on the
 * instance. If a stored time lies after the current time, it is overwritten with now and the call
 * is let through. A missing timestamp reads as 0, so the first use is never paced.
 */
package app.frequency;

import com.anythink.core.common.class_.extends__2;
import com.anythink.core.common.class_.final__2;
import com.anythink.core.common.return_.import$class;
import com.anythink.core.common.thread.this_;

import ad.loader.model.AdCampaignSet;

public final class PacingManager {

    private static PacingManager instance;
    private final String prefix = "pacing_";

    public PacingManager() {
    }

    public static PacingManager getInstance() {
        if (instance == null) instance = new PacingManager();
        return instance;
    }

    /**
     * String.valueOf turns a null id into "null". Any exception is swallowed, which leaves the
     * earlier timestamp in place.
     */
    public static void recordTimestamp(String requestId) {
        try {
            var context = extends__2.implements__2().class__4();
            String key = "pacing_".concat(String.valueOf(requestId));
            this_.import__7(
                    context,
                    final__2.throw__2,
                    key,
                    System.currentTimeMillis()
            );
        } catch (Exception ignored) {
        }
    }

    /**
     * A null campaign set counts as paced, which blocks. A pacing interval of -1 turns the check
     * off.
     */
    public static boolean isPaced(String requestId, AdCampaignSet adCampaignSet) {
        if (adCampaignSet == null) {
            return true;
        }
        if (adCampaignSet.getPacingInterval() == -1) {
            return false;
        }
        var context = extends__2.implements__2().class__4();
        long timestamp = this_.import__10(context, final__2.throw__2, "pacing_" + requestId, 0L);
        // A negative elapsed time means the stored time lies after now. The time is reset to now,
        // and this call is not paced.
        if (System.currentTimeMillis() - timestamp < 0) {
            recordTimestamp(requestId);
            return false;
        }
        // Example: with a 30000 ms interval, a use 10000 ms ago is still paced; after 30000 ms it
        // is not.
        if (System.currentTimeMillis() - timestamp < adCampaignSet.getPacingInterval()) {
            return true;
        }

        return false;
    }

    /**
     * Same write as recordTimestamp, but the key adds "_" and the ad id, and the write runs in a
     * Runnable handed to import$class. Failures are swallowed.
     */
    public final void recordTimestampAsync(String placementId, String adId) {
        import$class.import__5()
                .import__9(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            var context = extends__2.implements__2().class__4();
                            String key = "pacing_" + placementId + "_" + adId;
                            this_.import__7(
                                    context,
                                    final__2.throw__2,
                                    key,
                                    System.currentTimeMillis()
                            );
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    /**
     * A null ad counts as paced, and an ad pacingInterval of -1 turns the check off. The key
     * matches the one written by recordTimestampAsync.
     */
    public final boolean isPacedForPlacement(String placementId, AdCampaignSet.AdItem ad) {
        if (ad == null) return true;
        if (ad.pacingInterval == -1) return false;

        var context = extends__2.implements__2().class__4();
        String key = "pacing_" + placementId + "_" + ad.adId;
        long timestamp = this_.import__10(context, final__2.throw__2, key, 0L);

        if (System.currentTimeMillis() - timestamp < 0) {
            // Clock went backwards
            recordTimestampAsync(placementId, ad.adId);
            return false;
        }
        return System.currentTimeMillis() - timestamp < ad.pacingInterval;
    }
}
