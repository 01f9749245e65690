/*
 * Keeps map search history in a local SQLite table. Every read goes through query, which turns
 * each row into ContentValues ordered by descending _id so newer rows come first. Deletes work by
 * _id, by one column's value, or on the whole table.
 */
package com.lorvavio.backstage.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索历史: _id, classify (调用方类别), name, address, latitude, longitude
 */
public class SQLHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "map_history.db";
    private static final String TABLE = "history";

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, classify INTEGER,"
                + " name TEXT, address TEXT, latitude REAL, longitude REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(ContentValues values) {
        // Writes values as given, with no duplicate check, and returns the new _id, or -1 if
        // SQLite rejects the row.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public List<ContentValues> getAll() {
        // A null selection and null arguments make query return every row.
        return query(null, null);
    }

    /** 某一列等于 value 的记录, 新的在前 */
    public List<ContentValues> getList(String column, String value) {
        // column goes into the WHERE text as given, so it must be a real column name. For example,
        // getList("classify", "2") returns the rows of class 2, newest first.
        return query(column + "=?", new String[]{value});
    }

    public void delete(int id) {
        getWritableDatabase().delete(TABLE, "_id=?", new String[]{String.valueOf(id)});
    }

    /** 删除某一列等于 value 的记录; 列名为空时清空全部 */
    public void delete(String column, String value) {
        // A null or empty column clears the whole table.
        if (column == null || column.isEmpty())
            getWritableDatabase().delete(TABLE, null, null);
        else
            getWritableDatabase().delete(TABLE, column + "=?", new String[]{value});
    }

    private List<ContentValues> query(String selection, String[] args) {
        List<ContentValues> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            list.add(values);
        }
        cursor.close();
        return list;
    }
}
