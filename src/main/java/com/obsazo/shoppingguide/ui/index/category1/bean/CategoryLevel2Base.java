package com.obsazo.shoppingguide.ui.index.category1.bean;

import com.obsazo.shoppingguide.ui.index.category.bean.CategoryLevel2;

import java.io.Serializable;
import java.util.List;

/**
 * One level-2 page: the items of a level-1 category in the order they are shown.
 */
public class CategoryLevel2Base implements Serializable {
    private int c_id;
    private String c_name;
    private List<CategoryLevel2> categoryLevel2;

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public List<CategoryLevel2> getCategoryLevel2() {
        return categoryLevel2;
    }

    public void setCategoryLevel2(List<CategoryLevel2> categoryLevel2) {
        this.categoryLevel2 = categoryLevel2;
    }
}
