package com.meltavel.sc.basenetworkframe.bean.app;

import java.util.List;

/**
 * One section of a multi-type list: its rows and the id of the view type that shows them.
 */
public class ViewModelEntity<T> {

    /**
     * Not Serializable, unlike the beans around it; list is null and modelId 0 until set.
     */
    private List<T> list;
    private int modelId;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
