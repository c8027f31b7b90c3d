package com.obsazo.shoppingguide.model.db;

/**
 * One of today's classifies: a tab of the home page, stored in the Today_Classify table.
 */
public class Today_Classify {
    private int cid;
    private String name;
    private String pic;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
