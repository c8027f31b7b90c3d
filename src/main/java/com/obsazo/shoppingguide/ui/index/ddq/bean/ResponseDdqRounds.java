package com.obsazo.shoppingguide.ui.index.ddq.bean;

import java.util.List;

/**
 * The backend's flash sale time slots in time order, each with its state: 0 started, 1 in
 * progress, 2 coming.
 */
public class ResponseDdqRounds {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String time;
        private int status;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }
    }
}
