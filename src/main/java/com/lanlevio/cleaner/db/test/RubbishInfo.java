/*
 * One row of rubbish_table, also used as the Gson target for asset JSON. Each field's
 * @SerializedName and @ColumnInfo carry the same short key, so JSON keys and column names line up.
 */
package com.lanlevio.cleaner.db.test;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "rubbish_table")
public class RubbishInfo {

    /**
     * Values stored in gt; the loaders here set only TYPE_RESIDUE and TYPE_VIDEO.
     */
    public static final String TYPE_RESIDUE = "TYPE_RESIDUE";
    public static final String TYPE_AD = "TYPE_AD";
    public static final String TYPE_VIDEO = "TYPE_VIDEO";
    public static final String TYPE_CACHE = "TYPE_CACHE";
    public static final String TYPE_CACHE_PIC = "TYPE_CACHE_PIC";
    public static final String TYPE_RUBBISH_PIC = "TYPE_RUBBISH_PIC";

    /**
     * A value of 0 marks a row not yet stored; insertAll then lets SQLite assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @SerializedName("an")
    @ColumnInfo(name = "an")
    public String appName;

    @SerializedName("pn")
    @ColumnInfo(name = "pn")
    public String packageName;

    @SerializedName("gt")
    @ColumnInfo(name = "gt")
    public String type;

    @SerializedName("fp")
    @ColumnInfo(name = "fp")
    public String filePath;

    @SerializedName("rp")
    @ColumnInfo(name = "rp")
    public String rootPath;
}
