/*
 * Holds a list of companies, each with an id, name, logo, address, join time and creation time.
 * Unlike the paged beans, it has no count fields, and its accessors only store and return values.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * The companies a user can join or manage.
 */
public class MyTeamListBean implements Serializable {

    /**
     * Null until set; setList_data keeps the caller's list itself rather than a copy.
     */
    private List<ListDataBean> list_data;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public void setList_data(List<ListDataBean> list_data) {
        this.list_data = list_data;
    }

    /**
     * One company.
     */
    public static class ListDataBean implements Serializable {

        /**
         * An int that defaults to 0 when not set.
         */
        private int id;
        private String company_name;
        /**
         * The logo is stored as a plain string, neither loaded nor checked.
         */
        private String company_logo;
        private String company_address;
        /**
         * Join and creation times are both strings. Neither is parsed, and nothing ties one to the
         * other or requires either to be present.
         */
        private String company_join_time;
        private String create_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCompany_logo() {
            return company_logo;
        }

        public void setCompany_logo(String company_logo) {
            this.company_logo = company_logo;
        }

        public String getCompany_address() {
            return company_address;
        }

        public void setCompany_address(String company_address) {
            this.company_address = company_address;
        }

        public String getCompany_join_time() {
            return company_join_time;
        }

        public void setCompany_join_time(String company_join_time) {
            this.company_join_time = company_join_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
