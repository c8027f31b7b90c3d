/*
 * The operations on stored list sorts that GoodsListOrderByDaoImpl provides: query, insert,
 * delete, and update by raw where clause.
 */
package com.obsazo.shoppingguide.dao.contract;

import android.content.ContentValues;

import com.obsazo.shoppingguide.model.db.Goods_List_Order_By;

import java.util.List;

public interface GoodsListOrderByDao {

    List<Goods_List_Order_By> query(String where, String orderBy);

    void insert(Goods_List_Order_By orderBy);

    void delete(String where);

    void update(ContentValues values, String where);
}
