/*
 * Holds channel, ad channel, ad media and union site as process-wide static state, backed by the
 * sp_name_sdk preference store. load copies stored non-empty values into memory, and
 * updateChannelInfo overwrites memory and storage together, then pushes the new values to
 * registered listeners. addListener replays whatever is already known. Separately, resolveChannel
 * takes a channel from ChannelHelper and replaces it with the HumeSDK value when isJrtt matches
 * and that value is non-empty.
 */
package com.to.tosdk;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.to.base.common.PreferenceStore;
import com.to.base.common.StringUtils;

import java.util.HashSet;
import java.util.Set;

public class ChannelManager {
    private static String channel;
    private static String adChannel;
    private static String adMedia;
    private static String unionSite;
    /**
     * Being a set, it keeps a single entry when the same listener is added twice.
     */
    private static Set<ChannelInfoListener> listeners = new HashSet<>();
    private static boolean loaded;

    private static void setChannel(String channel) {
        loaded = true;
        ChannelManager.channel = channel;
    }

    private static void setAdChannel(String adChannel) {
        ChannelManager.adChannel = adChannel;
    }

    private static void setAdMedia(String adMedia) {
        ChannelManager.adMedia = adMedia;
    }

    private static void setUnionSite(String unionSite) {
        ChannelManager.unionSite = unionSite;
    }

    /**
     * Only non-empty stored values overwrite memory, so an empty stored key never clears a field
     * already set. The ad media key is spelled sp_key_to_ad_medial both here and where it is
     * written.
     */
    public static void load() {
        String channel = PreferenceStore.forName("sp_name_sdk").getString("sp_key_to_channel");
        String adChannel = PreferenceStore.forName("sp_name_sdk").getString("sp_key_to_ad_channel");
        String adMedia = PreferenceStore.forName("sp_name_sdk").getString("sp_key_to_ad_medial");
        String unionSite = PreferenceStore.forName("sp_name_sdk").getString("sp_key_to_union_site");
        if (!TextUtils.isEmpty(channel)) {
            setChannel(channel);
        }
        if (StringUtils.isNotEmpty(adChannel)) {
            setAdChannel(adChannel);
        }
        if (StringUtils.isNotEmpty(adMedia)) {
            setAdMedia(adMedia);
        }
        if (StringUtils.isNotEmpty(unionSite)) {
            setUnionSite(unionSite);
        }
    }


    /**
     * Unlike load, this applies and stores every argument exactly as given, even empty or null
     * ones. Listeners are called in the set's iteration order.
     */
    public static void updateChannelInfo(String mChannel, String mAdChannel, String mAdMedia, String mUnionSite) {
        setChannel(mChannel);
        setAdChannel(mAdChannel);
        setAdMedia(mAdMedia);
        setUnionSite(mUnionSite);
        PreferenceStore.forName("sp_name_sdk").setString("sp_key_to_channel", mChannel);
        PreferenceStore.forName("sp_name_sdk").setString("sp_key_to_ad_channel", mAdChannel);
        PreferenceStore.forName("sp_name_sdk").setString("sp_key_to_ad_medial", mAdMedia);
        PreferenceStore.forName("sp_name_sdk").setString("sp_key_to_union_site", mUnionSite);
        if (listeners.size() > 0) {
            for (ChannelInfoListener listener : listeners) {
                listener.onGetAdChannelInfo(mChannel, mAdChannel, mAdMedia, mUnionSite);
            }
        }
    }


    public static void addListener(ChannelInfoListener listener) {
        listeners.add(listener);
        // A new listener is called at once when any of the four fields is non-empty, so it need
        // not wait for the next update. Fields that were never set arrive as null.
        if (StringUtils.isNotEmpty(channel) ||
                StringUtils.isNotEmpty(adMedia) ||
                StringUtils.isNotEmpty(adChannel) ||
                StringUtils.isNotEmpty(unionSite))
            listener.onGetAdChannelInfo(channel, adChannel, adMedia, unionSite);
    }

    public static String getChannel(Context context) {
        return ChannelHelper.getChannel(context);
    }

    public static String getBaseChannel(Context context) {
        String resolveChannel = resolveChannel(context);
        if (!TextUtils.isEmpty(resolveChannel)) {
            // For example, a resolved channel abc_01 yields abc. A channel made only of
            // underscores splits into no elements, so null is returned.
            final String[] array = resolveChannel.split("_");
            if (array.length >= 1) {
                return array[0];
            }
        }
        return null;
    }

    public static void requestChannel(Context context, ChannelCallback callback) {
        if (callback != null) {
            callback.onChannel(resolveChannel(context));
        }
    }

    public static String resolveChannel(Context context) {
        String resolvedChannel = ChannelHelper.getPrimaryChannel(context);
        String humeChannel = null;
        // HumeSDK is asked only for channels that isJrtt accepts, and its answer replaces the
        // primary channel only when it is non-empty.
        if (ChannelHelper.isJrtt(resolvedChannel)) {
            humeChannel = HumeSDK.getChannel(context);
        }

        if (!TextUtils.isEmpty(humeChannel)) {
            resolvedChannel = humeChannel;
        }
        return resolvedChannel;
    }

    public interface ChannelInfoListener {
        public void onGetAdChannelInfo(String mChannel, String mAdChannel, String mAdMedia, String mUnionSite);
    }

    public interface ChannelCallback {
        public void onChannel(String channel);
    }
}
