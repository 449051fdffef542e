/*
 * Base for view holders that installs an AdTouchListener on the item view at construction, keeps
 * it for getTouchListener callers, and offers onBind as an empty hook subclasses may override.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AdTouchListener;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private AdTouchListener touchListener;

    public BaseViewHolder(View view) {
        super(view);
        this.touchListener = new AdTouchListener(view);
        view.setOnTouchListener(this.touchListener);
    }

    public final AdTouchListener getTouchListener() {
        return this.touchListener;
    }

    public void onBind() {
    }
}
