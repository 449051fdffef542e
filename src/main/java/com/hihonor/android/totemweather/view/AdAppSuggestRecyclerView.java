/*
 * Forwards this recycler view's window lifecycle callbacks to an ExposureViewHolder built around
 * the view itself. Either constructor creates the holder. Attaching, detaching and window
 * visibility changes then call onAttached, onDetached or onVisibilityChanged on it, after the
 * superclass has handled the event.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.BaseViewHolder2;
import com.hihonor.android.totemweather.Preconditions;

public final class AdAppSuggestRecyclerView extends TouchHandleRecylcerView {
    public static final int STABILITY = 0;

    private ExposureViewHolder exposureViewHolder;

    public AdAppSuggestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkParameterNotNull(context, "context");
        // The field has no initializer, so it is still null here and the holder is created on this
        // path. The callbacks below still check it for null before using it.
        if (this.exposureViewHolder == null) {
            this.exposureViewHolder = new ExposureViewHolder(this);
        }
    }

    public AdAppSuggestRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Preconditions.checkParameterNotNull(context, "context");
        if (this.exposureViewHolder == null) {
            this.exposureViewHolder = new ExposureViewHolder(this);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read into a local typed as BaseViewHolder2, so only the base-type hooks are called.
        BaseViewHolder2 baseViewHolder2 = this.exposureViewHolder;
        if (baseViewHolder2 != null) {
            baseViewHolder2.onAttached();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BaseViewHolder2 baseViewHolder2 = this.exposureViewHolder;
        if (baseViewHolder2 != null) {
            baseViewHolder2.onDetached();
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        BaseViewHolder2 baseViewHolder2 = this.exposureViewHolder;
        if (baseViewHolder2 != null) {
            baseViewHolder2.onVisibilityChanged();
        }
    }

    @Override
    public final void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }
}
