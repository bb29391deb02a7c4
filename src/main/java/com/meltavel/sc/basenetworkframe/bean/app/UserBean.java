/*
 * Holds one user's profile as plain fields: an int id and ten strings covering contact details,
 * icon, open_id, company link and apply_status. There is no logic; each getter returns the stored
 * value, and each field starts null, or 0 for id. With no declared serialVersionUID, Java derives
 * one from the class shape, so adding or removing fields breaks reading older serialized copies.
 */
package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;

/**
 * The signed-in user's profile. apply_status is cancelled, pending or completed; company_id
 * holds the company's number as text.
 */
public class UserBean implements Serializable {

    private int id;
    private String name;
    private String sex;
    private String phone;
    private String email;
    private String job;
    private String icon;
    private String open_id;
    /**
     * Kept as text, so comparing it with a numeric company id needs String.valueOf or
     * Integer.parseInt, and parseInt throws on null or non-digits.
     */
    private String company_id;
    private String company_name;
    /**
     * Free text; this class does not check it against the cancelled, pending or completed values
     * named in the class comment.
     */
    private String apply_status;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }
}
