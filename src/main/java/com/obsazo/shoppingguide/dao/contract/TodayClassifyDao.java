/*
 * The operations on stored classifies: query, insert and delete, each selecting rows by a raw
 * where clause.
 */
package com.obsazo.shoppingguide.dao.contract;

import com.obsazo.shoppingguide.model.db.Today_Classify;

import java.util.List;

public interface TodayClassifyDao {

    List<Today_Classify> query(String where, String orderBy);

    void insert(Today_Classify classify);

    void delete(String where);
}
