/*
 * Caches the app's channel name, read once through ChannelReaderUtil or set from outside, and
 * tests channel strings for platform keywords. Channel info may carry a primary channel before a
 * "|" separator; readChannel splits it and fills both static fields. The getters read lazily
 * whenever their field is still empty.
 */
package com.to.tosdk;

import android.content.Context;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;

public class ChannelHelper {

    /**
     * The keys are lowercase and the is* checks lowercase their input first, so "JRTT_01" and
     * "jrtt" both match.
     */
    private static final String gdtKey = "gdt";
    private static final String pddKey = "pdd";
    private static final String jrttKey = "jrtt";
    private static final String kshouKey = "kshou";

    /**
     * Filled by setChannel or readChannel; while it stays empty, each getChannel call reads the
     * package again.
     */
    private static String channel;

    /**
     * Written only by readChannel, and only when the channel info contains a "|".
     */
    public static String primaryChannel;

    /**
     * Substring test: "abcJrttX" passes; null or "" fails.
     */
    public static boolean isJrtt(String channel) {
        return !TextUtils.isEmpty(channel) && channel.toLowerCase().contains(jrttKey);
    }

    /**
     * A non-empty value here stops getChannel from reading the package, but primaryChannel is left
     * as it was.
     */
    public static void setChannel(String channel) {
        ChannelHelper.channel = channel;
    }

    public static boolean isPdd(String channel) {
        return !TextUtils.isEmpty(channel) && channel.toLowerCase().contains(pddKey);
    }

    public static boolean isGdt(String channel) {
        return !TextUtils.isEmpty(channel) && channel.toLowerCase().contains(gdtKey);
    }

    public static boolean isKshou(String channel) {
        return !TextUtils.isEmpty(channel) && channel.toLowerCase().contains(kshouKey);
    }

    public static String getChannel(Context context) {
        if (TextUtils.isEmpty(channel)) {
            readChannel(context);
        }
        // Never returns null or empty: with nothing found the result is "to_unknown".
        return TextUtils.isEmpty(channel) ? "to_unknown" : channel;
    }

    // 渠道信息格式为 "主渠道|渠道" 或 "渠道"
    private static void readChannel(Context context) {
        // The result may be empty, in which case both fields stay unchanged.
        String channelInfo = ChannelReaderUtil.getChannel(context);
        if (!TextUtils.isEmpty(channelInfo)) {
            // "|" is escaped because split takes a regex. String.split drops trailing empty
            // pieces, so "a|" gives ["a"] and sets only channel; "|b" gives primary "" and channel
            // "b"; with "a|b|c", "c" is ignored.
            String[] split = channelInfo.split("\\|");
            if (split.length >= 2) {
                ChannelHelper.primaryChannel = split[0];
                ChannelHelper.channel = split[1];
            } else if (split.length == 1) {
                ChannelHelper.channel = split[0];
            }
        }
    }

    public static String getPrimaryChannel(Context context) {
        // readChannel also overwrites channel whenever the info has one, replacing any value given
        // earlier to setChannel.
        if (TextUtils.isEmpty(primaryChannel)) {
            readChannel(context);
        }
        // Can return null when the channel info has no "|"; then every call reads the package
        // again.
        return primaryChannel;
    }
}
