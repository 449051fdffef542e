/*
 * Holds one card view in a public field, so binding can check its concrete class and cast it.
 */
package com.hihonor.android.totemweather.weathermagic.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

final class CardViewHolder extends RecyclerView.ViewHolder {
    public View view;

    public CardViewHolder(ViewGroup view) {
        super(view);
        this.view = view;
    }
}
