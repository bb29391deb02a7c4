/*
 * Serializable list of projects, each with an id, a name and a list of type strings, plus a
 * selection flag for on-screen lists.
 */
package com.meltavel.smart_sdk.networkframe.bean.egsbean;

import java.io.Serializable;
import java.util.List;

/**
 * Projects of an area that have doors for the user.
 */
public class AccessProjectBean implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {
        /**
         * An int id reads 0 when it was never set.
         */
        private int project_id;
        private String project_name;
        /**
         * type may be null or empty, and the getter returns the stored list itself, so changes a
         * caller makes to it show up in this item.
         */
        private List<String> type;
        // selection in the list, not part of the JSON
        private transient boolean areaChecked;

        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public List<String> getType() {
            return type;
        }

        public void setType(List<String> type) {
            this.type = type;
        }

        /**
         * Because areaChecked is transient, Java serialization skips it, and a deserialized item
         * starts unchecked.
         */
        public boolean isAreaChecked() {
            return areaChecked;
        }

        public void setAreaChecked(boolean areaChecked) {
            this.areaChecked = areaChecked;
        }
    }
}
