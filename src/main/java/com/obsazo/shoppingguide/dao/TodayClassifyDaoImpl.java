/*
 * Stores today's classifies in the Today_Classify table through the shared database from
 * GuideApplication. query turns each row into a Today_Classify with cid, name and pic. insert
 * writes those same three columns and leaves the id to the table's AUTOINCREMENT.
 */
package com.obsazo.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.obsazo.shoppingguide.GuideApplication;
import com.obsazo.shoppingguide.dao.contract.TodayClassifyDao;
import com.obsazo.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's classifies in the Today_Classify table.
 */
public class TodayClassifyDaoImpl implements TodayClassifyDao {

    @Override
    public List<Today_Classify> query(String where, String orderBy) {
        List<Today_Classify> list = new ArrayList<>();
        // where and orderBy are SQL text; null for both returns all rows in the table's own order.
        Cursor cursor = GuideApplication.getDatabase().query("Today_Classify", null, where, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            Today_Classify classify = new Today_Classify();
            classify.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
            classify.setName(cursor.getString(cursor.getColumnIndex("name")));
            classify.setPic(cursor.getString(cursor.getColumnIndex("pic")));
            list.add(classify);
        }
        cursor.close();
        return list;
    }

    @Override
    public void insert(Today_Classify classify) {
        ContentValues values = new ContentValues();
        values.put("cid", classify.getCid());
        values.put("name", classify.getName());
        values.put("pic", classify.getPic());
        GuideApplication.getDatabase().insert("Today_Classify", null, values);
    }

    @Override
    public void delete(String where) {
        // A null where deletes every row, as SQLiteDatabase.delete does.
        GuideApplication.getDatabase().delete("Today_Classify", where, null);
    }
}
