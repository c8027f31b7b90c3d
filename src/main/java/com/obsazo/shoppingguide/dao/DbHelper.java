/*
 * Opens shopping_guide.db at version 1. On first creation, onCreate runs each statement in TABLES
 * in order, building the three tables the DAOs and the search page use.
 */
package com.obsazo.shoppingguide.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database; each DAO's table is created here.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Each entry is a complete CREATE statement. onCreate runs only when the database file does
     * not yet exist, so a table added here is created only in a fresh database.
     */
    private static final String[] TABLES = {
            "CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
            "CREATE TABLE Today_Classify (id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER, name TEXT, pic TEXT)",
            "CREATE TABLE Goods_List_Order_By (id INTEGER PRIMARY KEY AUTOINCREMENT, goods_list TEXT, list_order_by TEXT)",
    };

    public DbHelper(Context context) {
        super(context, "shopping_guide.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL(table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
