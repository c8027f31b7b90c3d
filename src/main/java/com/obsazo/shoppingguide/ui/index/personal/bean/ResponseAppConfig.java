package com.obsazo.shoppingguide.ui.index.personal.bean;

import java.util.Map;

/**
 * The backend's config: the address of each page by its type (30001… the shop's trade pages,
 * 20005… the app's own pages) and the address the app is shared with.
 */
public class ResponseAppConfig {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Map<Integer, String> pages;
        private String share_url;

        public Map<Integer, String> getPages() {
            return pages;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
