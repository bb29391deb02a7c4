package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * Holds only a list of strings. It stays null unless set.
 */
public class AddStaffBean implements Serializable {

    private List<String> open_list;

    public List<String> getOpen_list() {
        return open_list;
    }

    public void setOpen_list(List<String> open_list) {
        this.open_list = open_list;
    }
}
