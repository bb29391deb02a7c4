/*
 * Holds the two parts of one app's token, both stored as given with no trimming or null check;
 * this class never joins them into header text.
 */
package com.meltavel.smart_sdk.networkframe.bean.commonbean;

import java.io.Serializable;

/**
 * Token of one app system: sent as "token_type access_token" in Authorization.
 */
public class SessionEntity implements Serializable {

    private String token_type;
    private String access_token;

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
