package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Task that prepares privacy sign dialog content.
 */
public final class PrivacySignDialogTask implements RefreshCallback {

    public final AdSlotParams contentHolder;

    public final Context context;

    public final String leadingText;

    public final String linkText;

    public final String trailingText;

    public final AdSlotParams linkTargetHolder;

    public final HwTextView contentView;

    public final AdSlotParams dialogBuilderHolder;

    public final View dialogView;

    public final RefreshCallback nextCallback;

    /**
     * Create the task.
     *
     * @param contentHolder holder that receives the formatted content
     * @param context activity context
     * @param leadingText first format argument
     * @param linkText second format argument, shown as a link
     * @param trailingText third format argument
     * @param linkTargetHolder holder of the link target
     * @param contentView view showing the content
     * @param dialogBuilderHolder holder of the dialog builder
     * @param dialogView dialog content view
     * @param nextCallback callback run afterwards
     */
    public PrivacySignDialogTask(AdSlotParams contentHolder,
                                 Activity context,
                                 String leadingText,
                                 String linkText,
                                 String trailingText,
                                 AdSlotParams linkTargetHolder,
                                 HwTextView contentView,
                                 AdSlotParams dialogBuilderHolder,
                                 View dialogView,
                                 RefreshCallback nextCallback) {
        this.contentHolder = contentHolder;
        this.context = context;
        this.leadingText = leadingText;
        this.linkText = linkText;
        this.trailingText = trailingText;
        this.linkTargetHolder = linkTargetHolder;
        this.contentView = contentView;
        this.dialogBuilderHolder = dialogBuilderHolder;
        this.dialogView = dialogView;
        this.nextCallback = nextCallback;
    }

    /**
     * Formats the force-sign text, makes linkText clickable, attaches dialogView to the builder,
     * then runs nextCallback.
     */
    @Override
    public final void onRefresh() {
        AdSlotParams holder = this.contentHolder;
        Context ctx = this.context;
        String content = ctx.getString(R.string.ams_privacy_change_force_sign_content,
                this.leadingText, this.linkText, this.trailingText);

        // contentHolder keeps the plain formatted string, and the span below is built from it.
        // Other holders of contentHolder see the text without spans.
        holder.value = content;
        SpannableString s = new SpannableString((CharSequence) holder.value);
        // The clickable span covers linkText and points at linkTargetHolder.value. The value 2 is
        // passed through unchanged.
        LocaleUtils.addClickableSpan(ctx, s, this.linkText, 2, (String) this.linkTargetHolder.value);

        HwTextView contentView = this.contentView;
        // A null contentView only skips setting the text. The dialog view is still set and
        // nextCallback still runs.
        if (contentView != null) {
            contentView.setText(s);
        }

        // dialogBuilderHolder.value must hold an AlertDialog.Builder, or the cast throws
        // ClassCastException.
        AdSlotParams dialogHolder = this.dialogBuilderHolder;
        ((AlertDialog.Builder) dialogHolder.value).setView(this.dialogView);

        // Runs last, so the next step sees the builder with its view already attached.
        this.nextCallback.onRefresh();
    }
}
