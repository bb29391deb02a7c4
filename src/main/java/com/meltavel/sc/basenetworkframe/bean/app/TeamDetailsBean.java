package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * A company in full: the fields of TeamBean plus the labels of its coded values and the
 * viewer's role in it (auth_type: sup, admin or normal).
 */
public class TeamDetailsBean implements Serializable {

    private int id;
    private String company_name;
    private String company_introduce;
    private String compay_trade;
    private String compay_trade_cn;
    private String company_logo;
    private String company_user;
    private String company_phone;
    private String company_type;
    private String company_type_cn;
    private String company_address;
    private String company_status;
    private String company_status_cn;
    private String company_proname;
    private String company_url;
    private String cityId;
    private String compay_fintime;
    private long compay_finamount;
    private String compay_fincount;
    private String compay_fincount_cn;
    private String company_setup_date;
    private int booster_id;
    private String booster_name;
    private int person_count;
    private String company_join_time;
    private String apply_status;
    private String auth_type;
    private String create_time;
    private String udpate_time;
    private List<ResourcesListBean> resources_list;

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

    public String getCompany_introduce() {
        return company_introduce;
    }

    public void setCompany_introduce(String company_introduce) {
        this.company_introduce = company_introduce;
    }

    public String getCompay_trade() {
        return compay_trade;
    }

    public void setCompay_trade(String compay_trade) {
        this.compay_trade = compay_trade;
    }

    public String getCompay_trade_cn() {
        return compay_trade_cn;
    }

    public void setCompay_trade_cn(String compay_trade_cn) {
        this.compay_trade_cn = compay_trade_cn;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getCompany_user() {
        return company_user;
    }

    public void setCompany_user(String company_user) {
        this.company_user = company_user;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getCompany_type_cn() {
        return company_type_cn;
    }

    public void setCompany_type_cn(String company_type_cn) {
        this.company_type_cn = company_type_cn;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_status() {
        return company_status;
    }

    public void setCompany_status(String company_status) {
        this.company_status = company_status;
    }

    public String getCompany_status_cn() {
        return company_status_cn;
    }

    public void setCompany_status_cn(String company_status_cn) {
        this.company_status_cn = company_status_cn;
    }

    public String getCompany_proname() {
        return company_proname;
    }

    public void setCompany_proname(String company_proname) {
        this.company_proname = company_proname;
    }

    public String getCompany_url() {
        return company_url;
    }

    public void setCompany_url(String company_url) {
        this.company_url = company_url;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCompay_fintime() {
        return compay_fintime;
    }

    public void setCompay_fintime(String compay_fintime) {
        this.compay_fintime = compay_fintime;
    }

    public long getCompay_finamount() {
        return compay_finamount;
    }

    public void setCompay_finamount(long compay_finamount) {
        this.compay_finamount = compay_finamount;
    }

    public String getCompay_fincount() {
        return compay_fincount;
    }

    public void setCompay_fincount(String compay_fincount) {
        this.compay_fincount = compay_fincount;
    }

    public String getCompay_fincount_cn() {
        return compay_fincount_cn;
    }

    public void setCompay_fincount_cn(String compay_fincount_cn) {
        this.compay_fincount_cn = compay_fincount_cn;
    }

    public String getCompany_setup_date() {
        return company_setup_date;
    }

    public void setCompany_setup_date(String company_setup_date) {
        this.company_setup_date = company_setup_date;
    }

    public int getBooster_id() {
        return booster_id;
    }

    public void setBooster_id(int booster_id) {
        this.booster_id = booster_id;
    }

    public String getBooster_name() {
        return booster_name;
    }

    public void setBooster_name(String booster_name) {
        this.booster_name = booster_name;
    }

    public int getPerson_count() {
        return person_count;
    }

    public void setPerson_count(int person_count) {
        this.person_count = person_count;
    }

    public String getCompany_join_time() {
        return company_join_time;
    }

    public void setCompany_join_time(String company_join_time) {
        this.company_join_time = company_join_time;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUdpate_time() {
        return udpate_time;
    }

    public void setUdpate_time(String udpate_time) {
        this.udpate_time = udpate_time;
    }

    public List<ResourcesListBean> getResources_list() {
        return resources_list;
    }

    public void setResources_list(List<ResourcesListBean> resources_list) {
        this.resources_list = resources_list;
    }
}
