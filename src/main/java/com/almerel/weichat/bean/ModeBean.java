/*
 * Nests Gson models for one template section. DatalistBean holds an ordering number, head and body
 * lists of key-value rows, and a single foot with a name and URL. The outer two classes are empty
 * wrappers. Every model is mutable through setters, so sections can also be put together in code.
 */
package com.almerel.weichat.bean;

import java.util.List;

/**
 * 模板数据
 */
public class ModeBean {

    public static class DataBean {
        public static class DatalistBean {
            private int orderby;
            /**
             * Both lists stay null, not empty, when the JSON lacks them, so check before
             * iterating.
             */
            private List<HeadBean> head;
            private List<BodyBean> body;
            private FootBean foot;


            public void setOrderby(int orderby) {
                this.orderby = orderby;
            }

            public List<HeadBean> getHead() {
                return head;
            }

            public void setHead(List<HeadBean> head) {
                this.head = head;
            }

            public List<BodyBean> getBody() {
                return body;
            }

            public void setBody(List<BodyBean> body) {
                this.body = body;
            }

            public FootBean getFoot() {
                return foot;
            }

            public void setFoot(FootBean foot) {
                this.foot = foot;
            }

            /**
             * Plain key and value strings. BodyBean inherits both fields, and Gson maps inherited
             * fields as well, so body rows use the same JSON keys.
             */
            public static class HeadBean {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            // 与表头一样是键值对
            public static class BodyBean extends HeadBean {
            }

            /**
             * A single object rather than a list; it is null when the JSON omits it.
             */
            public static class FootBean {
                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
