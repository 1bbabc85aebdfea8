package com.lanlevio.cleaner.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanlevio.cleaner.model2.RubbishEntity;

import java.util.List;

/**
 * Filters compare gt and pn against the stored column values as they are, with no transformation.
 */
@Dao
public interface RubbishDao {

    /**
     * REPLACE means an entity whose id already exists replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RubbishEntity> rubbishEntities);

    @Query("select * from rubbish_table")
    List<RubbishEntity> getAllRecords();

    @Query("select * from rubbish_table where pn = :pkg")
    List<RubbishEntity> getRecordsByPackage(String pkg);

    @Query("select * from rubbish_table where gt = :type")
    List<RubbishEntity> getRecordsByType(String type);

    /**
     * 查询要清理的垃圾或者缓存标记
     */
    @Query("select * from rubbish_table where gt = '垃圾图片' or gt = '缓存图片' or gt = 'TYPE_CACHE' or gt = '软件数据'")
    List<RubbishEntity> getJunkAndCacheRecords();

    /**
     * Removes only rows whose gt is exactly TYPE_APK; other groups are untouched.
     */
    @Query("delete from rubbish_table where gt = 'TYPE_APK'")
    void deleteApkRecords();

}
