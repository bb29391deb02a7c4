/*
 * Carries one page of messages: total_size and page_size counters plus a list of ListDataBean
 * entries. Each entry holds only strings, including business_id and is_reading, so any numeric or
 * yes/no meaning has to be parsed by the caller. The classes have no logic beyond get/set, and
 * every value starts null or 0 until set.
 */
package com.meltavel.sc.basenetworkframe.bean.login;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's messages.
 */
public class MessageListBean implements Serializable {

    /**
     * Reads 0 when never set; this class does not relate total_size to page_size or to the size of
     * the list.
     */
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
     * One message. message_type is apply or join; business_id holds the application's number as
     * text; is_reading is yes once read.
     */
    public static class ListDataBean implements Serializable {

        private String message_title;
        private String message_content;
        private String message_type;
        /**
         * A String, so using it as a number needs Integer.parseInt, which throws
         * NumberFormatException on null or non-digits.
         */
        private String business_id;
        private String name;
        private String phone;
        /**
         * A string flag, not a boolean: test it as "yes".equals(getIs_reading()), which also gives
         * false for null instead of throwing.
         */
        private String is_reading;
        private String create_time;

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public String getMessage_content() {
            return message_content;
        }

        public void setMessage_content(String message_content) {
            this.message_content = message_content;
        }

        public String getMessage_type() {
            return message_type;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public String getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(String business_id) {
            this.business_id = business_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIs_reading() {
            return is_reading;
        }

        public void setIs_reading(String is_reading) {
            this.is_reading = is_reading;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
