/*
 * Gson model for a list of year and month pairs. Both are kept as strings, so any ordering on them
 * compares text, where "10" sorts before "9". The data list is null when the JSON omits it.
 */
package com.almerel.weichat.bean;

import java.util.List;

/**
 * 日期列表
 */
public class YearBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String year;
        private String month;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
