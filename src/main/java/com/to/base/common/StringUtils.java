package com.to.base.common;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.text.DecimalFormat;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static Spanned fromHtml(String html) {
        if(Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static String formatCount(long amount){
        DecimalFormat df = new DecimalFormat("0.0");
        String result;
        if (amount > 100000000) {
            result = df.format(amount / 100000000f) + "\u4ebf";
        } else if (amount > 10000000) {
            result = amount / 10000000 + "\u5343\u4e07";
        } else if (amount > 1000000) {
            result = amount / 1000000 + "\u767e\u4e07";
        } else if (amount > 10000) {
            result = df.format(amount / 10000f) + "\u4e07";
        } else if (amount > 1000) {
            result = df.format(amount / 1000f) + "\u5343";
        } else {
            result = amount+"";
        }
        return result;
    }
}
