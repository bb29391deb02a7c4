package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;

/**
 * One field of an activity's sign-up form. type: 0 text, 1 edit, 2 drop-down, 3 multi-line;
 * name_en names the ApplysBean value it fills. inputType and content are kept on the client.
 */
public class SignUpBean implements Serializable {

    private String name;
    private String name_en;
    /**
     * An unset type reads 0, which is the text type.
     */
    private int type;
    /**
     * Plain text; the values it may take are not fixed by this class.
     */
    private String inputType;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
