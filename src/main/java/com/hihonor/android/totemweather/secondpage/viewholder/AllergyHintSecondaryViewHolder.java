/*
 * Shows a subscription switch for one allergy type, backed by a stored switch state string where
 * "1" means on. On bind it reads that state, seeds it from the default enabled types when none is
 * stored, then sets the switch and the description text. It also attaches a SwitchCheckListener
 * and, while the holder has none, a SettingChangeObserver on the type's Settings.Global URI. The
 * static helpers give those collaborators access to the private description view, the userChanged
 * flag and the refresh methods. onRecycled unregisters the observer so the next bind can create a
 * new one.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.AllergySubscribeHint;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.ArrayUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;

public final class AllergyHintSecondaryViewHolder extends BasicViewHolder {
    /**
     * This is created in bindItem only when null, and cleared in onRecycled only after
     * unregistration succeeds.
     */
    private SettingChangeObserver observer;

    /**
     * Assigned on each bind of an AllergySubscribeHint. Until then it is null, and
     * setDescriptionText ignores a null view.
     */
    private TextView descriptionView;

    /**
     * Reset to false at every bind. It is set to true by markUserChanged, or whenever
     * applySwitchValue applies a state other than "1".
     */
    private boolean userChanged;

    public AllergyHintSecondaryViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * These static bridges let outside collaborators reach this holder's private state and
     * methods.
     */
    public static final void refreshDescription(AllergyHintSecondaryViewHolder holder, TextView descriptionView,
            boolean isOn) {
        holder.setDescriptionText(descriptionView, isOn);
    }

    public static final void refreshSwitch(AllergyHintSecondaryViewHolder holder, HwSwitch detectSwitch,
            String state) {
        holder.applySwitchValue(detectSwitch, state);
    }

    public static final boolean isUserChanged(AllergyHintSecondaryViewHolder holder) {
        return holder.userChanged;
    }

    public static final TextView getDescriptionView(AllergyHintSecondaryViewHolder holder) {
        return holder.descriptionView;
    }

    public static final void markUserChanged(AllergyHintSecondaryViewHolder holder) {
        holder.userChanged = true;
    }

    private final void setDescriptionText(TextView descriptionView, boolean isOn) {
        if (descriptionView == null) {
            return;
        }
        // The text is loaded through the root view's context, and the on or off string is picked
        // from isOn.
        String text = getRootView().getContext().getString(
                isOn ? R.string.allergy_hint_text_on : R.string.allergy_hint_text);
        descriptionView.setText(text);
    }

    private final void applySwitchValue(HwSwitch allergySwitch, String state) {
        // A null switch or an empty state changes nothing: the text, the flag and the checked
        // state all stay as they were.
        if (allergySwitch != null && !TextUtils.isEmpty(state)) {
            setDescriptionText(this.descriptionView, "1".equals(state));
            boolean isChecked = "1".equals(state);
            // userChanged is set before setChecked, so it is already true when any check-change
            // callback triggered by setChecked runs.
            if (!isChecked) {
                userChanged = true;
            }
            allergySwitch.setChecked(isChecked);
        }
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int index, SecondItemData itemData) {
        userChanged = false;
        if (itemData instanceof AllergySubscribeHint) {
            HwSwitch allergySwitch = (HwSwitch) viewHolder.findCachedView(R.id.allergy_hint_switch);
            descriptionView = (TextView) viewHolder.findCachedView(R.id.allergy_hint_description);
            String allergyName = ((AllergySubscribeHint) itemData).getText();
            // The item stays hidden until the switch has been set up, and stays hidden when the
            // hint has no allergy name.
            viewHolder.itemView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(allergyName)) {
                String originalSwitchState = AllergyHelper.getSwitchState(allergyName);
                // With no stored state, a name in the default enabled types becomes "1" and any
                // other name becomes "0". The value is written back, so later binds read a stored
                // state.
                if (TextUtils.isEmpty(originalSwitchState)) {
                    // No stored state yet: fall back to the default enabled types
                    if (ArrayUtils.contains(AllergyHelper.getDefaultEnabledTypes(), allergyName)) {
                        originalSwitchState = "1";
                    } else {
                        originalSwitchState = "0";
                    }
                    AllergyHelper.setAllergySwitch(allergyName, "1".equals(originalSwitchState));
                }
                // The listener is attached before the state is applied, so applySwitchValue's
                // setChecked can reach it.
                allergySwitch.setOnCheckedChangeListener(new SwitchCheckListener(viewHolder, this, allergyName));
                applySwitchValue(allergySwitch, originalSwitchState);
                // A rebound holder keeps its existing observer, together with the name and switch
                // that observer was built with.
                if (this.observer == null) {
                    String switchKey;
                    Uri uri;
                    // Without a switch key the uri is null: the observer is still kept but never
                    // registered.
                    if (!TextUtils.isEmpty(allergyName)
                            && !TextUtils.isEmpty(switchKey = AllergyHelper.getSwitchKey(allergyName))) {
                        uri = Settings.Global.getUriFor(switchKey);
                    } else {
                        uri = null;
                    }
                    // The main-looper Handler makes the observer's change callbacks arrive on the
                    // UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    this.observer = new SettingChangeObserver(uri, allergyName, this, allergySwitch, handler);
                    if (AppContextHolder.getContext() != null && uri != null) {
                        try {
                            ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
                            contentResolver.registerContentObserver(uri, false, this.observer);
                        } catch (Throwable throwable) {
                            Logger2.e("MagicUtil", "AllergyHintSecondaryViewHolder registerContentObserver error");
                        }
                    }
                }
                viewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onRecycled() {
        // Without an app context nothing is unregistered and the observer is kept.
        if (this.observer != null && AppContextHolder.getContext() != null) {
            try {
                ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
                contentResolver.unregisterContentObserver(this.observer);
                // The field is cleared only after a successful unregister. After an exception it
                // stays set, and later binds do not create a new observer.
                this.observer = null;
            } catch (Throwable throwable) {
                Logger2.e("MagicUtil", "AllergyHintSecondaryViewHolder unregisterContentObserver error");
            }
        }
    }
}
