/*
 * Holds a two-level list: each ListDataBean is a company with contact name, address and phone, and
 * owns a list of ContractsListBean entries. Each contract has a name, begin and end dates kept as
 * strings, and two int counts, over_day and work_station. No totals or sorting are computed here;
 * callers walk list_data and then each contracts_list, both of which stay null until set.
 */
package com.meltavel.sc.basenetworkframe.bean.login;

import java.io.Serializable;
import java.util.List;

/**
 * The user's leases, one entry per company.
 */
public class MyLeaseBean implements Serializable {

    private List<ListDataBean> list_data;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public void setList_data(List<ListDataBean> list_data) {
        this.list_data = list_data;
    }

    /**
     * One company with its contracts.
     */
    public static class ListDataBean implements Serializable {

        private String company_name;
        private String name;
        private String address;
        private String phone;
        /**
         * Has no default list, so check it for null before iterating.
         */
        private List<ContractsListBean> contracts_list;

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<ContractsListBean> getContracts_list() {
            return contracts_list;
        }

        public void setContracts_list(List<ContractsListBean> contracts_list) {
            this.contracts_list = contracts_list;
        }

        /**
         * One contract; over_day is the days left.
         */
        public static class ContractsListBean implements Serializable {

            private String name;
            /**
             * Dates are plain strings; the class neither parses them nor checks that begin_date
             * comes before end_date.
             */
            private String begin_date;
            private String end_date;
            /**
             * Defaults to 0, so an unset value reads as zero days; nothing here recomputes it from
             * end_date.
             */
            private int over_day;
            /**
             * An int count that also defaults to 0 when never set.
             */
            private int work_station;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBegin_date() {
                return begin_date;
            }

            public void setBegin_date(String begin_date) {
                this.begin_date = begin_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public int getOver_day() {
                return over_day;
            }

            public void setOver_day(int over_day) {
                this.over_day = over_day;
            }

            public int getWork_station() {
                return work_station;
            }

            public void setWork_station(int work_station) {
                this.work_station = work_station;
            }
        }
    }
}
