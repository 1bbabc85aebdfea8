/*
 * Declares the single Room database, stored in the file cleaner_backup.db, that holds RubbishInfo
 * rows and hands out their RubbishDao.
 */
package com.lanlevio.cleaner.db.test;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lib.common.base.BaseApplication;

@Database(version = 1, entities = {RubbishInfo.class}, exportSchema = false)
public abstract class TestDataBase extends RoomDatabase {

    private static final String DB_NAME = "cleaner_backup.db";
    
    // Built eagerly when the class is first loaded, so BaseApplication.getInstance() must already
    // return the application by then.
    private static final TestDataBase INSTANCE = createDatabase();

    public static TestDataBase getInstance() {
        return INSTANCE;
    }

    public abstract RubbishDao getRubbishDao();

    private static TestDataBase createDatabase() {
        // allowMainThreadQueries lets the loader's DAO calls run on whichever thread calls them,
        // including the main thread.
        return Room.databaseBuilder(BaseApplication.getInstance(), TestDataBase.class, DB_NAME).allowMainThreadQueries().build();
    }
}
