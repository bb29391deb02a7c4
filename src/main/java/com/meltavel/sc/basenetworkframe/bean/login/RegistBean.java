/*
 * Holds registration input as plain get/set fields; code is an int, so a code typed as 0123 is
 * stored as 123 and its leading zero is gone.
 */
package com.meltavel.sc.basenetworkframe.bean.login;

import java.io.Serializable;

/**
 * Registration: SMS code, password and phone.
 */
public class RegistBean implements Serializable {

    private int code;
    private String pawd;
    private String phone;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPawd() {
        return pawd;
    }

    public void setPawd(String pawd) {
        this.pawd = pawd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
