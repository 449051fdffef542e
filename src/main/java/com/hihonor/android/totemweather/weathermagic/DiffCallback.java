/*
 * Lets DiffUtil match home cards by their kind alone and treat a card as unchanged only when
 * Preconditions.equalsNullable finds the old and new cards equal.
 */
package com.hihonor.android.totemweather.weathermagic;

import androidx.recyclerview.widget.DiffUtil;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.BaseCard;

import java.util.ConcurrentModificationException;

/**
 * 参数变化刷新监听
 *
 */
public final class DiffCallback extends DiffUtil.ItemCallback<BaseCard> {
    private final String TAG = "MagicWeatherAdapter.DiffCallback";

    @Override
    public final boolean areItemsTheSame(BaseCard oldItem, BaseCard newItem) {
        Preconditions.checkParameterNotNull(oldItem, "oldItem");
        Preconditions.checkParameterNotNull(newItem, "newItem");
        // Identity is the kind value only, so two cards of the same kind in one list cannot be
        // told apart here.
        return oldItem.kind == newItem.kind;
    }

    /**
     * 是否相等
     *
     * @param oldItem oldItem
     * @param newItem newItem
     * @return 内容是否相同
     */
    @Override
    public final boolean areContentsTheSame(BaseCard oldItem, BaseCard newItem) {
        Preconditions.checkParameterNotNull(oldItem, "oldItem");
        Preconditions.checkParameterNotNull(newItem, "newItem");
        // Starts false so that a ConcurrentModificationException during the comparison is logged
        // and reports the card as changed, making DiffUtil rebind it instead of the diff failing.
        boolean eq = false;
        try {
            eq = Preconditions.equalsNullable(oldItem, newItem);
        } catch (ConcurrentModificationException e) {
            Logger2.error(TAG, "areContentsTheSame ConcurrentModificationException");
        }
        return eq;
    }
}
