/*
 * A data holder for a paged list of applications, with a getter and setter for each field and a
 * nested row type. Both levels are Serializable, so a whole page or a single row can go into an
 * Intent or Bundle extra.
 */
package com.meltavel.sc.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's applications.
 */
public class MyOrderBean implements Serializable {

    private int total_size;
    private int page_size;
    /**
     * Null until set, and total_size and page_size stay 0 until set, so callers need a null check
     * before iterating.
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
     * One application row; the detail comes from getBookDetail(id).
     */
    public static class ListDataBean implements Serializable {

        /**
         * Defaults to 0 until set; the string fields default to null.
         */
        private int id;
        private String business_type;
        private String name;
        /**
         * The status and time values are kept as raw strings; this class neither parses nor
         * validates them.
         */
        private String apply_status;
        private String create_time;
        private String begin_time;
        private String city_name;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApply_status() {
            return apply_status;
        }

        public void setApply_status(String apply_status) {
            this.apply_status = apply_status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
