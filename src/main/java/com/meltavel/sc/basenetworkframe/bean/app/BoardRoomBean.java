package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * A page of rooms of one type (mett, station or site) at one booster.
 */
public class BoardRoomBean implements Serializable {

    private int total_size;
    private int page_size;
    /**
     * The items are this class's ListDataBean, not BookBean's, though they inherit all of its
     * fields.
     */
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
    public static class ListDataBean extends BookBean.ListDataBean {

        /**
         * room_count is a long, while the inherited room_over_count is text, so comparing the two
         * needs parsing and may meet non-numeric input.
         */
        private long room_count;

        public long getRoom_count() {
            return room_count;
        }

        public void setRoom_count(long room_count) {
            this.room_count = room_count;
        }
    }
}
