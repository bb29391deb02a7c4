/*
 * Serializable record of a tenant's naming, contact, administrator and status details, all plain
 * fields with getters and setters and no validation. No serialVersionUID is declared, so adding,
 * removing or retyping a field changes the computed id, and copies serialized before the change
 * then fail to deserialize.
 */
package com.meltavel.smart_sdk.networkframe.bean.commonbean;

import java.io.Serializable;

/**
 * Tenant (property company) the user belongs to.
 */
public class TenantEntity implements Serializable {

    private String full_name;
    private String alias;
    private String domain;
    private String unique_code;
    private String address;
    private String contacts;
    private String telephone;
    private String email;
    /**
     * The admin_ fields describe the tenant's administrator and are kept apart from the general
     * contacts, telephone and email above; nothing links one set to the other or copies between
     * them.
     */
    private String admin_name;
    private String admin_phone;
    private String admin_email;
    /**
     * login_name is stored independently of domain and unique_code, and nothing here derives one
     * from the others.
     */
    private String login_name;
    /**
     * As an int, area_number reads 0 when it was never set, which cannot be told apart from a real
     * count of zero.
     */
    private int area_number;
    /**
     * Both status fields are strings, not booleans, so callers compare their text; this class
     * defines no allowed values.
     */
    private String card_anti_fake_status;
    private String enabled_status;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getAdmin_phone() {
        return admin_phone;
    }

    public void setAdmin_phone(String admin_phone) {
        this.admin_phone = admin_phone;
    }

    public String getAdmin_email() {
        return admin_email;
    }

    public void setAdmin_email(String admin_email) {
        this.admin_email = admin_email;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public int getArea_number() {
        return area_number;
    }

    public void setArea_number(int area_number) {
        this.area_number = area_number;
    }

    public String getCard_anti_fake_status() {
        return card_anti_fake_status;
    }

    public void setCard_anti_fake_status(String card_anti_fake_status) {
        this.card_anti_fake_status = card_anti_fake_status;
    }

    public String getEnabled_status() {
        return enabled_status;
    }

    public void setEnabled_status(String enabled_status) {
        this.enabled_status = enabled_status;
    }
}
