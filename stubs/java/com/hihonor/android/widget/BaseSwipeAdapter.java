// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows hold a swipe layout.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
    private SwipeDismissCallback dismissCallback;

    /** The id of the swipe layout in the row at the position. */
    public abstract int getSwipeLayoutResourceId(int position);

    /** Makes a new row. */
    public abstract View generateView(int position, ViewGroup parent);

    /** Binds the row to the item at the position. */
    public abstract void fillValues(int position, View convertView);

    public void setDismissCallback(SwipeDismissCallback callback) {
        this.dismissCallback = callback;
    }

    /** Tells the dismiss callback that the row at the position was swiped away. */
    protected void dismiss(int position) {
        if (dismissCallback != null) {
            dismissCallback.onDismiss(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? generateView(position, parent) : convertView;
        fillValues(position, view);
        return view;
    }
}
