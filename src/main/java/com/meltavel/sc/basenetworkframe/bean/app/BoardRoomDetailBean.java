package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * Detail record for a single room. Every field is a plain value with no checks, so nulls and zeros
 * pass through unchanged.
 */
public class BoardRoomDetailBean implements Serializable {

    private int id;
    private String room_type;
    private String room_name;
    private String room_area;
    /**
     * The count and the amount are longs, while room_work_count is an int and room_over_count is a
     * String. Keep these types in step with the incoming data, or mapping may fail or lose range.
     */
    private long room_count;
    private long room_amount;
    private String room_open_cycle;
    private String room_time;
    /**
     * Several field names have irregular spellings, such as "peson" and "adress". Reflection-based
     * mappers match names exactly, so correcting a spelling here changes which key is bound.
     */
    private String room_peson_manage;
    private String room_phone;
    private String room_address;
    private String room_detail_adress;
    private int room_work_count;
    private String room_over_count;
    private String room_detail;
    private String room_status;
    private int booster_id;
    private int parent_id;
    private String open_id;
    /**
     * This references the nested type below. The inner classes implement Serializable, so
     * serializing the whole detail object can reach them.
     */
    private BoardRoomDetailBean.FacilitiesBean facilities;
    private String create_time;
    private String update_time;

    /**
     * Each element of this list is a BoardRoomDetailBean.ResourcesListBean. BoosterInfoBean and
     * InfoDetailBean declare their own classes of the same simple name, and those are not
     * interchangeable with this one.
     */
    private List<BoardRoomDetailBean.ResourcesListBean> resources_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_area() {
        return room_area;
    }

    public void setRoom_area(String room_area) {
        this.room_area = room_area;
    }

    public long getRoom_count() {
        return room_count;
    }

    public void setRoom_count(long room_count) {
        this.room_count = room_count;
    }

    public long getRoom_amount() {
        return room_amount;
    }

    public void setRoom_amount(long room_amount) {
        this.room_amount = room_amount;
    }

    public String getRoom_open_cycle() {
        return room_open_cycle;
    }

    public void setRoom_open_cycle(String room_open_cycle) {
        this.room_open_cycle = room_open_cycle;
    }

    public String getRoom_time() {
        return room_time;
    }

    public void setRoom_time(String room_time) {
        this.room_time = room_time;
    }

    public String getRoom_peson_manage() {
        return room_peson_manage;
    }

    public void setRoom_peson_manage(String room_peson_manage) {
        this.room_peson_manage = room_peson_manage;
    }

    public String getRoom_phone() {
        return room_phone;
    }

    public void setRoom_phone(String room_phone) {
        this.room_phone = room_phone;
    }

    public String getRoom_address() {
        return room_address;
    }

    public void setRoom_address(String room_address) {
        this.room_address = room_address;
    }

    public String getRoom_detail_adress() {
        return room_detail_adress;
    }

    public void setRoom_detail_adress(String room_detail_adress) {
        this.room_detail_adress = room_detail_adress;
    }

    public int getRoom_work_count() {
        return room_work_count;
    }

    public void setRoom_work_count(int room_work_count) {
        this.room_work_count = room_work_count;
    }

    public String getRoom_over_count() {
        return room_over_count;
    }

    public void setRoom_over_count(String room_over_count) {
        this.room_over_count = room_over_count;
    }

    public String getRoom_detail() {
        return room_detail;
    }

    public void setRoom_detail(String room_detail) {
        this.room_detail = room_detail;
    }

    public String getRoom_status() {
        return room_status;
    }

    public void setRoom_status(String room_status) {
        this.room_status = room_status;
    }

    public int getBooster_id() {
        return booster_id;
    }

    public void setBooster_id(int booster_id) {
        this.booster_id = booster_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public BoardRoomDetailBean.FacilitiesBean getFacilities() {
        return facilities;
    }

    public void setFacilities(BoardRoomDetailBean.FacilitiesBean facilities) {
        this.facilities = facilities;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public List<BoardRoomDetailBean.ResourcesListBean> getResources_list() {
        return resources_list;
    }

    public void setResources_list(List<BoardRoomDetailBean.ResourcesListBean> resources_list) {
        this.resources_list = resources_list;
    }

    /**
     * This field is declared after the other accessors, but declaration order has no effect on
     * Java field semantics.
     */
    private List<SettingsBean> settings;

    public List<SettingsBean> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingsBean> settings) {
        this.settings = settings;
    }

    /**
     * Each setting is a name and value pair. The "lable" spelling is the property name used by the
     * accessors.
     */
    public static class SettingsBean implements Serializable {
        public String getLable_name() {
            return lable_name;
        }

        public void setLable_name(String lable_name) {
            this.lable_name = lable_name;
        }

        public String getLable_value() {
            return lable_value;
        }

        public void setLable_value(String lable_value) {
            this.lable_value = lable_value;
        }

        private String lable_name;
        private String lable_value;
    }

    /**
     * Every facility is held as a String rather than a boolean, so any encoding of presence is
     * left to the caller.
     */
    public static class FacilitiesBean implements Serializable {

        private String wifi;
        private String projector;
        private String tv;
        private String white_board;
        private String mike;

        public String getWifi() {
            return wifi;
        }

        public void setWifi(String wifi) {
            this.wifi = wifi;
        }

        public String getProjector() {
            return projector;
        }

        public void setProjector(String projector) {
            this.projector = projector;
        }

        public String getTv() {
            return tv;
        }

        public void setTv(String tv) {
            this.tv = tv;
        }

        public String getMike() {
            return mike;
        }

        public void setMike(String mike) {
            this.mike = mike;
        }

        public String getWhite_board() {
            return white_board;
        }

        public void setWhite_board(String white_board) {
            this.white_board = white_board;
        }
    }

    /**
     * Unlike BoosterInfoBean's ResourcesListBean, this one has no id, business_id or create_time.
     */
    public static class ResourcesListBean implements Serializable {
        private String business_type;
        private String resource_suffix;
        private String resource_url;
        private String update_time;

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getResource_suffix() {
            return resource_suffix;
        }

        public void setResource_suffix(String resource_suffix) {
            this.resource_suffix = resource_suffix;
        }

        public String getResource_url() {
            return resource_url;
        }

        public void setResource_url(String resource_url) {
            this.resource_url = resource_url;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
