package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * Groups a city id and its label with the list of entries that belong to it.
 */
public class BoosterBean implements Serializable {

    private int city_id;
    private String city_str;
    private List<BoosterListBean> booster_list;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_str() {
        return city_str;
    }

    public void setCity_str(String city_str) {
        this.city_str = city_str;
    }

    public List<BoosterListBean> getBooster_list() {
        return booster_list;
    }

    public void setBooster_list(List<BoosterListBean> booster_list) {
        this.booster_list = booster_list;
    }

    /**
     * Serializable, so the outer list of these can be serialized too.
     */
    public static class BoosterListBean implements Serializable {

        private String booster_address;
        private int id;
        private String booster_name;

        public String getBooster_address() {
            return booster_address;
        }

        public void setBooster_address(String booster_address) {
            this.booster_address = booster_address;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBooster_name() {
            return booster_name;
        }

        public void setBooster_name(String booster_name) {
            this.booster_name = booster_name;
        }
    }
}
