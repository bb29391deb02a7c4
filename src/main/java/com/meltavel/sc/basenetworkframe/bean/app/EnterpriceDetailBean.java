package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * Detail record made of Strings apart from the int id. Dates and the amount are not parsed here.
 */
public class EnterpriceDetailBean implements Serializable {

    private int id;
    /**
     * The field name is enterprise_log, and the accessors keep that spelling.
     */
    private String enterprise_log;
    private String enterprise_name;
    private String enterprise_finamount;
    private String enterprise_scale;
    private String enterprise_type;
    private String enterprise_setup_date;
    private String enterprise_city;
    /**
     * enterprise_tag is a single String and enterprise_tags below is a List. Both exist side by
     * side and neither is derived from the other here.
     */
    private String enterprise_tag;
    private String enterprise_introduce;
    private String enterprise_demand;
    private String enterprise_phone;
    private String create_time;
    private String update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEnterprise_log() {
        return enterprise_log;
    }

    public void setEnterprise_log(String enterprise_log) {
        this.enterprise_log = enterprise_log;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getEnterprise_finamount() {
        return enterprise_finamount;
    }

    public void setEnterprise_finamount(String enterprise_finamount) {
        this.enterprise_finamount = enterprise_finamount;
    }

    public String getEnterprise_scale() {
        return enterprise_scale;
    }

    public void setEnterprise_scale(String enterprise_scale) {
        this.enterprise_scale = enterprise_scale;
    }

    public String getEnterprise_type() {
        return enterprise_type;
    }

    public void setEnterprise_type(String enterprise_type) {
        this.enterprise_type = enterprise_type;
    }

    public String getEnterprise_setup_date() {
        return enterprise_setup_date;
    }

    public void setEnterprise_setup_date(String enterprise_setup_date) {
        this.enterprise_setup_date = enterprise_setup_date;
    }

    public String getEnterprise_city() {
        return enterprise_city;
    }

    public void setEnterprise_city(String enterprise_city) {
        this.enterprise_city = enterprise_city;
    }

    public String getEnterprise_tag() {
        return enterprise_tag;
    }

    public void setEnterprise_tag(String enterprise_tag) {
        this.enterprise_tag = enterprise_tag;
    }

    public String getEnterprise_introduce() {
        return enterprise_introduce;
    }

    public void setEnterprise_introduce(String enterprise_introduce) {
        this.enterprise_introduce = enterprise_introduce;
    }

    public String getEnterprise_demand() {
        return enterprise_demand;
    }

    public void setEnterprise_demand(String enterprise_demand) {
        this.enterprise_demand = enterprise_demand;
    }

    public String getEnterprise_phone() {
        return enterprise_phone;
    }

    public void setEnterprise_phone(String enterprise_phone) {
        this.enterprise_phone = enterprise_phone;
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


    /**
     * This field is declared after the accessors and is null until set. Callers that iterate over
     * it need a null check.
     */
    private List<String> enterprise_tags;

    public List<String> getEnterprise_tags() {
        return enterprise_tags;
    }

    public void setEnterprise_tags(List<String> enterprise_tags) {
        this.enterprise_tags = enterprise_tags;
    }
}
