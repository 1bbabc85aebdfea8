/*
 * Builds the GuideContent for an entry type, choosing the class by device brand and by whether the
 * type is 8.
 */
package com.lanlevio.cleaner.guide.import_;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lib.common.utils.CommonUtils;

public class GuideFactory {

    /**
     * Returns null when EntryHelper.isValid rejects the type. The brand checks run in a fixed
     * order and the first one that is true wins; within that brand, type 8 gets the Net class and
     * every other valid type gets the Common class. If no brand matches, the first branch's common
     * guide is used.
     */
    @Nullable
    public static GuideContent createGuide(@EntryHelper.EntryType int entryType) {
        if (!EntryHelper.isValid(entryType)) {
            return null;
        }
        if (CommonUtils.isHuawei()) {
            if (entryType == 8) {
                return new HuaweiNetGuide(entryType);
            }
            return new HuaweiCommonGuide(entryType);
        }
        if (CommonUtils.isOppo()) {
            if (entryType == 8) {
                return new OppoNetGuide(entryType);
            }
            return new OppoCommonGuide(entryType);
        }
        if (CommonUtils.isVivo()) {
            if (entryType == 8) {
                return new VivoNetGuide(entryType);
            }
            return new VivoCommonGuide(entryType);
        }
        if (CommonUtils.isXiaomi()) {
            if (entryType == 8) {
                return new XiaomiNetGuide(entryType);
            }
            return new XiaomiCommonGuide(entryType);
        }
        return new HuaweiCommonGuide(entryType);
    }

}
