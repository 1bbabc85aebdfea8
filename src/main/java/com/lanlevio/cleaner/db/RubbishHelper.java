package com.lanlevio.cleaner.db;

import android.text.TextUtils;

import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lanlevio.cleaner.db.test.RubbishCrypto;
import com.lib.common.utils.CodecUtils;
import com.lib.common.utils.EncryptUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rubbish_table through the AppRubbishDataBase singleton. Returned records have
 * pn, rp and an passed through CodecUtils.decode, and fp through CryptoUtils.decrypt.
 */
public class RubbishHelper {
    /**
     * 获取已安装应用的垃圾和缓存记录
     */
    public static List<RubbishEntity> getRecordsInstalled(List<String> allInstallApps) {
        List<RubbishEntity> targetList = new ArrayList<>();
        // Filtering happens in memory after decoding, because pn is compared against the plain
        // names in allInstallApps. List.contains makes each check linear in the installed list.
        List<RubbishEntity> rubbishEntities = AppRubbishDataBase.getInstance().getRubbishDao().getJunkAndCacheRecords();
        for (RubbishEntity rubbishEntity : rubbishEntities) {
            decodeRecord(rubbishEntity);
            String pkg = rubbishEntity.packageName;
            if (allInstallApps.contains(pkg)) {
                targetList.add(rubbishEntity);
            }
        }
        return targetList;
    }


    /**
     * 获取未安装的第三方应用垃圾
     */
    public static List<RubbishEntity> getResidueRecordsUninstalled(List<String> allInstallApps) {
        List<RubbishEntity> targetList = new ArrayList<>();
        List<RubbishEntity> rubbishEntities = AppRubbishDataBase.getInstance().getRubbishDao().getRecordsByType("TYPE_RESIDUE");
        for (RubbishEntity rubbishEntity : rubbishEntities) {
            decodeRecord(rubbishEntity);
            String pkg = rubbishEntity.packageName;
            // This is the inverse of the installed check: residue rows are kept only when their
            // package is absent from the list.
            if (!allInstallApps.contains(pkg)) {
                targetList.add(rubbishEntity);
            }
        }
        return targetList;
    }

    /**
     * 获取安装了的第三方应用中流氓应用
     */
    public static List<RubbishEntity> getAdRecordsInstalled(List<String> allInstallApps) {
        List<RubbishEntity> targetList = new ArrayList<>();
        List<RubbishEntity> rubbishEntities = AppRubbishDataBase.getInstance().getRubbishDao().getRecordsByType("TYPE_AD");
        for (RubbishEntity rubbishEntity : rubbishEntities) {
            decodeRecord(rubbishEntity);
            String pkg = rubbishEntity.packageName;
            if (allInstallApps.contains(pkg)) {
                targetList.add(rubbishEntity);
            }
        }
        return targetList;
    }

    public static void encryptAndSave(List<RubbishEntity> rubbishEntities) {
        List<RubbishEntity> targetList = new ArrayList<>();
        for (RubbishEntity rubbishEntity : rubbishEntities) {
            // Every entity saved here is given gt TYPE_VIDEO whatever it held, which is how
            // getVideoRecords finds these rows. The caller's objects are modified in place.
            rubbishEntity.groupTitle = "TYPE_VIDEO";
            rubbishEntity.filePath = RubbishCrypto.decrypt(rubbishEntity.filePath);
            //1.名称加密
            rubbishEntity.appName = CodecUtils.encode(rubbishEntity.appName.getBytes());
            //包名加密
            rubbishEntity.packageName = CodecUtils.encode(rubbishEntity.packageName.getBytes());
            //根路径加密
            if (!TextUtils.isEmpty(rubbishEntity.rootPath)) {
                rubbishEntity.rootPath = CodecUtils.encode(rubbishEntity.rootPath.getBytes());
            }
            //+数据到集合中
            targetList.add(rubbishEntity);

        }
        // The whole batch goes through insertAll, which runs in one transaction.
        AppRubbishDataBase.getInstance().getRubbishDao().insertAll(targetList);

    }

    public static List<RubbishEntity> getVideoRecords() {
        List<RubbishEntity> targetList = new ArrayList<>();
        List<RubbishEntity> rubbishEntities = AppRubbishDataBase.getInstance().getRubbishDao().getRecordsByType("TYPE_VIDEO");

        for (RubbishEntity rubbishEntity : rubbishEntities) {
            decodeRecord(rubbishEntity);
            targetList.add(rubbishEntity);
        }

        return targetList;
    }

    public static List<RubbishEntity> getRecordsByPackage(String pkg) {
        List<RubbishEntity> targetList = new ArrayList<>();
        // pn is stored encoded, so the package is encoded the same way to match it.
        List<RubbishEntity> rubbishEntities = AppRubbishDataBase.getInstance().getRubbishDao()
                .getRecordsByPackage(CodecUtils.encode(pkg.getBytes()));
        for (RubbishEntity rubbishEntity : rubbishEntities) {
            decodeRecord(rubbishEntity);
            targetList.add(rubbishEntity);
        }
        return targetList;
    }


    /**
     * APK 앱 깔끔하게 치우기。
     */
    public static void clearApkRecords() {
        AppRubbishDataBase.getInstance().getRubbishDao().deleteApkRecords();
    }

    /**
     * Changes the entity in place. Running it twice on the same object would decode values that
     * are already decoded. An empty or null rootPath is left as is.
     */
    private static void decodeRecord(RubbishEntity rubbishEntity) {
        //包名解密
        rubbishEntity.packageName = CodecUtils.decode(rubbishEntity.packageName);
        //根路径解密
        if (!TextUtils.isEmpty(rubbishEntity.rootPath)) {
            rubbishEntity.rootPath = CodecUtils.decode(rubbishEntity.rootPath);
        }

        //1.名称解密
        rubbishEntity.appName = CodecUtils.decode(rubbishEntity.appName);

        try {
            // On GeneralSecurityException the error is only printed, and filePath keeps its stored
            // value.
            rubbishEntity.filePath = EncryptUtils.AESDecryptString2(CodecUtils.encode("com.lanlevio.cleaner".getBytes()), rubbishEntity.filePath);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
