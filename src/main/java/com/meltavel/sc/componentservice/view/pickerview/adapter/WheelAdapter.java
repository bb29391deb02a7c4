/*
 * Supplies a wheel picker's items by count, by index and by reverse lookup.
 */
package com.meltavel.sc.componentservice.view.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();
    T getItem(int index);
    int indexOf(T o); //在List中第一次出现的索引
}
