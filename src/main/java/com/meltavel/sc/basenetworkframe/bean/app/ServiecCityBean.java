/*
 * Holds a list of city entries, each with an int id, a full name, a short name and a first value,
 * exposed through plain accessors with no sorting or grouping logic.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * A page of cities a service can be applied for in.
 */
public class ServiecCityBean implements Serializable {

    private List<ListDataBean> list_data;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public void setList_data(List<ListDataBean> list_data) {
        this.list_data = list_data;
    }

    /**
     * One city; first is the initial letter used by the index bar.
     */
    public static class ListDataBean implements Serializable {

        private int id;
        private String city_name;
        private String short_name;
        /**
         * Stored exactly as set; nothing here derives it from city_name or checks that it is a
         * single letter.
         */
        private String first;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }
    }
}
