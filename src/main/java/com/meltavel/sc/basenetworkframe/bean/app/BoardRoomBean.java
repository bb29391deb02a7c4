package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * A page of rooms of one type (mett, station or site) at one booster.
 */
public class BoardRoomBean implements Serializable {

    private int total_size;
    private int page_size;
    private List<ListDataBean> list_data;

    public int getTotal_size() {
        return total_size;
    }

    public void setTotal_size(int total_size) {
        this.total_size = total_size;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public void setList_data(List<ListDataBean> list_data) {
        this.list_data = list_data;
    }

    /**
     * One room; room_amount is in fen, room_over_count is the free count as text.
     */
    public static class ListDataBean implements Serializable {

        private int id;
        private String room_name;
        private long room_count;
        private long room_amount;
        private String room_detail_adress;
        private String room_over_count;
        private List<ResourcesListBean> resources_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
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

        public String getRoom_detail_adress() {
            return room_detail_adress;
        }

        public void setRoom_detail_adress(String room_detail_adress) {
            this.room_detail_adress = room_detail_adress;
        }

        public String getRoom_over_count() {
            return room_over_count;
        }

        public void setRoom_over_count(String room_over_count) {
            this.room_over_count = room_over_count;
        }

        public List<ResourcesListBean> getResources_list() {
            return resources_list;
        }

        public void setResources_list(List<ResourcesListBean> resources_list) {
            this.resources_list = resources_list;
        }
    }
}
