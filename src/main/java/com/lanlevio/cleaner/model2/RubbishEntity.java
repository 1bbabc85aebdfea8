package com.lanlevio.cleaner.model2;

import com.google.gson.annotations.SerializedName;
import com.lanlevio.cleaner.db.test.RubbishInfo;

/**
 * One rubbish rule of the rubbish database, and what a scan found for it: the app it belongs to,
 * the path the rule names, and the size found there.
 */
public class RubbishEntity {

    public long rowId;
    /** The rules' JSON uses the table's short column names. */
    @SerializedName("an")
    public String appName;
    @SerializedName("pn")
    public String packageName;
    /** The rule's kind, one of RubbishInfo's TYPE_ values. */
    @SerializedName("gt")
    public String groupTitle;
    @SerializedName("fp")
    public String filePath;
    @SerializedName("rp")
    public String rootPath;
    /** Bytes found at the path; filled by the scan. */
    public long size;

    /** The same rule as the tooling's record. */
    public RubbishInfo toModel() {
        RubbishInfo info = new RubbishInfo();
        info.appName = appName;
        info.packageName = packageName;
        info.type = groupTitle;
        info.filePath = filePath;
        info.rootPath = rootPath;
        return info;
    }
}
