/*
 * Runs one header-bidding round for a placement. The constructor turns each configured ad item
 * into a network-specific bid adapter, records items that cannot bid as failures, and indexes the
 * rest by firm id plus unit id. startBidding sends all adapters in one BidRequestLoader call. The
 * loader's callbacks and onTimeout all end in finishBidding, which matches response entries back
 * to items, gives unanswered items the cached-bid fallback, sorts the winners and reports to the
 * LoadListener. The finished flag makes that report happen at most once per instance.
 */
package ad.loader.batch;

import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.common.final$case;
import com.anythink.core.common.final$default;
import com.anythink.core.common.final$extends;
import com.anythink.core.common.import$class;
import com.anythink.core.common.thread.extends__2;
import com.anythink.core.common.thread.strictfp__2;
import com.anythink.core.common.switch$strictfp;

import ad.loader.batch.AppKeyBidAdapter;
import ad.loader.batch.BaseBidAdapter;
import ad.loader.batch.OfferBidAdapter;
import ad.loader.batch.PlacementBidAdapter;
import ad.loader.batch.SlotBidAdapter;
import ad.loader.batch.UnitBidAdapter;

import ad.loader.model.AdCampaignSet;
import core.sdk.ad.AdError2;
import app.callback.AdObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HeadBiddingRequest extends BaseBidRequest {
    final String logTag = "HeadBidding";

    /**
     * Keys are the string networkFirmId + unitId, so firm 6 with unit "u1" gives "6u1". Responses
     * are matched by building the same key. Two items with equal firm and unit id share a key, and
     * the later one replaces the earlier.
     */
    ConcurrentHashMap<String, AdCampaignSet.AdItem> requestsByKey = new ConcurrentHashMap();

    List<BaseBidAdapter> bidAdapters = new ArrayList();
    /**
     * Receives items rejected during initAdapters (with time 0) as well as items that fail after
     * bidding.
     */
    List<AdCampaignSet.AdItem> failedAdapters = new ArrayList();
    List<AdCampaignSet.AdItem> successfulAdapters = new ArrayList();
    String appKey;
    String placementKey;
    String unitId;
    String requestToken;
    LoadListener callback;
    long startTime;
    boolean finished = false;

    public HeadBiddingRequest(final$extends adConfig) {
        super(adConfig);
        initAdapters(adConfig);
    }

    @Override
    protected final void startBidding(LoadListener bidCallback) {
        // startTime must be set before the request starts, because every callback measures elapsed
        // milliseconds against it on the monotonic elapsedRealtime clock.
        this.startTime = SystemClock.elapsedRealtime();
        this.callback = bidCallback;
        // With no adapters, requestsByKey is empty too, so finishBidding reports only the failures
        // recorded during construction.
        if (bidAdapters.size() == 0) {
            finishBidding(null, 0L);
            return;
        }
        new BidRequestLoader(this.unitId, placementKey, appKey, bidAdapters, requestToken).start(0, new switch$strictfp() {
            @Override
            public final void a(Object obj) {
                long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
                List arrayList = new ArrayList();
                // Anything other than a JSONArray yields an empty list, which finishBidding treats
                // exactly like an error.
                if (obj instanceof JSONArray) {
                    JSONArray jSONArray = (JSONArray) obj;
                    for (int i = 0; i < jSONArray.length(); i++) {
                        arrayList.add(final$default.import__8(jSONArray.optString(i)));
                    }
                }
                finishBidding(arrayList, elapsedRealtime);
            }

            // This callback and import__5 below pass no results, so finishBidding sends every
            // requested item through the cached-bid fallback.
            @Override
            public final void b() {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                finishBidding(null, elapsedRealtime - startTime);
            }

            @Override
            public final void import__5(String str, AdError2 adError) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                finishBidding(null, elapsedRealtime - startTime);
            }

            @Override
            public final void a() {

            }
        });
    }

    private void saveBidPayload(final$default bidResult) {
        if (!TextUtils.isEmpty(bidResult.default__2)) {
            import$class.import__5();
            import$class.import__6(adConfig.import__5, bidResult.long__4, bidResult.default__2);
        }
    }

    private void recordFailure(AdCampaignSet.AdItem item, String reason, long time) {
        setFailInfo(item, reason, time);
        failedAdapters.add(item);
    }

    private static List parseBidResults(Object list) {
        final List results = new ArrayList();
        if (list instanceof JSONArray) {
            final JSONArray jsonArray = (JSONArray) list;
            for (int i = 0; i < jsonArray.length(); i++) {
                results.add(final$default.import__8(jsonArray.optString(i)));
            }
        }
        return results;
    }

    /**
     * Only the first call takes effect. With results, each entry is routed to handleBidResult by
     * its key and removed from a copy of requestsByKey, so the copy ends up holding only the
     * unanswered items.
     */
    private synchronized void finishBidding(List<final$default> list, long time) {
        if (!finished) {
            finished = true;
            if (list != null && list.size() > 0) {
                ConcurrentHashMap<String, AdCampaignSet.AdItem> pending = new ConcurrentHashMap(requestsByKey);
                for (final$default bidResult : list) {
                    // For ad type 4 and firm 66, a non-empty default__2 is handed to
                    // import$class.import__6 along with the context and long__4 before the result
                    // itself is handled.
                    if (adConfig.finally__4 == Integer.parseInt("4") && bidResult.protected__3 == 66 && !TextUtils.isEmpty(bidResult.default__2)) {
                        import$class.import__5();
                        import$class.import__6(adConfig.import__5, bidResult.long__4, bidResult.default__2);
                    }
                    // The key is rebuilt the same way as in initAdapters: firm 66 with unit "s9"
                    // looks up "66s9".
                    String key = bidResult.protected__3 + bidResult.continue__3;
                    AdCampaignSet.AdItem item = this.requestsByKey.get(key);
                    pending.remove(key);
                    handleBidResult(item, bidResult, time);
                }
                // Requested items missing from the response fall back like the error branch.
                for (AdCampaignSet.AdItem item2 : pending.values()) {
                    // When tryCachedBid returns true, the item counts as a success even without a
                    // fresh response. Otherwise it fails with the elapsed time.
                    if (tryCachedBid(item2, "Bid request error.")) {
                        successfulAdapters.add(item2);
                    } else {
                        recordFailure(item2, "Bid request error.", time);
                    }
                }
                // Order comes from AdItem's own compareTo, and onSuccess receives the list in that
                // order.
                Collections.sort(successfulAdapters);
            } else {
                for (AdCampaignSet.AdItem item2 : requestsByKey.values()) {
                    if (tryCachedBid(item2, "Bid request error.")) {
                        successfulAdapters.add(item2);
                    } else {
                        recordFailure(item2, "Bid request error.", time);
                    }
                }
                if (successfulAdapters.size() >= 2) {
                    Collections.sort(successfulAdapters);
                }
            }
            if (debugEnabled) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("HeadBidding Success List", toLogJson(successfulAdapters));
                    jSONObject.put("HeadBidding Fail List", toLogJson(failedAdapters));
                } catch (Exception e) {

                }
                com.anythink.core.common.class_.extends__2.implements__2();
                com.anythink.core.common.class_.extends__2.import__19(logTag, jSONObject.toString());
            }
            // onSuccess is skipped when nothing succeeded. onFailure is always called, possibly
            // with an empty list, and onComplete always comes last.
            if (successfulAdapters.size() > 0) {
                callback.onSuccess(successfulAdapters);
            }
            callback.onFailure(failedAdapters);
            callback.onComplete();
        }
    }

    private static List<final$default> parseBidResultList(Object o) {
        ArrayList arrayList = new ArrayList();
        if (o instanceof JSONArray) {
            JSONArray jSONArray = (JSONArray) o;
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add(final$default.import__8(jSONArray.optString(i)));
            }
        }
        return arrayList;
    }

    /**
     * Runs inside the constructor, so the request token, the key map and the adapter list are
     * ready before startBidding. Items are failed with time 0 and never sent when they have no
     * network object, when their firm id has no adapter, or, for firm 13, when their bid token is
     * still empty.
     */
    private void initAdapters(final$extends adConfig) {
        appKey = adConfig.class__4;
        placementKey = adConfig.long__4;
        unitId = adConfig.continue__3;
        List<AdCampaignSet.AdItem> list = adConfig.extends__4;
        int adType = adConfig.finally__4;
        requestToken = extends__2.import__7(adConfig.import__5, appKey, placementKey, adType, 0).toString();
        // This reads debugEnabled as it stands during construction, so setDebugEnabled can only
        // affect the final log.
        if (debugEnabled) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("Start HeadBidding List", toLogJson(list));
            } catch (Exception e) {

            }
            com.anythink.core.common.class_.extends__2.implements__2();
            com.anythink.core.common.class_.extends__2.import__19(logTag, jSONObject.toString());
        }
        for (AdCampaignSet.AdItem item : list) {
            AdObject adObject = strictfp__2.import__7(item);
            if (adObject == null) {
                recordFailure(item, "There is no Network SDK.", 0);
            } else {
                // The network SDK is initialised for every item that has an AdObject, including
                // firm ids that the switch then rejects.
                adObject.networkSDKInit(this.adConfig.import__5, this.adConfig.protected__3.import__19(placementKey, appKey, item));
                switch (item.networkFirmId) {
                    case 1:
                        UnitBidAdapter adapter1 = new UnitBidAdapter(this.adConfig.import__5, String.valueOf(adType), item, adObject);
                        requestsByKey.put(item.networkFirmId + adapter1.getUnitId(), item);
                        bidAdapters.add(adapter1);
                        break;
                    case 6:
                        AppKeyBidAdapter adapter2 = new AppKeyBidAdapter(this.adConfig.import__5, String.valueOf(adType), item, adObject);
                        requestsByKey.put(item.networkFirmId + adapter2.getUnitId(), item);
                        bidAdapters.add(adapter2);
                        break;
                    case 13:
                        PlacementBidAdapter adapter3 = new PlacementBidAdapter(this.adConfig.import__5, String.valueOf(adType), item, adObject);
                        if (TextUtils.isEmpty(adapter3.getBidToken())) {
                            recordFailure(item, adObject.getNetworkName() + " is initializing.", 0);
                        } else {
                            requestsByKey.put(item.networkFirmId + adapter3.getUnitId(), item);
                            bidAdapters.add(adapter3);
                        }
                        break;
                    case 32:
                        SlotBidAdapter adapter4 = new SlotBidAdapter(this.adConfig.import__5, String.valueOf(adType), item, adObject);
                        requestsByKey.put(item.networkFirmId + adapter4.getUnitId(), item);
                        bidAdapters.add(adapter4);
                        break;
                    case 66:
                        // Firm 66 uses no network SDK object. Instead it receives the list
                        // returned by switch__4, which becomes its "ecpoffer" field.
                        OfferBidAdapter adapter5 = new OfferBidAdapter(String.valueOf(adType), item, com.anythink.core.common.class_.extends__2.implements__2().switch__4());
                        requestsByKey.put(item.networkFirmId + adapter5.getUnitId(), item);
                        bidAdapters.add(adapter5);
                        break;
                    default:
                        recordFailure(item, "This network don't support head bidding in current TopOn's version.", 0);
                        break;
                }
            }
        }
    }

    @Override
    protected final void handleBidResult(AdCampaignSet.AdItem item, final$case bidResponse, long time) {
        if (bidResponse instanceof final$default) {
            final$default bidResult = (final$default) bidResponse;
            if (bidResult.import__5) {
                item.bidCostTime = time;
                successfulAdapters.add(item);
                if (bidResult.protected__3 == 66) {
                    bidResult.this__2 = bidResult.volatile__3 + System.currentTimeMillis();
                } else {
                    bidResult.this__2 = item.bidValidDuration + System.currentTimeMillis();
                }
                applyBidResult(item, bidResult);
                return;
            }
            // A failed response still gets the cached-bid check, and the error code and message
            // are carried in the failure reason.
            if (tryCachedBid(item, "errorCode:[" + bidResult.return__4 + "],errorMsg:[" + bidResult.finally__4 + "]")) {
                successfulAdapters.add(item);
            } else {
                recordFailure(item, "errorCode:[" + bidResult.return__4 + "],errorMsg:[" + bidResult.finally__4 + "]", time);
            }
        }
    }

    @Override
    public final void setDebugEnabled(boolean b) {
        this.debugEnabled = b;
    }

    @Override
    protected final void onTimeout() {
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        finishBidding(null, elapsedRealtime);
    }
}
