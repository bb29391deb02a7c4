/*
 * Carries one page of sign-up records: two paging counts and a list of records, each with its
 * times, place, status and attached images. The accessors only store and return values. No count
 * is checked against the list, so list_data may hold fewer items than page_size or be null.
 * ListDataBean is static and Serializable, so records can travel with the page.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the activities the user signed up for.
 */
public class ActivityBean implements Serializable {

    /**
     * Both counts are plain ints that default to 0 and are never compared with the size of
     * list_data.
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
     * One sign-up; apply_id names the application, activity_status is completed or cancelled.
     */
    public static class ListDataBean implements Serializable {

        /**
         * An int, unlike the text fields beside it, so it defaults to 0 when not set.
         */
        private int apply_id;
        private String activity_name;
        /**
         * Begin and end times are kept as strings; nothing here parses them or checks that the end
         * follows the begin.
         */
        private String activity_begtime;
        private String activity_endtime;
        private String activity_address;
        private String activity_status;
        /**
         * Inside ListDataBean this simple name resolves to the nested ResourcesListBean below, not
         * to the package-level class of the same name.
         */
        private List<ResourcesListBean> resources_list;

        public int getApply_id() {
            return apply_id;
        }

        public void setApply_id(int apply_id) {
            this.apply_id = apply_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getActivity_begtime() {
            return activity_begtime;
        }

        public void setActivity_begtime(String activity_begtime) {
            this.activity_begtime = activity_begtime;
        }

        public String getActivity_endtime() {
            return activity_endtime;
        }

        public void setActivity_endtime(String activity_endtime) {
            this.activity_endtime = activity_endtime;
        }

        public String getActivity_address() {
            return activity_address;
        }

        public void setActivity_address(String activity_address) {
            this.activity_address = activity_address;
        }

        public String getActivity_status() {
            return activity_status;
        }

        public void setActivity_status(String activity_status) {
            this.activity_status = activity_status;
        }

        public List<ResourcesListBean> getResources_list() {
            return resources_list;
        }

        /**
         * Stores the reference given, so the list must hold the nested type. That type adds no
         * fields to the package-level class it extends, so each element carries exactly that
         * class's data.
         */
        public void setResources_list(List<ResourcesListBean> resources_list) {
            this.resources_list = resources_list;
        }

        /**
         * One image of the record: its URL and where it belongs.
         */
        public static class ResourcesListBean extends com.meltavel.sc.basenetworkframe.bean.app.ResourcesListBean {
        }
    }
}
