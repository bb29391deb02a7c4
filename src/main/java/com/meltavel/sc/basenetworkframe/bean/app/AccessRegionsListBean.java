package com.meltavel.sc.basenetworkframe.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder for a list of grouped entries. The list is never initialised here, so it stays
 * null until a setter or a deserializer fills it.
 */
public class AccessRegionsListBean implements Serializable {

    private List<ItemsBeanX> items;

    public List<ItemsBeanX> getItems() {
        return items;
    }

    public void setItems(List<ItemsBeanX> items) {
        this.items = items;
    }

    /**
     * One group with its own title, two check flags and an index string. It is Serializable, like
     * the parent that holds it.
     */
    public static class ItemsBeanX implements Serializable {
        private String title;
        /**
         * The field name is spelled "cheked", and the accessors follow that spelling. Renaming it
         * changes the bean property name that reflection-based mappers see.
         */
        private boolean cheked;
        private boolean checkedIconShow;
        private String title_index;
        /**
         * The children use the element type declared in AccessRegionsBean, so changes to that
         * class affect this list.
         */
        private List<AccessRegionsBean.ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isCheked() {
            return cheked;
        }

        public void setCheked(boolean cheked) {
            this.cheked = cheked;
        }

        public boolean isCheckedIconShow() {
            return checkedIconShow;
        }

        public void setCheckedIconShow(boolean checkedIconShow) {
            this.checkedIconShow = checkedIconShow;
        }

        public String getTitle_index() {
            return title_index;
        }

        public void setTitle_index(String title_index) {
            this.title_index = title_index;
        }

        public List<AccessRegionsBean.ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<AccessRegionsBean.ItemsBean> items) {
            this.items = items;
        }
    }
}
