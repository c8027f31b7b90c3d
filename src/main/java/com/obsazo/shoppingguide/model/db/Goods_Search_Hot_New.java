package com.obsazo.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A search word: a hot word from the backend or a word the user searched. assign 1 marks the
 * word that the search boxes show as their hint.
 */
public class Goods_Search_Hot_New implements Serializable {
    private int act;
    private String name;
    private String describe;
    private int type;
    private int assign;

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }
}
