/*
 * Declares access to rubbish_table: a bulk insert that replaces rows on primary key conflict, and
 * reads of all rows or of rows filtered on the gt column.
 */
package com.lanlevio.cleaner.db.test;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RubbishDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RubbishInfo> rubbishInfos);

    @Query("select * from rubbish_table")
    List<RubbishInfo> queryAll();

    /**
     * Passing null returns an empty list, since gt = NULL never holds in SQL.
     */
    @Query("select * from rubbish_table where gt = :type")
    List<RubbishInfo> queryByType(String type);

    @Query("select * from rubbish_table where gt != :type")
    List<RubbishInfo> queryNotType(String type);
}
