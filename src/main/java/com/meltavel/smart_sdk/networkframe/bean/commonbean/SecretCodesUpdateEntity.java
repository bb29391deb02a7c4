package com.meltavel.smart_sdk.networkframe.bean.commonbean;

import java.io.Serializable;

/**
 * Result of checking a reset-password code: the code to send with the new password.
 */
public class SecretCodesUpdateEntity implements Serializable {

    /**
     * Null when the response carries no secret_code, so check it before sending the new password.
     */
    private String secret_code;

    public String getSecret_code() {
        return secret_code;
    }

    public void setSecret_code(String secret_code) {
        this.secret_code = secret_code;
    }
}
