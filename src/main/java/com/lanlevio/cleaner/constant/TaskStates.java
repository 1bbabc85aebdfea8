package com.lanlevio.cleaner.constant;

/**
 * The kinds of the WeChat clean. The first group (1 junk, 2 cache) comes from the clean rules and
 * is cleaned in one go; the second group (4 pictures, 5 videos) is picked file by file and also
 * found loose in the WeiXin folders. Downloads (3), voice (6) and stickers (7) are in neither.
 */
public class TaskStates {

    public static boolean isFirstGroup(int type) {
        return type == 1 || type == 2;
    }

    public static boolean isSecondGroup(int type) {
        return type == 4 || type == 5;
    }
}
