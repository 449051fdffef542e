/*
 * Clickable text span drawn in the link color without underline, whose click acts through an
 * AdCallbackDispatcher. The click reads the dispatcher's kind and target: kind 9 treats the target
 * as a Context and opens the terms screen with a heading chosen by mode 1 or 2 plus the stored
 * title, and any other kind treats the target as a RefreshCallback and refreshes on mode 3. Mode
 * values that match no branch do nothing.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkClickableSpan extends ClickableSpan {

    public LinkClickableSpan(Context context, int i, String str, AdCallbackDispatcher clickAction) {
        this.mode = i;
        this.context = context;
        this.title = str;
        this.handler = clickAction;
    }

    private final Context context;
    private final AdCallbackDispatcher handler;
    /**
     * 1 and 2 pick the terms heading, 3 triggers a refresh; any other value makes the click do
     * nothing.
     */
    private int mode;
    /**
     * Passed to the terms jump as its second argument, next to the localized heading.
     */
    private String title;

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Turns off the underline set by the default link styling, leaving only the color to mark
        // the link.
        textPaint.setUnderlineText(false);
        textPaint.setColor(context.getColor(R.color.textColorLink));
    }

    @Override
    public final void onClick(View view) {
        AdCallbackDispatcher handler = this.handler;
        // With no dispatcher the click does nothing.
        if (handler != null) {
            int mode = this.mode;
            String title = this.title;
            AdCallbackDispatcher dispatcher = handler;
            int opcode = dispatcher.kind;
            Object target = dispatcher.target;
            switch (opcode) {
                // Needs a Context target; mode 1 uses the weather agreement heading, mode 2 the
                // newer agreement heading, and mode 3 does nothing in this branch.
                case 9: {
                    Context context = (Context) target;
                    Integer[] linkTypes = AmsUtils.AGREEMENT_NUMBERS;
                    if (mode == 1) {
                        CoroutineContextUtils.jumpToTermsConditions(context.getString(R.string.weather_user_agreement_title), title);
                        break;
                    }
                    if (mode == 2) {
                        CoroutineContextUtils.jumpToTermsConditions(context.getString(R.string.user_agreement_title_new), title);
                    }
                    break;
                }
                // For every other opcode, target must be a RefreshCallback, and only mode 3 reaches
                // it.
                default: {
                    RefreshCallback host = (RefreshCallback) target;
                    Integer[] linkTypes = AmsUtils.AGREEMENT_NUMBERS;
                    if (mode == 3) {
                        host.onRefresh();
                    }
                    break;
                }
            }
        }
    }
}
