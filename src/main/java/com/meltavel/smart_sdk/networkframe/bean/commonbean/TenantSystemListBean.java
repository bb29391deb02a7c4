package com.meltavel.smart_sdk.networkframe.bean.commonbean;

import java.io.Serializable;
import java.util.List;

/**
 * App systems of the user; saved as a map app key -> ItemsBean.
 */
public class TenantSystemListBean implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One app system of the user: its open id and token.
     */
    public static class ItemsBean implements Serializable {
        /**
         * Public fields named as the JSON keys; token_type and access_token together form one
         * Authorization value.
         */
        public String open_id;
        public String token_type;
        public String access_token;
    }
}
