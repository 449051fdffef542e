/*
 * Placeholder holder whose bindItem binds nothing, so the item view stays as it was inflated.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.view.View;

import com.hihonor.android.totemweather.SecondItemData;

/**
 * 二级页空视图条目的ViewHolder
 */
public class EmptyViewHolder extends BasicViewHolder {
    /**
     * 对当前ViewHolder的绑定View
     *
     * @param itemView     当前ViewHolder绑定的View
     */
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binding is a no-op; position and data are ignored.
     */
    @Override
    public final void bindItem(BasicViewHolder holder, int position, SecondItemData itemData) {

    }
}
