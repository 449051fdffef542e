/*
 * Looks up one child view lazily: each instance holds a root view and a kind, and invoke returns
 * whatever findViewById gives for the id that kind selects, cast to the expected view class. Kinds
 * 0 to 4 cover the web link and version views. The rest cover card titles, title icons, tips,
 * content text, the no-data text, the life-index list, the pressure dial and the air bar. Several
 * kinds share an id; for example, 5, 10 and 15 all read item_title, so the kind picks the id and
 * cast, not the layout searched.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.view.DialPressureView;
import com.hihonor.android.totemweather.view.second.GradientHorizontalBarView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ViewFieldSupplier implements Provider {

    /**
     * Values 0 to 18 have their own case; any other value, negatives included, falls to the
     * default and reads item_title_icon like 6 and 11.
     */
    public final int kind;

    public final View view;

    public ViewFieldSupplier(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // An id absent from the view yields null, which every cast lets through; a view of another
        // class at that id throws ClassCastException.
        switch (kind) {
            case 0: {
                return (ImageView) view.findViewById(R.id.iv_weather_web);
            }
            case 1: {
                return (HwTextView) view.findViewById(R.id.tv_weather_web);
            }
            case 2: {
                return (HwTextView) view.findViewById(R.id.tv_weather_web_pre);
            }
            case 3: {
                return (TextView) view.findViewById(R.id.tv_weather_version);
            }
            case 4: {
                // Returned uncast, as a plain View.
                return view.findViewById(R.id.version_layout);
            }
            case 5: {
                return (HwTextView) view.findViewById(R.id.item_title);
            }
            case 6: {
                return (HwImageView) view.findViewById(R.id.item_title_icon);
            }
            case 7: {
                return (RecyclerView) view.findViewById(R.id.rv_life_index);
            }
            case 8: {
                return (ConstraintLayout) view.findViewById(R.id.title_layout);
            }
            case 9: {
                return (HwTextView) view.findViewById(R.id.tv_no_data);
            }
            case 10: {
                return (HwTextView) view.findViewById(R.id.item_title);
            }
            case 11: {
                return (HwImageView) view.findViewById(R.id.item_title_icon);
            }
            case 12: {
                return (HwTextView) view.findViewById(R.id.tv_bottom_tips);
            }
            case 13: {
                return (HwTextView) view.findViewById(R.id.tv_content);
            }
            case 14: {
                return (DialPressureView) view.findViewById(R.id.pressure_dial_view);
            }
            case 15: {
                return (HwTextView) view.findViewById(R.id.item_title);
            }
            case 16: {
                return (HwTextView) view.findViewById(R.id.tv_bottom_tips);
            }
            case 17: {
                return (GradientHorizontalBarView) view.findViewById(R.id.bar_air_aqr);
            }
            case 18: {
                return (HwTextView) view.findViewById(R.id.tv_content);
            }
            default: {
                return (HwImageView) view.findViewById(R.id.item_title_icon);
            }
        }
    }

}
