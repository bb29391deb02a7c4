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
    public static class ListDataBean implements Serializable {

        private String open_id;
        private String user_name;
        private String user_icon;
        private String user_job;
        private String user_phone;
        private boolean checked;

        public String getOpen_id() {
            return open_id;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public String getUser_job() {
            return user_job;
        }

        public void setUser_job(String user_job) {
            this.user_job = user_job;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
