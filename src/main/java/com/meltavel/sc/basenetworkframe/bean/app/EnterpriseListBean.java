/*
 * Carries one page of enterprise entries: two paging counts and a list of items with logo, name,
 * funding, scale, setup date, introduction, demand, phone and tags. Each accessor only stores or
 * returns its field, so no value is validated or trimmed. Any list passed in is kept by reference
 * and shared with the caller. The nested item type is Serializable, so entries can be serialized
 * with the page.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the enterprise library.
 */
public class EnterpriseListBean implements Serializable {

    /**
     * Both ints default to 0 and are not checked against list_data.
     */
    private int total_size;
    private int page_size;
    private List<ListDataBean> list_data;

    public int getTotal_size() {
        return total_size;
    }

    public void setTotal_size(int total_size) {
        this.total_size = total_size;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public void setList_data(List<ListDataBean> list_data) {
        this.list_data = list_data;
    }

    /**
     * One enterprise, with the fields of EnterpriceDetailBean.
     */
    public static class ListDataBean implements Serializable {

        /**
         * Zero until set, which is also the value of an entry that never received an id.
         */
        private int id;
        private String enterprise_log;
        private String enterprise_name;
        /**
         * Funding, scale and setup date are all strings. No numeric or date parsing happens here,
         * and sorting them as text may not follow their numeric or calendar order.
         */
        private String enterprise_finamount;
        private String enterprise_scale;
        private String enterprise_setup_date;
        private String enterprise_introduce;
        private String enterprise_demand;
        /**
         * Stored as given with no format check.
         */
        private String enterprise_phone;
        /**
         * Null until set. The list is kept by reference, so changing the returned list changes
         * this entry.
         */
        private List<String> enterprise_tags;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEnterprise_log() {
            return enterprise_log;
        }

        public void setEnterprise_log(String enterprise_log) {
            this.enterprise_log = enterprise_log;
        }

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public void setEnterprise_name(String enterprise_name) {
            this.enterprise_name = enterprise_name;
        }

        public String getEnterprise_finamount() {
            return enterprise_finamount;
        }

        public void setEnterprise_finamount(String enterprise_finamount) {
            this.enterprise_finamount = enterprise_finamount;
        }

        public String getEnterprise_scale() {
            return enterprise_scale;
        }

        public void setEnterprise_scale(String enterprise_scale) {
            this.enterprise_scale = enterprise_scale;
        }

        public String getEnterprise_setup_date() {
            return enterprise_setup_date;
        }

        public void setEnterprise_setup_date(String enterprise_setup_date) {
            this.enterprise_setup_date = enterprise_setup_date;
        }

        public String getEnterprise_introduce() {
            return enterprise_introduce;
        }

        public void setEnterprise_introduce(String enterprise_introduce) {
            this.enterprise_introduce = enterprise_introduce;
        }

        public String getEnterprise_demand() {
            return enterprise_demand;
        }

        public void setEnterprise_demand(String enterprise_demand) {
            this.enterprise_demand = enterprise_demand;
        }

        public String getEnterprise_phone() {
            return enterprise_phone;
        }

        public void setEnterprise_phone(String enterprise_phone) {
            this.enterprise_phone = enterprise_phone;
        }

        public List<String> getEnterprise_tags() {
            return enterprise_tags;
        }

        /**
         * Keeps the given list object itself; passing null clears the tags.
         */
        public void setEnterprise_tags(List<String> enterprise_tags) {
            this.enterprise_tags = enterprise_tags;
        }
    }
}
