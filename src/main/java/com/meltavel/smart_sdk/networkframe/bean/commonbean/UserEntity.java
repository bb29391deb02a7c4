/*
 * Serializable snapshot of one user's profile and account fields, each held as given with plain
 * getters and setters and no validation. Without a declared serialVersionUID, any change to the
 * set of fields alters the computed id and breaks reading of copies stored before the change.
 */
package com.meltavel.smart_sdk.networkframe.bean.commonbean;

import java.io.Serializable;

/**
 * Signed-in user as the platform returns it.
 */
public class UserEntity implements Serializable {

    /**
     * global_id, open_id and unique_id are three separate identifiers; nothing here maps one to
     * another, so they are not interchangeable.
     */
    private String global_id;
    /**
     * disabled is a primitive boolean, so a user whose value was never set reads as not disabled.
     */
    private boolean disabled;
    private String username;
    private String phone_number;
    /**
     * user_group, user_type and type_tag are free strings; this class defines no allowed values
     * for them.
     */
    private String user_group;
    private String open_id;
    private String user_type;
    /**
     * last_auth_time is a string, not a date: its format is whatever was stored, and this class
     * never parses it.
     */
    private String last_auth_time;
    private String avatar;
    private String gender;
    /**
     * birthdate is likewise plain text, with no parsing or range check.
     */
    private String birthdate;
    private String name;
    private String unique_id;
    private String tenant_id;
    private String type_tag;
    /**
     * settings is a single string; any structure inside it is not parsed here.
     */
    private String settings;

    public String getGlobal_id() {
        return global_id;
    }

    public void setGlobal_id(String global_id) {
        this.global_id = global_id;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getUser_group() {
        return user_group;
    }

    public void setUser_group(String user_group) {
        this.user_group = user_group;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getLast_auth_time() {
        return last_auth_time;
    }

    public void setLast_auth_time(String last_auth_time) {
        this.last_auth_time = last_auth_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getType_tag() {
        return type_tag;
    }

    public void setType_tag(String type_tag) {
        this.type_tag = type_tag;
    }

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }
}
