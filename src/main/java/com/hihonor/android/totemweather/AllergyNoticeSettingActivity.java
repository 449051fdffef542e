/*
 * Lets the user toggle allergy notice categories and shows whether the allergy notification
 * channel is open. onCreate builds the blurred UI mode before super.onCreate, then binds six
 * checkboxes, each to a stored boolean under its own key. onResume re-reads the channel switch
 * string every time the screen returns, so the status text follows changes made in system
 * settings.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AllergyNoticeSettingActivity extends BaseFragmentActivity {
    public static final int DEFAULT_STATUS = 0;

    private final String TAG = "NoticeSettingActivity";

    private TextView statusView;

    /**
     * Opens the system notification settings for this app's allergy channel; a failure to start is
     * logged, not thrown. The click is reported first, so it is counted even when no settings
     * screen can start.
     */
    public static void jumpToChannel(AllergyNoticeSettingActivity activity) {
        AnalyticsUtils.reportClickEvent(activity.getLocalClassName(),
                "setting_notice_allergy");
        try {
            // The settings page needs both the package and the channel id extras to land on the
            // right channel.
            Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", "weather_allergy");
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger2.error(activity.TAG, LogUtils.concat("start jumpToChannel ", e.getMessage()));
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Background and secondary colours both use the settings background colour, and the tool
        // bar id anchors the corner radius and top margin.
        UikitModeBuilder uikitMode = new UikitModeBuilder(this);
        uikitMode.setListener(UikitModeType.MODE_BLUR);
        uikitMode.setCancelable();
        uikitMode.setCardColor(getColor(R.color.settings_background_color));
        uikitMode.setSecondaryColor(getColor(R.color.settings_background_color));
        uikitMode.setCornerRadius(R.id.tool_bar);
        uikitMode.setMarginTop(R.id.tool_bar);
        setMUikitModeCompat(uikitMode.build());
        super.onCreate(savedInstanceState);

        Logger2.d(TAG, "onCreate");
        setContentView(R.layout.activity_allerg_notice_setting);
        HwToolbar settingAllergyTitle = (HwToolbar)findViewById(R.id.tool_bar);
        setActionBar(settingAllergyTitle);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        statusView = (TextView)findViewById(R.id.notification_allergy_status);
        HwCheckBox mHwPollenCheckBox = (HwCheckBox)findViewById(R.id.allergy_pollen_switch);
        setupAllergyBox(mHwPollenCheckBox, "pollen");

        HwCheckBox mHwDustMiteCheckBox = (HwCheckBox)findViewById(R.id.allergy_mite_switch);
        setupAllergyBox(mHwDustMiteCheckBox, "mite");

        HwCheckBox mHwTinaeCheckBox = (HwCheckBox)findViewById(R.id.allergy_fungi_switch);
        setupAllergyBox(mHwTinaeCheckBox, "fungi");

        HwCheckBox mHwCockroachCheckBox = (HwCheckBox)findViewById(R.id.allergy_cockroach_switch);
        setupAllergyBox(mHwCockroachCheckBox, "cockroach");
        HwCheckBox mHwMosquitoCheckBox = (HwCheckBox)findViewById(R.id.allergy_mosquito_switch);
        setupAllergyBox(mHwMosquitoCheckBox, "mosquito");
        HwCheckBox mHwAnimalHairCheckBox = (HwCheckBox)findViewById(R.id.allergy_pet_switch);
        setupAllergyBox(mHwAnimalHairCheckBox, "pet");
        findViewById(R.id.layout_open).setOnClickListener(new ClickListenerAdapter(this, 0));
        // Binds the settings scroll view to the UI mode only when a mode was built.
        if (getMUikitModeCompat() != null) {
            ViewStyle compat = getMUikitModeCompat();
            if (compat != null) {
                View findViewById = findViewById(R.id.setting_scroll_view);
                compat.bindScrollView((HwScrollView)findViewById);
            }
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Read on each resume rather than once, so a change made in system settings shows on
        // return.
        String nmsSwitch = NotificationFactory.getInstance().getChannelSwitchState();
        Logger2.d(TAG, LogUtils.concat("nmsSwitch: ", nmsSwitch));
        if (!TextUtils.isEmpty(nmsSwitch)) {
            // A string without a comma leaves the status text unchanged.
            if (StringUtils2.contains(nmsSwitch, ",", false)) {
                List parts = StringsKt.split(nmsSwitch, new String[]{","}, false, 0);
                // drop trailing empty entries
                List trimmed = CollectionsKt.emptyList();
                if (!parts.isEmpty()) {
                    // Walks back from the end to the last non-empty entry. For 8 parts with the
                    // last two empty, previous() stops at index 5, and nextIndex()+1 keeps 6. If
                    // every entry is empty, trimmed stays empty.
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            trimmed = CollectionsKt.take((Iterable) parts, iterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                String[] switchStr = (String[])((Collection)trimmed).toArray(new String[0]);
                // Only exactly six entries, after trailing empties are dropped, update the status,
                // and the sixth entry decides the text. Example: "1,1,0,1,1,1," splits into seven
                // parts, the empty last one is dropped, leaving six, and index 5 holds "1", so it
                // shows open. Any other value shows closed.
                if (switchStr.length == 6) {
                    if (statusView != null) {
                        TextView view = statusView;
                        view.setText(AppUtils.stringToInt(0, switchStr[5]) == 1 ?
                                R.string.notification_allergy_open : R.string.notification_allergy_close);
                    }
                }
            }
        }
    }

    /**
     * Reads the box's saved state from PreferenceStore under the same key that names it, and an
     * unknown key leaves the box unchecked. The state is set before the listener is attached, so
     * this initial set fires no change event.
     */
    private static void setupAllergyBox(final HwCheckBox checkBox, final String key) {
        boolean checked;
        IndexBeanFactory.getInstance();
        switch (key) {
            case "cockroach":
                checked = PreferenceStore.instance.getBoolean("cockroach", false);
                break;
            case "pollen":
                checked = PreferenceStore.instance.getBoolean("pollen", false);
                break;
            case "mosquito":
                checked = PreferenceStore.instance.getBoolean("mosquito", false);
                break;
            case "pet":
                checked = PreferenceStore.instance.getBoolean("pet", false);
                break;
            case "mite":
                checked = PreferenceStore.instance.getBoolean("mite", false);
                break;
            case "fungi":
                checked = PreferenceStore.instance.getBoolean("fungi", false);
                break;
            default:
                checked = false;
                break;
        }

        checkBox.setChecked(checked);
        // Each box gets its own listener keyed by the same string used to read its state.
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(key, 2));
    }
}
