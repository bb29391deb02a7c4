package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * Profile record. Fields and accessors are interleaved, and booster_unit and booster_price are
 * declared between methods, but together they still form a full getter and setter set.
 */
public class BoosterInfoBean implements Serializable {

    private int id;
    private String booster_name;
    private String booster_type;
    private String booster_shortname;
    private String booster_phone;
    private String booster_address;
    private String booster_remark;

    public String getBooster_address() {
        return booster_address;
    }
    /**
     * Declared after getBooster_address; placement among methods does not change behaviour.
     */
    private String booster_unit;

    public String getBooster_unit() {
        return booster_unit;
    }

    public void setBooster_unit(String booster_unit) {
        this.booster_unit = booster_unit;
    }

    public void setBooster_address(String booster_address) {
        this.booster_address = booster_address;
    }
    /**
     * The price is kept as a String, so no numeric parsing or rounding happens here.
     */
    private String booster_price;
    private List<ResourcesListBean> resources_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBooster_name() {
        return booster_name;
    }

    public void setBooster_name(String booster_name) {
        this.booster_name = booster_name;
    }

    public String getBooster_type() {
        return booster_type;
    }

    public void setBooster_type(String booster_type) {
        this.booster_type = booster_type;
    }

    public String getBooster_shortname() {
        return booster_shortname;
    }

    public void setBooster_shortname(String booster_shortname) {
        this.booster_shortname = booster_shortname;
    }

    public String getBooster_phone() {
        return booster_phone;
    }

    public void setBooster_phone(String booster_phone) {
        this.booster_phone = booster_phone;
    }

    public String getBooster_remark() {
        return booster_remark;
    }

    public void setBooster_remark(String booster_remark) {
        this.booster_remark = booster_remark;
    }

    public String getBooster_price() {
        return booster_price;
    }

    public void setBooster_price(String booster_price) {
        this.booster_price = booster_price;
    }

    public List<ResourcesListBean> getResources_list() {
        return resources_list;
    }

    public void setResources_list(List<ResourcesListBean> resources_list) {
        this.resources_list = resources_list;
    }

    /**
     * Resource entry with String ids, unlike the int id of the outer class. A numeric id in the
     * source data must still fit the mapper's rules for a String.
     */
    public static class ResourcesListBean implements Serializable{

        /**
         * This id is a String while the outer id is an int, so do not compare them directly.
         */
        private String id;
        private String business_id;
        private String business_type;
        private String resource_suffix;
        private String resource_url;
        private String create_time;
        private String update_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(String business_id) {
            this.business_id = business_id;
        }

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
    }
}
