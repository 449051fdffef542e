/*
 * Builds the accessibility description for one of four text areas of OriginDesViewHolder, with
 * kind choosing which: 0 the start city, 1 the destination city, 2 the start time, any other value
 * the end time. Each branch checks its arguments, lets the base delegate fill the node, then marks
 * it clickable, sets the content description from the holder's TextViews as they read at that
 * moment, and adds the click action.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.hihonor.android.totemweather.secondpage.viewholder.OriginDesViewHolder;

/*
 * 功能描述: 起终点城市信息的无障碍描述
 */
public final class OriginDescAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Fixed at construction, so one instance always describes the same area.
     */
    public final int kind;
    final OriginDesViewHolder viewHolder;

    public OriginDescAccessibilityDelegate(OriginDesViewHolder originDesViewHolder, int i) {
        this.kind = i;
        this.viewHolder = originDesViewHolder;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo accessibilityNodeInfo) {
        int i = this.kind;
        CharSequence str = null;
        CharSequence str2 = null;
        CharSequence str3 = null;
        CharSequence str4 = null;
        OriginDesViewHolder originDesViewHolder = this.viewHolder;
        switch (i) {
            case 0:
                Preconditions.checkParameterNotNull(host, "host");
                Preconditions.checkParameterNotNull(accessibilityNodeInfo, "info");
                // The base call comes before the changes below; run after them, the base setup
                // would overwrite the description and clickable state set here.
                super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(true);
                // The label string and the city name are joined with no separator, so the spoken
                // text is the label followed directly by the name.
                StringBuilder sb = new StringBuilder();
                sb.append(WeatherApplication.e().getString(R.string.start_ori_city));
                TextView startCityName = OriginDesViewHolder.getStartCityName(originDesViewHolder);
                if (startCityName != null) {
                    str = startCityName.getText();
                }
                sb.append(str);
                accessibilityNodeInfo.setContentDescription(sb.toString());
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
            case 1:
                Preconditions.checkParameterNotNull(host, "host");
                Preconditions.checkParameterNotNull(accessibilityNodeInfo, "info");
                super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(true);
                StringBuilder sb2 = new StringBuilder();
                // Same steps as kind 0, using the destination label and the end city name.
                sb2.append(WeatherApplication.e().getString(R.string.start_des_city));
                TextView endCityName = OriginDesViewHolder.getEndCityName(originDesViewHolder);
                if (endCityName != null) {
                    str2 = endCityName.getText();
                }
                sb2.append(str2);
                accessibilityNodeInfo.setContentDescription(sb2.toString());
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
            case 2:
                Preconditions.checkParameterNotNull(host, "host");
                Preconditions.checkParameterNotNull(accessibilityNodeInfo, "info");
                super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(true);
                // Time branches use no label: the time text is followed directly by its
                // description text.
                StringBuilder sb3 = new StringBuilder();
                TextView startCityTime = OriginDesViewHolder.getStartCityTime(originDesViewHolder);
                sb3.append(startCityTime != null ? startCityTime.getText() : null);
                TextView startCityTimeDesc = OriginDesViewHolder.getStartCityTimeDesc(originDesViewHolder);
                if (startCityTimeDesc != null) {
                    str3 = startCityTimeDesc.getText();
                }
                sb3.append(str3);
                accessibilityNodeInfo.setContentDescription(sb3.toString());
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
            default:
                // Mirrors kind 2 with the end-city time views.
                Preconditions.checkParameterNotNull(host, "host");
                Preconditions.checkParameterNotNull(accessibilityNodeInfo, "info");
                super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(true);
                StringBuilder sb4 = new StringBuilder();
                TextView endCityTime = OriginDesViewHolder.getEndCityTime(originDesViewHolder);
                sb4.append(endCityTime != null ? endCityTime.getText() : null);
                TextView endCityTimeDesc = OriginDesViewHolder.getEndCityTimeDesc(originDesViewHolder);
                if (endCityTimeDesc != null) {
                    str4 = endCityTimeDesc.getText();
                }
                sb4.append(str4);
                accessibilityNodeInfo.setContentDescription(sb4.toString());
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
        }
    }
}
