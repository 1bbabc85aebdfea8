/*
 * Applies a load frequency cap per request id: a number of loads allowed inside a time window.
 * Each id's state sits in a ConcurrentHashMap. On first use it is filled from the string stored
 * through this_, and after each change it is written back as capInfo.toString(). saveLoadCap
 * counts one load, and isCapped checks the count without changing it.
 */
package app.frequency;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.final$protected;
import com.anythink.core.common.class_.final__2;
import com.anythink.core.common.thread.this_;

import java.util.concurrent.ConcurrentHashMap;

import ad.loader.model.AdCampaignSet;

public class LoadCapManager {
    private static LoadCapManager instance;
    final String TAG = LoadCapManager.class.getSimpleName();
    ConcurrentHashMap<String, final$protected> loadCaps = new ConcurrentHashMap<>();

    public static synchronized LoadCapManager getInstance() {
        if (instance == null) {
            instance = new LoadCapManager();
        }
        return instance;
    }

    /**
     * Synchronized, so two counts for the same id cannot interleave their read, reset and
     * increment.
     */
    public final synchronized void saveLoadCap(Context context, String requestId, AdCampaignSet adCampaignSet) {
        final$protected capInfo = loadCaps.get(requestId);
        if (capInfo == null) {
            String capInfoString = this_.class__5(context, final__2.static__2, requestId, "");
            capInfo = new final$protected();
            if (!TextUtils.isEmpty(capInfoString)) {
                capInfo.import__5(capInfoString);
            }
            loadCaps.put(requestId, capInfo);
        }
        // Once more than frequencyWindow ms have passed since the window start, the window
        // restarts now at zero. The increment below then makes it 1. Example: with a 60000 ms
        // window, a load 70 s after the start resets the count to 1.
        if (System.currentTimeMillis() - capInfo.class__4 > adCampaignSet.getFrequencyWindow()) {
            capInfo.class__4 = System.currentTimeMillis();
            capInfo.import__5 = 0;
        }

        capInfo.import__5++;
        com.anythink.core.common.return_.final__2.class__5(TAG, "After save load cap:" + requestId + ":" + capInfo.toString());
        // Each increment is persisted under the request id, so a later lookup with an empty map
        // can restore it.
        this_.import__8(context, final__2.static__2, requestId, capInfo.toString());
    }

    /**
     * A frequency cap of 0 or less disables the check.
     */
    public final boolean isCapped(Context context, String requestId, AdCampaignSet adCampaignSet) {
        if (adCampaignSet.getFrequencyCap() <= 0) {
            return false;
        }

        final$protected capInfo = loadCaps.get(requestId);
        if (capInfo == null) {
            String capInfoString = this_.class__5(context, final__2.static__2, requestId, "");
            capInfo = new final$protected();
            if (!TextUtils.isEmpty(capInfoString)) {
                capInfo.import__5(capInfoString);
            }
            loadCaps.put(requestId, capInfo);
        }

        com.anythink.core.common.return_.final__2.class__5(TAG, "Load Cap info:" + requestId + ":" + capInfo.toString());
        // It blocks only while both hold: the count has reached the cap and the window is still
        // open. Example: cap 3, window 60000 ms, three loads, checked at 30 s returns true. At 70
        // s it returns false even though the count is reset only by the next saveLoadCap.
        if (capInfo.import__5 >= adCampaignSet.getFrequencyCap() && System.currentTimeMillis() - capInfo.class__4 <= adCampaignSet.getFrequencyWindow()) {
            return true;

        }
        return false;
    }
}
