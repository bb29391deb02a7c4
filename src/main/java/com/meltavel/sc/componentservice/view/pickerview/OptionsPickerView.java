/*
 * A one-column picker over a list. fill turns the items into texts and rebuilds the single
 * NumberPicker column from them, and confirm reports the chosen index. The list, the wanted
 * selection and the cyclic flag are kept in fields, and setPicker and setSelectOptions each refill
 * the whole column. Calling them in either order therefore ends with the latest list and the
 * latest selection shown.
 */
package com.meltavel.sc.componentservice.view.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.meltavel.sc.componentservice.view.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One-column option picker. Items show their IPickerViewData text, else toString(). Confirm
 * reports the selected index as options1 (options2 and options3 are 0).
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final boolean cyclic;
    private final NumberPicker column;
    private List<T> items;
    private int selected;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.style);
        this.listener = builder.listener;
        this.cyclic = builder.cyclic1;
        this.selected = builder.option1;
        column = addColumn();
        // At construction items is still null, so the column shows one blank entry until setPicker
        // is called.
        fill();
    }

    public void setPicker(List<T> optionsItems) {
        this.items = optionsItems;
        // The list is kept by reference; changes made to it later show only after the next fill.
        fill();
    }

    public void setSelectOptions(int option1) {
        this.selected = option1;
        fill();
    }

    private void fill() {
        int count = items == null ? 0 : items.size();
        if (count == 0) {
            // With no items the column still gets a single blank value, because NumberPicker needs
            // a range of at least one value; that value does not wrap.
            setColumn(column, 0, 0, 0, new String[]{""}, false);
            return;
        }
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            T item = items.get(i);
            // A null item is shown as "null" through String.valueOf.
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The selection is clamped; for example, selected 5 with 3 items selects index 2.
        setColumn(column, 0, count - 1, selected, texts, cyclic);
    }

    @Override
    protected void onSubmit(View v) {
        // With no items there is nothing to report.
        if (listener != null && items != null && !items.isEmpty()) {
            // The column's range starts at 0, so its value is directly the index into items.
            listener.onOptionsSelect(column.getValue(), 0, 0, v);
        }
    }

    public static class Builder extends StyleBuilder<Builder> {
        private final OnOptionsSelectListener listener;
        private boolean cyclic1;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setContentTextSize(int size) {
            style.contentSize = size;
            return this;
        }

        /** Only the first column exists here. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
