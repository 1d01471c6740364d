// Stand-in for Android-PickerView's ArrayWheelAdapter (com.bigkoo.pickerview, not served): the items
// of a WheelView, read live from the caller's list so that a refilled list shows on the next setAdapter.
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {

    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? mItems.get(index) : null;
    }
}
