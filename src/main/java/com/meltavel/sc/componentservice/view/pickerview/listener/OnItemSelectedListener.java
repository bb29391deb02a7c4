/*
 * Receives the index of an item once that item is selected.
 */
package com.meltavel.sc.componentservice.view.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
