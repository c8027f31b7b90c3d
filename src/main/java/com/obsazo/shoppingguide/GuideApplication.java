package com.obsazo.shoppingguide;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.obsazo.shoppingguide.dao.DbHelper;

/**
 * The app's application: holds the one database helper for the parts made without a context
 * (the DAOs).
 */
public class GuideApplication extends Application {
    private static GuideApplication app;
    private DbHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        dbHelper = new DbHelper(this);
    }

    public static SQLiteDatabase getDatabase() {
        return app.dbHelper.getWritableDatabase();
    }
}
