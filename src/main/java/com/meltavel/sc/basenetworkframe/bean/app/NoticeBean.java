/*
 * Holds a list of notices, each with an id, title, body, read count, creation and update times and
 * attached images. The list carries no paging counts of its own. ListDataBean is static and
 * Serializable, and the accessors only store and return values.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * A page of notices of one booster.
 */
public class NoticeBean implements Serializable {

    private List<ListDataBean> list_data;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public void setList_data(List<ListDataBean> list_data) {
        this.list_data = list_data;
    }

    /**
     * One notice.
     */
    public static class ListDataBean implements Serializable {

        private int id;
        private String bulletin_title;
        private String bulletin_detail;
        /**
         * An int defaulting to 0; nothing here increments it, so it shows only what was set.
         */
        private int read_number;
        /**
         * Both times stay strings; the update time is not checked to be at or after the creation
         * time.
         */
        private String create_time;
        private String update_time;
        /**
         * The simple name resolves to the nested ResourcesListBean declared below, which extends
         * the package-level class of that name and adds no fields.
         */
        private List<ResourcesListBean> resources_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBulletin_title() {
            return bulletin_title;
        }

        public void setBulletin_title(String bulletin_title) {
            this.bulletin_title = bulletin_title;
        }

        public String getBulletin_detail() {
            return bulletin_detail;
        }

        public void setBulletin_detail(String bulletin_detail) {
            this.bulletin_detail = bulletin_detail;
        }

        public int getRead_number() {
            return read_number;
        }

        public void setRead_number(int read_number) {
            this.read_number = read_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public List<ResourcesListBean> getResources_list() {
            return resources_list;
        }

        /**
         * Stores the given reference, so the list must hold the nested type. Items of the
         * package-level type cannot be stored in it without conversion.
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
