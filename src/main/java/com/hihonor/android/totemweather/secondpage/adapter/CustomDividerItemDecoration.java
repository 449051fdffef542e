/*
 * Draws a one-pixel horizontal divider under every visible RecyclerView row except the last, in a
 * fixed colour and inset from the padded left and right edges by a dimension resource.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;

public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    private final Paint dividerPaint;

    public CustomDividerItemDecoration(Activity context) {
        this.context = context;
        dividerPaint = new Paint();
        // The colour is resolved once at construction with a null theme and reused for every
        // frame.
        dividerPaint.setColor(context.getResources().getColor(R.color.secondary_about_dialog_divider, null));
    }

    @Override
    public final void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Resolved again each frame; if it comes to 36 px and the padded row spans 0 to 1080, the
        // divider runs from 36 to 1044.
        int width = (int) context.getResources().getDimension(R.dimen.dimen_12dp);

        // Stopping one short of childCount leaves no line under the last visible child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin and is exactly one pixel tall.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + 1;
            c.drawRect(left + width, top, right - width, bottom, dividerPaint);
        }
    }
}
