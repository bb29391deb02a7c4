package com.meltavel.sc.basenetworkframe.bean.app;

/**
 * A company in full: the fields of TeamBean plus the labels of its coded values and the
 * viewer's role in it (auth_type: sup, admin or normal).
 */
public class TeamDetailsBean extends TeamBean {

    /**
     * Each _cn field is a label only; the coded value stays in the matching TeamBean field and is
     * not rewritten from it.
     */
    private String compay_trade_cn;
    private String company_type_cn;
    private String company_status_cn;
    private String compay_fincount_cn;
    /**
     * Text, not an enum: a value other than sup, admin or normal is kept as it comes.
     */
    private String auth_type;

    public String getCompay_trade_cn() {
        return compay_trade_cn;
    }

    public void setCompay_trade_cn(String compay_trade_cn) {
        this.compay_trade_cn = compay_trade_cn;
    }

    public String getCompany_type_cn() {
        return company_type_cn;
    }

    public void setCompany_type_cn(String company_type_cn) {
        this.company_type_cn = company_type_cn;
    }

    public String getCompany_status_cn() {
        return company_status_cn;
    }

    public void setCompany_status_cn(String company_status_cn) {
        this.company_status_cn = company_status_cn;
    }

    public String getCompay_fincount_cn() {
        return compay_fincount_cn;
    }

    public void setCompay_fincount_cn(String compay_fincount_cn) {
        this.compay_fincount_cn = compay_fincount_cn;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }
}
