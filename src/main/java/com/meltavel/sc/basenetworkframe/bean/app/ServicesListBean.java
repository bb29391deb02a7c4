/*
 * Carries a list of service entries, each with an int id, a title, an amount, detail text and a
 * list of attached resources. The nested ResourcesListBean adds no members to the top-level
 * ResourcesListBean, so every resource entry carries the same seven string fields.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * A page of park services.
 */
public class ServicesListBean implements Serializable {

    /**
     * No page counters are kept here; the list is null until set.
     */
    private List<ListDataBean> list_data;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public void setList_data(List<ListDataBean> list_data) {
        this.list_data = list_data;
    }

    /**
     * One service; service_amount is shown as it comes.
     */
    public static class ListDataBean implements Serializable {

        private int id;
        private String service_title;
        /**
         * A String, so no arithmetic or number formatting happens on it in this class.
         */
        private String service_amount;
        private String service_detail;
        /**
         * Inside ListDataBean the simple name ResourcesListBean resolves to the nested subclass,
         * not the top-level class, which is why that subclass names its parent by the fully
         * qualified name.
         */
        private List<ResourcesListBean> resources_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getService_title() {
            return service_title;
        }

        public void setService_title(String service_title) {
            this.service_title = service_title;
        }

        public String getService_amount() {
            return service_amount;
        }

        public void setService_amount(String service_amount) {
            this.service_amount = service_amount;
        }

        public String getService_detail() {
            return service_detail;
        }

        public void setService_detail(String service_detail) {
            this.service_detail = service_detail;
        }

        public List<ResourcesListBean> getResources_list() {
            return resources_list;
        }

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
