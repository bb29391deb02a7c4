/*
 * Wraps a single JpushBean under the field jpush, giving a nested shape of jpush then
 * registration_id; both levels are Serializable get/set holders, and the inner object stays null
 * until set.
 */
package com.meltavel.sc.basenetworkframe.bean.login;

import java.io.Serializable;

/**
 * Push registration sent with the login.
 */
public class JpushEntity implements Serializable {

    private JpushBean jpush;

    public JpushBean getJpush() {
        return jpush;
    }

    public void setJpush(JpushBean jpush) {
        this.jpush = jpush;
    }

    /**
     * The device's push registration id.
     */
    public static class JpushBean implements Serializable {

        private String registration_id;

        public String getRegistration_id() {
            return registration_id;
        }

        public void setRegistration_id(String registration_id) {
            this.registration_id = registration_id;
        }
    }
}
