package com.obsazo.shoppingguide.ui.index.personal.bean;

/**
 * The backend's latest release: its version, which update row the app shows (1 old, 2 pro) and
 * the address of its package.
 */
public class ResponseAppVersion {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version_name;
        private int version_code;
        private int update_type;
        private String download_url;

        public String getVersion_name() {
            return version_name;
        }

        public int getVersion_code() {
            return version_code;
        }

        public int getUpdate_type() {
            return update_type;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
