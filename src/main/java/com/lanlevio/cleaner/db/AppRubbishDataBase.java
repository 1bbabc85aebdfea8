package com.lanlevio.cleaner.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lib.common.base.BaseApplication;

/**
 * The rubbish rules: which paths hold rubbish for which app. Main-thread queries are allowed, as
 * the tooling's database allows them.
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
                            .allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    public abstract RubbishDao getRubbishDao();
}
