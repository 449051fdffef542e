/*
 * Debounces switch toggles on the main thread and applies the final checked state to an allergy
 * hint item. Each toggle cancels the queued DispatchRunnable and posts a new one that carries this
 * listener, the button and the new state. applyChecked refreshes the description and either
 * records the first user change or saves the switch through AllergyHelper.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.DispatchRunnable;
import com.hihonor.android.totemweather.Preconditions;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The handler is bound to the main looper, so delayed runnables run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the single queued runnable; it is replaced on every toggle so that the next toggle can
     * cancel it.
     */
    private DispatchRunnable pendingRunnable;
    final String key;
    final BasicViewHolder holder;
    final AllergyHintSecondaryViewHolder secondaryHolder;

    SwitchCheckListener(BasicViewHolder basicViewHolder, AllergyHintSecondaryViewHolder secondaryViewHolder, String str) {
        this.holder = basicViewHolder;
        this.secondaryHolder = secondaryViewHolder;
        this.key = str;
    }

    public static void applyChecked(SwitchCheckListener switchCheckListener, CompoundButton compoundButton, boolean z) {
        Preconditions.checkParameterNotNull(compoundButton, "buttonView");
        // Nothing happens unless the item view is VISIBLE (0).
        if (switchCheckListener.holder.itemView.getVisibility() == 0) {
            AllergyHintSecondaryViewHolder.refreshDescription(switchCheckListener.secondaryHolder, AllergyHintSecondaryViewHolder.getDescriptionView(switchCheckListener.secondaryHolder), z);
            // The first switch-on after creation only marks the user change and does not save.
            // Later changes, and any switch-off, are saved. For example, on → marked only, then
            // off → saved false.
            if (!AllergyHintSecondaryViewHolder.isUserChanged(switchCheckListener.secondaryHolder) && z) {
                AllergyHintSecondaryViewHolder.markUserChanged(switchCheckListener.secondaryHolder);
            } else {
                AllergyHelper.setAllergySwitch(switchCheckListener.key, z);
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // A null button is ignored, and any runnable already queued stays queued.
        if (compoundButton != null) {
            // Only the last change within 200 ms is applied.
            DispatchRunnable dispatchRunnable = this.pendingRunnable;
            if (dispatchRunnable != null) {
                this.handler.removeCallbacks(dispatchRunnable);
            }
            this.pendingRunnable = new DispatchRunnable(this, 0, compoundButton, z);
            this.handler.postDelayed(this.pendingRunnable, 200L);
        }
    }
}
