/*
 * Fills and reads the rubbish_table held by TestDataBase. Two loaders parse JSON arrays from app
 * assets with Gson, and migrateOldData copies every record from AppRubbishDataBase. Each runs fp
 * through RubbishCrypto.decrypt and runs an, pn and a non-empty rp through CodecUtils.encode, then
 * bulk-inserts through RubbishDao.insertAll. decryptAndReport reads rows back, reverses those
 * steps with AESDecryptString2 and CodecUtils.decode using the same package-derived key, and logs
 * each row. The two asset loaders close TestDataBase after inserting; migrateOldData leaves it
 * open.
 */
package com.lanlevio.cleaner.db.test;

import android.text.TextUtils;

import com.lanlevio.cleaner.db.AppRubbishDataBase;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.EncryptUtils;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.CodecUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

public class RubbishDataLoader {
    public static void loadResidueData() {
        try (InputStream inputStream = BaseApplication.getInstance().getAssets().open("new_residue.json");
             InputStreamReader reader = new InputStreamReader(inputStream)) {
            Gson gson = new Gson();
            List<RubbishInfo> modelList = gson.fromJson(reader, new TypeToken<List<RubbishInfo>>(){}.getType());
            for (RubbishInfo rubbishEntity : modelList) {
                // Every entry is set to TYPE_RESIDUE whatever its gt key held. appName and
                // packageName must be non-null or getBytes throws NullPointerException; a null or
                // empty rootPath is left as it is.
                rubbishEntity.type = RubbishInfo.TYPE_RESIDUE;
                rubbishEntity.filePath = RubbishCrypto.decrypt(rubbishEntity.filePath);
                rubbishEntity.appName = CodecUtils.encode(rubbishEntity.appName.getBytes());
                rubbishEntity.packageName = CodecUtils.encode(rubbishEntity.packageName.getBytes());
                if (!TextUtils.isEmpty(rubbishEntity.rootPath)) {
                    rubbishEntity.rootPath = CodecUtils.encode(rubbishEntity.rootPath.getBytes());
                }
            }

            //insert
            TestDataBase.getInstance().getRubbishDao().insertAll(modelList);

            // The log line below runs only if parsing, inserting and closing all completed.
            TestDataBase.getInstance().close();

            LogUtils.d("lml", "finish insert data");


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every row, reverses the storage transforms in place and logs each row; nothing is
     * written back. If AESDecryptString2 throws for a row, the remaining decode steps for that row
     * are skipped and the row is logged with its stored values.
     */
    public static void decryptAndReport() {
        List<RubbishInfo> infos = TestDataBase.getInstance().getRubbishDao().queryAll();
        for (RubbishInfo info : infos) {
            try {
                // The key is rebuilt exactly as RubbishCrypto builds it, from the package name
                // bytes through CodecUtils.encode.
                info.filePath = EncryptUtils.AESDecryptString2(CodecUtils.encode(BaseApplication.getInstance().getPackageName().getBytes()), info.filePath);
                // 目录路径赋值
                if (!TextUtils.isEmpty(info.rootPath)) {
                    info.rootPath = CodecUtils.decode(info.rootPath);
                }
                info.appName = CodecUtils.decode(info.appName);
                info.packageName = CodecUtils.decode(info.packageName);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

            LogUtils.i("lml", info.appName, info.packageName, info.type, info.filePath, info.rootPath);
        }

    }

    /**
     * The transforms are applied to the old RubbishEntity objects, which are then converted with
     * toModel; the old database is only read here. No type is set, so gt holds whatever toModel
     * supplies.
     */
    public static void migrateOldData() {
        List<RubbishEntity> oldData = AppRubbishDataBase.getInstance().getRubbishDao().getAllRecords();
        List<RubbishInfo> newData = new ArrayList<>();
        for (RubbishEntity rubbishInfo : oldData) {
            rubbishInfo.filePath = RubbishCrypto.decrypt(rubbishInfo.filePath);
            rubbishInfo.appName = CodecUtils.encode(rubbishInfo.appName.getBytes());
            rubbishInfo.packageName = CodecUtils.encode(rubbishInfo.packageName.getBytes());

            if (!TextUtils.isEmpty(rubbishInfo.rootPath)) {
                rubbishInfo.rootPath = CodecUtils.encode(rubbishInfo.rootPath.getBytes());
            }

            newData.add(rubbishInfo.toModel());
        }

        TestDataBase.getInstance().getRubbishDao().insertAll(newData);
    }

    /**
     * new1.json is parsed as RubbishEntity, not RubbishInfo, so entries pass through toModel
     * before the transforms, and every resulting row is typed TYPE_VIDEO.
     */
    public static void loadVideoData() {
        try (InputStream inputStream = BaseApplication.getInstance().getAssets().open("new1.json");
             InputStreamReader reader = new InputStreamReader(inputStream)) {
            Gson gson = new Gson();
            List<RubbishEntity> modelList = gson.fromJson(reader, new TypeToken<List<RubbishEntity>>(){}.getType());

            List<RubbishInfo> newRubbishInfos = new ArrayList<>();
            for (RubbishEntity rubbishEntity : modelList) {
                RubbishInfo rubbishInfo = rubbishEntity.toModel();
                rubbishInfo.type = RubbishInfo.TYPE_VIDEO;
                rubbishInfo.filePath = RubbishCrypto.decrypt(rubbishInfo.filePath);
                rubbishInfo.appName = CodecUtils.encode(rubbishInfo.appName.getBytes());
                rubbishInfo.packageName = CodecUtils.encode(rubbishInfo.packageName.getBytes());
                if (!TextUtils.isEmpty(rubbishInfo.rootPath)) {
                    rubbishInfo.rootPath = CodecUtils.encode(rubbishInfo.rootPath.getBytes());
                }
                newRubbishInfos.add(rubbishInfo);
            }

            //insert
            TestDataBase.getInstance().getRubbishDao().insertAll(newRubbishInfos);

            TestDataBase.getInstance().close();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
