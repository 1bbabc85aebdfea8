package com.lanlevio.cleaner;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The device's media index for the tests: every file on the shared storage, with its path and
 * size, as MediaStore's files table lists them.
 */
public class MediaFiles extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE});
        add(cursor, Environment.getExternalStorageDirectory());
        return cursor;
    }

    private static void add(MatrixCursor cursor, File file) {
        File[] children = file.listFiles();
        if (children == null) {
            cursor.addRow(new Object[]{cursor.getCount() + 1, file.getAbsolutePath(), file.length()});
            return;
        }
        for (File child : children) {
            add(cursor, child);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
