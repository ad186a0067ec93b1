/*
 * Gson model for a set of filter definitions. Each DataBean carries a name, a parameter string, an
 * int location, a type, a URL and a list of Option choices. Each Option is an id paired with
 * display content. All classes are mutable through setters, so definitions can also be built in
 * code.
 */
package com.almerel.weichat.bean;

import java.util.List;

/**
 * 筛选条件
 */
public class SpinnerBean {
    /**
     * Null, not empty, when the JSON has no data array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when absent; each Option pairs an id string with a content string.
         */
        private List<Option> options;
        private String name;
        private String parameter;
        /**
         * Int, so a missing value reads as 0, which cannot be told apart from an explicit 0.
         */
        private int location;
        private String type;
        private String url;

        public List<Option> getOptions() {
            return options;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        public int getLocation() {
            return location;
        }

        public void setLocation(int location) {
            this.location = location;
        }


        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static class Option {
            private String id;
            private String content;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
