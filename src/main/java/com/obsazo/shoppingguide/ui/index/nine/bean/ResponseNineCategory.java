package com.obsazo.shoppingguide.ui.index.nine.bean;

import java.util.List;

/**
 * The backend's 9.9 categories: each names a goods page and its navigation cell.
 */
public class ResponseNineCategory {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String name;
        private String icon;

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
