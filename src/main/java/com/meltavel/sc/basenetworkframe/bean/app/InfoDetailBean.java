package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * Activity detail record. The fields enrolled and activity_num are declared between methods, but
 * they behave like the rest.
 */
public class InfoDetailBean implements Serializable {

    private int id;
    private String activity_name;
    private String activity_begtime;
    private String activity_endtime;
    /**
     * activity_amount, activity_limit and person_count are ints, so an absent value reads as 0
     * rather than null, and an empty entry cannot be told apart from a real zero.
     */
    private int activity_amount;
    private String activity_address;
    private int activity_limit;
    private String activity_type;
    private int person_count;
    private String activity_detail;
    private int booster_id;
    private String activity_status;
    private String update_time;

    /**
     * This is a primitive boolean, so it reads false when never set.
     */
    public boolean isEnrolled() {
        return enrolled;
    }

    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    /**
     * Declared after its accessors, which only affects readability.
     */
    private boolean enrolled;
    public int getActivity_num() {
        return activity_num;
    }

    public void setActivity_num(int activity_num) {
        this.activity_num = activity_num;
    }

    private int activity_num;

    /**
     * Both lists stay null until set.
     */
    private List<ResourcesListBean> resources_list;

    private List<OptionsListBean> options_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getActivity_amount() {
        return activity_amount;
    }

    public void setActivity_amount(int activity_amount) {
        this.activity_amount = activity_amount;
    }

    public String getActivity_address() {
        return activity_address;
    }

    public void setActivity_address(String activity_address) {
        this.activity_address = activity_address;
    }

    public int getActivity_limit() {
        return activity_limit;
    }

    public void setActivity_limit(int activity_limit) {
        this.activity_limit = activity_limit;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public int getPerson_count() {
        return person_count;
    }

    public void setPerson_count(int person_count) {
        this.person_count = person_count;
    }

    public String getActivity_detail() {
        return activity_detail;
    }

    public void setActivity_detail(String activity_detail) {
        this.activity_detail = activity_detail;
    }

    public int getBooster_id() {
        return booster_id;
    }

    public void setBooster_id(int booster_id) {
        this.booster_id = booster_id;
    }

    public String getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(String activity_status) {
        this.activity_status = activity_status;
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

    public void setResources_list(List<ResourcesListBean> resources_list) {
        this.resources_list = resources_list;
    }

    public List<OptionsListBean> getOptions_list() {
        return options_list;
    }

    public void setOptions_list(List<OptionsListBean> options_list) {
        this.options_list = options_list;
    }

    /**
     * Both nested classes implement Serializable, like the outer class, so an instance with
     * non-empty lists serializes whole.
     */
    public static class ResourcesListBean implements Serializable {
        private String business_type;
        private String resource_suffix;
        private String resource_url;
        private String update_time;

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getResource_suffix() {
            return resource_suffix;
        }

        public void setResource_suffix(String resource_suffix) {
            this.resource_suffix = resource_suffix;
        }

        public String getResource_url() {
            return resource_url;
        }

        public void setResource_url(String resource_url) {
            this.resource_url = resource_url;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

    public static class OptionsListBean implements Serializable {
        private int id;
        private String name;
        /**
         * is_show and is_req are Strings, not booleans, so callers compare the text values
         * themselves.
         */
        private String is_show;
        private String is_req;
        private String update_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getIs_req() {
            return is_req;
        }

        public void setIs_req(String is_req) {
            this.is_req = is_req;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
