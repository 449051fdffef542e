/*
 * A shared LinkMovementMethod that fires the ClickableSpan under the finger when it lifts and
 * tints the link while pressed. Only ACTION_DOWN and ACTION_UP are handled here; every other
 * action goes to the parent class. The touch point becomes a text offset: padding is subtracted,
 * scroll is added, and the layout finds the line and then the offset on it. DOWN adds a
 * pressed-colour background span over the link. UP calls onClick and then adds a normal-colour
 * span. Neither branch removes earlier BackgroundColorSpans, so each touch adds another span over
 * the same range.
 */
package com.hihonor.android.totemweather;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class SpanLinkMovementMethod extends LinkMovementMethod {
    /**
     * Instance.
     */
    static SpanLinkMovementMethod instance;

    /**
     * getInstance.
     *
     * @return SpanLinkMovementMethod
     */
    public static synchronized SpanLinkMovementMethod getInstance() {
        // Created lazily under the class lock, so callers share one instance.
        if (instance == null) {
            instance = new SpanLinkMovementMethod();
        }

        return instance;
    }

    /**
     * onTouchEvent.
     *
     * @param widget widget
     * @param buffer buffer
     * @param event  event
     * @return boolean
     */
    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (widget == null || buffer == null || event == null) {
            return false;
        }

        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(widget, buffer, event);
        }

        int tempX = (int) event.getX();
        int tempY = (int) event.getY();
        // Gives view coordinates in text space. For example, a touch at x 120 with left padding 20
        // and scrollX 30 maps to x 130 in the layout.
        int x = tempX - widget.getTotalPaddingLeft();
        int y = tempY - widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // Finds the spans that cover the touched offset. Only the first is used when several
        // overlap.
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

        if (links.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
                buffer.setSpan(new BackgroundColorSpan(
                                WeatherApplication.getContext().getResources()
                                        .getColor(R.color.private_policy_press_shape_normal)),
                        buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                buffer.setSpan(new BackgroundColorSpan(
                                WeatherApplication.getContext().getResources()
                                        .getColor(R.color.private_policy_press_shape)),
                        buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return true;
        } else {
            // A touch outside any link clears the selection before the parent class handles it.
            Selection.removeSelection(buffer);
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
