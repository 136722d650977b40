/*
 * Mirrors the region tree reply with one nested class per depth: ChildrenBeanXX at the top,
 * ChildrenBeanX below it, and ChildrenBean as the leaf, which has no children list. Walking a
 * branch means calling getChildren at each level. For example,
 * data.getChildren().get(0).getChildren().get(2) is the third child of the first top node.
 * CityAdapter lists the top-level nodes by their text.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * A region tree: data's children, each with its own children, down to three levels (province,
 * city, district, or city, district when asked for one province). Each node has a code and a
 * name (text).
 */
public class CityLocationInfo {
    private boolean success;
    private String errorDetail;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Any children list stays null if the reply omits it, so guard each level before walking
         * down.
         */
        private List<ChildrenBeanXX> children;

        public List<ChildrenBeanXX> getChildren() {
            return children;
        }

        public static class ChildrenBeanXX {
            /**
             * code and text have the same meaning at every depth; only the class and the presence
             * of a children list differ.
             */
            private String code;
            private String text;
            private List<ChildrenBeanX> children;

            public String getCode() {
                return code;
            }

            public String getText() {
                return text;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            public static class ChildrenBeanX {
                private String code;
                private String text;
                private List<ChildrenBean> children;

                public String getCode() {
                    return code;
                }

                public String getText() {
                    return text;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                /**
                 * The leaf level, with nothing below it. A tree asked for one province ends a
                 * level earlier, leaving this level empty.
                 */
                public static class ChildrenBean {
                    private String code;
                    private String text;

                    public String getCode() {
                        return code;
                    }

                    public String getText() {
                        return text;
                    }
                }
            }
        }
    }
}
