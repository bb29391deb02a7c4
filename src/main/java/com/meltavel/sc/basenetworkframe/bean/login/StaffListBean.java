/*
 * Carries page counters and a list of entries that inherit every member field of
 * TeamStaffListBean.ListDataBean and add one checked flag for selection state.
 */
package com.meltavel.sc.basenetworkframe.bean.login;

import java.io.Serializable;
import java.util.List;

/**
 * Users found for adding to a company.
 */
public class StaffListBean implements Serializable {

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
     * One user. checked marks a ticked row on the client.
     */
    public static class ListDataBean extends TeamStaffListBean.ListDataBean {

        /**
         * A primitive boolean, so every entry starts unticked (false) until setChecked is called.
         */
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
