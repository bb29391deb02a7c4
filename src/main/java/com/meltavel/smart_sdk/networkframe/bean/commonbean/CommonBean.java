package com.meltavel.smart_sdk.networkframe.bean.commonbean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * In-memory login state of the SDK: the x-user-token and, per app key ("ESS", "LSS", "EGS",
 * "PORTAL", ...), that app's session, page views, granted rules and menus.
 */
public class CommonBean {

    private String xUserToken;
    /**
     * Keyed by app key; null until set, so lookups before login must check it first.
     */
    private Map<String, AppKeyInfoBean> map;

    public String getxUserToken() {
        return xUserToken;
    }

    public void setxUserToken(String xUserToken) {
        this.xUserToken = xUserToken;
    }

    public Map<String, AppKeyInfoBean> getMap() {
        return map;
    }

    public void setMap(Map<String, AppKeyInfoBean> map) {
        this.map = map;
    }

    /**
     * What the SDK knows about one app: session supplies Authorization for that app's requests;
     * views and rules are checked by CommonService.checkPermission, menus by checkHomeMenus.
     */
    public static class AppKeyInfoBean {
        /**
         * Null until that app has a session, and that app's Authorization header is built from it.
         */
        private SessionEntity session;
        /**
         * views and rules stay raw JSON objects, not typed beans, so permission checks look them
         * up by key.
         */
        private JSONObject views;
        private JSONObject rules;
        private List<MenusBean> menus;

        public SessionEntity getSession() {
            return session;
        }

        public void setSession(SessionEntity session) {
            this.session = session;
        }

        public JSONObject getViews() {
            return views;
        }

        public void setViews(JSONObject views) {
            this.views = views;
        }

        public JSONObject getRules() {
            return rules;
        }

        public void setRules(JSONObject rules) {
            this.rules = rules;
        }

        public List<MenusBean> getMenus() {
            return menus;
        }

        public void setMenus(List<MenusBean> menus) {
            this.menus = menus;
        }
    }

    /**
     * A home menu entry: the rules it needs and its sub-menus.
     */
    public static class MenusBean {
        /**
         * A menu lists the rules it requires; sub-menus nest through menus, so the tree can be any
         * depth.
         */
        private List<String> rules;
        private List<MenusBean> menus;

        public List<String> getRules() {
            return rules;
        }

        public void setRules(List<String> rules) {
            this.rules = rules;
        }

        public List<MenusBean> getMenus() {
            return menus;
        }

        public void setMenus(List<MenusBean> menus) {
            this.menus = menus;
        }
    }
}
