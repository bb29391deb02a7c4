/*
 * Carries one page of policy records: two page counters and a list of ListDataBean entries, each
 * with an int id plus a title, type and creation time held as strings. Both classes are plain
 * get/set holders with no logic, and both implement Serializable so they can pass through Java
 * serialization.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * A page of local policies.
 */
public class PolicyBean implements Serializable {

    /**
     * Primitive counters default to 0 when never set, so a missing value and a real zero read the
     * same.
     */
    private int total_size;
    private int page_size;
    /**
     * Stays null until setList_data is called, and the getter hands back this same list object
     * rather than a copy.
     */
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
     * One policy.
     */
    public static class ListDataBean implements Serializable {

        private int id;
        private String policy_title;
        private String policy_type;
        /**
         * Kept as a string; this class does no date parsing or formatting.
         */
        private String create_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPolicy_title() {
            return policy_title;
        }

        public void setPolicy_title(String policy_title) {
            this.policy_title = policy_title;
        }

        public String getPolicy_type() {
            return policy_type;
        }

        public void setPolicy_type(String policy_type) {
            this.policy_type = policy_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
