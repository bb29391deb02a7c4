/*
 * Gathers every field of an application in one mutable object. Which fields matter depends on
 * business_type, since nothing here requires or clears any of them. Setters store values as given
 * and getters return them, so an unset string reads back as null and an unset int as 0. The class
 * holds only strings and ints, so the whole record can be serialized.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;

/**
 * An application (booking, visit, settle-in, service, join or sign-up), sent with postApplys
 * and read back by getBookDetail. business_type names its kind, buissed_id the thing applied for.
 */
public class ApplysBean implements Serializable {

    /**
     * Zero until set, so a record built locally before sending carries id 0.
     */
    private int id;
    private String business_type;
    /**
     * A string while id is an int, so a numeric id of the applied-for item must be turned into
     * text before it is set.
     */
    private String buissed_id;
    private String name;
    private String topic;
    private String user_name;
    /**
     * Phone, email and the other contact fields are stored exactly as given; no format check is
     * made in this class.
     */
    private String user_phone;
    private String user_email;
    private String user_job;
    private String company_name;
    private String company_size;
    /**
     * An int defaulting to 0, so an unset count cannot be told apart from an explicit zero.
     */
    private int count;
    /**
     * Begin and end times are plain strings; no parsing, format or ordering check happens here.
     */
    private String begin_time;
    private String end_time;
    private String remark;
    private String open_id;
    private String address;
    private String city_name;
    private String work_type;
    /**
     * Kept as text alongside the rest, so it is serialized with the record like any other field.
     */
    private String ver_code;
    /**
     * Status is free text; no set of allowed values is enforced.
     */
    private String apply_status;
    /**
     * Also text; any cycle format is left to whoever writes and reads it.
     */
    private String room_open_cycle;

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

    public String getBuissed_id() {
        return buissed_id;
    }

    public void setBuissed_id(String buissed_id) {
        this.buissed_id = buissed_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_job() {
        return user_job;
    }

    public void setUser_job(String user_job) {
        this.user_job = user_job;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_size() {
        return company_size;
    }

    public void setCompany_size(String company_size) {
        this.company_size = company_size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getWork_type() {
        return work_type;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }

    public String getVer_code() {
        return ver_code;
    }

    public void setVer_code(String ver_code) {
        this.ver_code = ver_code;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getRoom_open_cycle() {
        return room_open_cycle;
    }

    public void setRoom_open_cycle(String room_open_cycle) {
        this.room_open_cycle = room_open_cycle;
    }
}
