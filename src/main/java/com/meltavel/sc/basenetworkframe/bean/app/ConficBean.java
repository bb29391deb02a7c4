package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * A list of configured options of one type: code_cn is shown, code_en is sent.
 */
public class ConficBean implements Serializable {

    /**
     * Null until set.
     */
    private List<ListDataBean> list_data;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public void setList_data(List<ListDataBean> list_data) {
        this.list_data = list_data;
    }

    /**
     * One option. mBoolean marks the option picked in a popup; it is not sent by the server.
     */
    public static class ListDataBean implements Serializable {

        /**
         * id is text here, unlike the int ids of the other beans.
         */
        private String id;
        private String code_cn;
        private String code_en;
        /**
         * Starts false. It is not transient, so Java serialization carries the picked state along
         * with the option.
         */
        private boolean mBoolean;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode_cn() {
            return code_cn;
        }

        public void setCode_cn(String code_cn) {
            this.code_cn = code_cn;
        }

        public String getCode_en() {
            return code_en;
        }

        public void setCode_en(String code_en) {
            this.code_en = code_en;
        }

        public boolean ismBoolean() {
            return mBoolean;
        }

        public void setmBoolean(boolean mBoolean) {
            this.mBoolean = mBoolean;
        }
    }
}
