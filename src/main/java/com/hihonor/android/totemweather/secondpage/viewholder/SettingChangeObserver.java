/*
 * Re-reads an allergy switch setting by its key and pushes that state into a switch owned by an
 * AllergyHintSecondaryViewHolder whenever a change notification arrives. The handler given to the
 * constructor decides which thread onChange runs on.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;

public final class SettingChangeObserver extends ContentObserver {
    final String key;
    final AllergyHintSecondaryViewHolder holder;
    final HwSwitch switchView;
    final Uri uri;

    SettingChangeObserver(Uri uri2, String str, AllergyHintSecondaryViewHolder secondaryViewHolder, HwSwitch hwSwitch, Handler handler) {
        super(handler);
        this.uri = uri2;
        this.key = str;
        this.holder = secondaryViewHolder;
        this.switchView = hwSwitch;
    }

    @Override
    public final void onChange(boolean z, Uri uri2) {
        super.onChange(z, uri2);
        // A null URI counts as a change to the watched URI. Any other URI must equal the stored
        // one, or the notification is ignored and the switch is not refreshed.
        if (uri2 == null || Preconditions.equalsNullable(uri2, this.uri)) {
            AllergyHintSecondaryViewHolder.refreshSwitch(this.holder, this.switchView, AllergyHelper.getSwitchState(this.key));
        }
    }
}
