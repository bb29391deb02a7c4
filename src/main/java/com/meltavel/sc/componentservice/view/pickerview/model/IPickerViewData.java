/*
 * Lets a model object supply the text that a picker shows for it.
 */
package com.meltavel.sc.componentservice.view.pickerview.model;

public interface IPickerViewData {
    /**
     * 返回需要进行转换的文字
     *
     * @return 返回需要显示的条目名称
     */
    String getPickerViewText();
}
