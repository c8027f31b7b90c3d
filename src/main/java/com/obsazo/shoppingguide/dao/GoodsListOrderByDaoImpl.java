/*
 * Reads and writes goods-list sort choices in the Goods_List_Order_By table. Every call takes the
 * shared database from GuideApplication, so GuideApplication.onCreate must have run first.
 * Conditions arrive as raw SQL text, with no bound arguments.
 */
package com.obsazo.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.obsazo.shoppingguide.GuideApplication;
import com.obsazo.shoppingguide.dao.contract.GoodsListOrderByDao;
import com.obsazo.shoppingguide.model.db.Goods_List_Order_By;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort of each goods list in the Goods_List_Order_By table.
 */
public class GoodsListOrderByDaoImpl implements GoodsListOrderByDao {

    @Override
    public List<Goods_List_Order_By> query(String where, String orderBy) {
        List<Goods_List_Order_By> list = new ArrayList<>();
        // Null columns selects every column. where and orderBy are passed in as SQL clauses; null
        // for either means all rows and no set order.
        Cursor cursor = GuideApplication.getDatabase().query("Goods_List_Order_By", null, where, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            Goods_List_Order_By goodsListOrderBy = new Goods_List_Order_By();
            // Columns are found by name, so the id column is read but not copied into the bean.
            goodsListOrderBy.setGoodsList(cursor.getString(cursor.getColumnIndex("goods_list")));
            goodsListOrderBy.setListOrderBy(cursor.getString(cursor.getColumnIndex("list_order_by")));
            list.add(goodsListOrderBy);
        }
        // The cursor is closed after the loop, so an empty result still frees it and returns an
        // empty list.
        cursor.close();
        return list;
    }

    @Override
    public void insert(Goods_List_Order_By orderBy) {
        ContentValues values = new ContentValues();
        values.put("goods_list", orderBy.getGoodsList());
        values.put("list_order_by", orderBy.getListOrderBy());
        GuideApplication.getDatabase().insert("Goods_List_Order_By", null, values);
    }

    @Override
    public void delete(String where) {
        GuideApplication.getDatabase().delete("Goods_List_Order_By", where, null);
    }

    @Override
    public void update(ContentValues values, String where) {
        // Only the columns put into values change; a null where updates every row.
        GuideApplication.getDatabase().update("Goods_List_Order_By", values, where, null);
    }
}
