/*
 * Reads the build channel name through ChannelReaderUtil using the application instance,
 * substitutes "topone" when none is found, and answers each channel check by substring match.
 * Every is* method goes through channelContains, which calls getChannelOrDefault again, so the
 * channel is read on each call rather than cached.
 */
package com.lib.common.utils;

import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;
import com.lib.common.base.BaseApplication;

public class ChannelUtils {


    private static final String EMPTY_CHANNEL_A = "";

    private static final String EMPTY_CHANNEL_B = "";

    private static final String QUTT_CHANNEL = "qutt";

    private static final String KSHOU_CHANNEL = "kshou";

    private static final String DEFAULT_CHANNEL = "topone";

    public static boolean isEmptyChannelA() {
        return channelContains(EMPTY_CHANNEL_A);
    }

    public static boolean isEmptyChannelB() {
        return channelContains(EMPTY_CHANNEL_B);
    }

    public static boolean isQuttChannel() {
        return channelContains(QUTT_CHANNEL);
    }

    /**
     * A null or empty marker yields false, since every string contains the empty string; otherwise
     * the marker may appear anywhere, so "qutt_1" counts as qutt.
     */
    private static boolean channelContains(String channelA) {
        String channel = getChannelOrDefault();
        if (!TextUtils.isEmpty(channelA)) {
            return channel.contains(channelA);
        }

        return false;
    }

    public static String getChannelOrDefault() {
        String channel = ChannelReaderUtil.getChannel(BaseApplication.getInstance());
        if (TextUtils.isEmpty(channel)) {
            channel = DEFAULT_CHANNEL;
        }
        return channel;
    }

    public static boolean isKshouChannel() {
        return channelContains(KSHOU_CHANNEL);
    }

}
