package com.lanlevio.cleaner.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlevio.cleaner.db.test.RubbishCrypto;
import com.lanlevio.cleaner.db.test.RubbishInfo;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.CodecUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The rubbish rules: which paths hold rubbish for which app. Main-thread queries are allowed, as
 * the tooling's database allows them. A new database is filled from the rule files in the assets
 * (junk and ad rules, residue rules, short-video rules), each row stored the way RubbishHelper
 * reads it back: names and root path in CodecUtils' encoding, the path encrypted with the package
 * key.
 */
@Database(version = 1, entities = {RubbishEntity.class}, exportSchema = false)
public abstract class AppRubbishDataBase extends RoomDatabase {

    private static final String DB_NAME = "cleaner_rubbish.db";
    private static volatile AppRubbishDataBase instance;

    public static AppRubbishDataBase getInstance() {
        if (instance == null) {
            synchronized (AppRubbishDataBase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(BaseApplication.getInstance(), AppRubbishDataBase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .addCallback(new Callback() {
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    fill(db, "rubbish_junk.json", null);
                                    fill(db, "new_residue.json", RubbishInfo.TYPE_RESIDUE);
                                    fill(db, "new1.json", RubbishInfo.TYPE_VIDEO);
                                }
                            })
                            .build();
                }
            }
        }
        return instance;
    }

    /** type, when given, is the kind of every rule in the file. */
    private static void fill(SupportSQLiteDatabase db, String asset, String type) {
        try (Reader reader = new InputStreamReader(BaseApplication.getInstance().getAssets().open(asset),
                StandardCharsets.UTF_8)) {
            List<RubbishEntity> rules = new Gson().fromJson(reader, new TypeToken<List<RubbishEntity>>() {
            }.getType());
            for (RubbishEntity rule : rules) {
                ContentValues values = new ContentValues();
                values.put("an", CodecUtils.encode(rule.appName.getBytes(StandardCharsets.UTF_8)));
                values.put("pn", CodecUtils.encode(rule.packageName.getBytes(StandardCharsets.UTF_8)));
                values.put("gt", type != null ? type : rule.groupTitle);
                values.put("fp", RubbishCrypto.decrypt(rule.filePath));
                if (!TextUtils.isEmpty(rule.rootPath)) {
                    values.put("rp", CodecUtils.encode(rule.rootPath.getBytes(StandardCharsets.UTF_8)));
                }
                db.insert("rubbish_table", SQLiteDatabase.CONFLICT_REPLACE, values);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public abstract RubbishDao getRubbishDao();
}
