/*
 * Keeps saved coordinate pairs in a local SQLite table. insert refuses a row whose four
 * coordinates already exist, getAll returns every row newest first as ContentValues, and the
 * delete methods remove rows by _id, by one column's value, or all at once.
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
 * 赛线查询历史: _id, fang_addr, fang_lat, fang_lng (放飞地), gui_addr, gui_lat, gui_lng (归巢地)
 */
public class CYSXSQLHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "cysx.db";
    private static final String TABLE = "cysx";

    public CYSXSQLHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, fang_addr TEXT,"
                + " fang_lat REAL, fang_lng REAL, gui_addr TEXT, gui_lat REAL, gui_lng REAL)");
    }

    /**
     * There are no upgrade steps, since the schema version passed to the constructor is 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 保存一条赛线: 已有同样放飞地和归巢地坐标时返回 -2, 失败返回 -1, 否则返回新行的 _id */
    public long insert(ContentValues values) {
        // values must hold fang_lat, fang_lng, gui_lat and gui_lng, which are bound as strings;
        // the addresses play no part in the duplicate check.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id"},
                "fang_lat=? AND fang_lng=? AND gui_lat=? AND gui_lng=?",
                new String[]{values.getAsString("fang_lat"), values.getAsString("fang_lng"),
                        values.getAsString("gui_lat"), values.getAsString("gui_lng")}, null, null, null);
        boolean exists = cursor.moveToFirst();
        cursor.close();
        // Example: saving the same four coordinates twice gives a new _id the first time and -2
        // the second, and no second row is written.
        if (exists)
            return -2;
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** 全部记录, 新的在前 */
    public List<ContentValues> getAll() {
        List<ContentValues> list = new ArrayList<>();
        // Descending _id puts the newest insert first, because AUTOINCREMENT ids only grow.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            list.add(values);
        }
        cursor.close();
        return list;
    }

    public void delete(int id) {
        getWritableDatabase().delete(TABLE, "_id=?", new String[]{String.valueOf(id)});
    }

    /** 删除某一列等于 value 的记录; 列名为空时清空全部 */
    public void delete(String column, String value) {
        // column goes into the WHERE text as given, so it must be one of the table's column names.
        if (column == null || column.isEmpty())
            getWritableDatabase().delete(TABLE, null, null);
        else
            getWritableDatabase().delete(TABLE, column + "=?", new String[]{value});
    }
}
