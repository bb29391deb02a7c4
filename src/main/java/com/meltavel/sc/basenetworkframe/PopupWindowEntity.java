package com.meltavel.sc.basenetworkframe;

/**
 * One entry of a popup list: its id, the shown name, and whether it is the picked one.
 */
public class PopupWindowEntity {

    private String id;
    private String name;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * isBoolean and setBoolean read and write the checked flag, which starts false.
     */
    public boolean isBoolean() {
        return checked;
    }

    public void setBoolean(boolean checked) {
        this.checked = checked;
    }
}
