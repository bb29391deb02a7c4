package com.meltavel.sc.basenetworkframe.bean.login;

import java.io.Serializable;

/**
 * Request for an SMS code: the phone and what it is for.
 */
public class SmsCodeBean implements Serializable {

    private String phone;
    /**
     * type is free text; the values it may take are not fixed by this class.
     */
    private String type;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
