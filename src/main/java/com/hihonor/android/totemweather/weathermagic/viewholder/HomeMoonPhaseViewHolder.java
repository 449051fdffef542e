/*
 * Fills a moon-phase card with its title, phase image and name, the next moonrise or moonset, and
 * the next full moon, then adjusts the layout for two host types. bind first fills the texts for
 * any MoonPhaseCard2. After that, a MoonPhaseCard gets its constraints rearranged, stacked or side
 * by side, by measuring those texts against half the RecyclerView width. Separately, a
 * WeatherCardPage gets its row text shrunk until the rows fit the full width. Both layout steps
 * measure text set earlier in the same call, so they must run after the filling part. The card's
 * enabled flag chooses between real values and "--" placeholders and sets the text color through
 * applyTextColor.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.MoonPhaseCard;
import com.hihonor.android.totemweather.MoonPhaseCard2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.WeatherCardPage;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * ViewHolder for the moon phase card.
 */
public class HomeMoonPhaseViewHolder extends BaseViewHolder {
    private ConstraintLayout container;
    private HwImageView titleIcon;
    private HwTextView titleText;
    private HwImageView moonImage;
    private HwTextView moonTypeText;
    private HwTextView riseOrSetText;
    private HwTextView riseOrSetTimeText;
    private HwTextView nextFullMoonText;
    private HwTextView nextFullMoonTimeText;
    private View divider;
    /**
     * HH:mm formatter in the device locale; its time zone is reset to the card's zone on every
     * bind.
     */
    private SimpleDateFormat timeFormat = null;
    private LinearLayout riseSetLayout = null;
    /**
     * Width budget for the layout steps, overwritten on each bind. It is half the RecyclerView
     * width for a MoonPhaseCard and the full width for a WeatherCardPage.
     */
    private int parentWidth = 0;
    /**
     * Prefix put before the moonrise/moonset label.
     */
    private String separator = " ";

    public HomeMoonPhaseViewHolder(View view) {
        super(view);
        this.container = (ConstraintLayout) view.findViewById(R.id.ccl_moon_phase);
        this.titleIcon = (HwImageView) view.findViewById(R.id.item_title_icon);
        this.titleText = (HwTextView) view.findViewById(R.id.item_title);
        this.moonImage = (HwImageView) view.findViewById(R.id.moon_phase_iv);
        this.moonTypeText = (HwTextView) view.findViewById(R.id.moon_phase_type_tv);
        this.riseOrSetText = (HwTextView) view.findViewById(R.id.moon_rise_or_set_tv);
        this.riseOrSetTimeText = (HwTextView) view.findViewById(R.id.moon_rise_or_set_time_tv);
        this.nextFullMoonText = (HwTextView) view.findViewById(R.id.next_full_moon_tv);
        this.nextFullMoonTimeText = (HwTextView) view.findViewById(R.id.next_full_moon_time_tv);
        this.divider = view.findViewById(R.id.divider_line);
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.riseSetLayout = (LinearLayout) view.findViewById(R.id.moon_rise_or_set_layout);
    }

    /**
     * Enabled text gets magic_text_primary_inverse_translucent and disabled text a static 60%
     * white, both read through the item view's context.
     */
    private void applyTextColor(HwTextView hwTextView, boolean z) {
        hwTextView.setTextColor(z ? this.itemView.getContext()
            .getColor(R.color.magic_text_primary_inverse_translucent)
            : this.itemView.getContext()
                .getColor(R.color.white_60_percent_color_static));
    }

    /**
     * A card of none of the three handled types changes nothing. For a MoonPhaseCard or
     * WeatherCardPage, recyclerView is dereferenced for its width.
     */
    public final void bind(View view, BaseCard baseCard, WeatherNotifyMarker weatherNotifyMarker,
                           RecyclerView recyclerView) {
        String clickPayload;
        if (baseCard instanceof MoonPhaseCard2) {
            MoonPhaseCard2 moonPhaseCard2 = (MoonPhaseCard2) baseCard;
            if (view instanceof BlurConstraintCardLayout) {
                ((BlurConstraintCardLayout) view).setBackgroundFrom(moonPhaseCard2.config);
            }
            boolean z = moonPhaseCard2.enabled;
            // A uikit vector icon has auto-mirroring turned off so the moon is not flipped in RTL
            // layouts. Any other drawable, or none, falls back to setting the resource id
            // directly.
            Drawable drawable = AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_weather_moon_6);
            if (drawable != null) {
                if (drawable instanceof HnIconVectorDrawable) {
                    drawable.setAutoMirrored(false);
                    ((HwImageView) this.titleIcon).setImageDrawable(drawable);
                } else {
                    this.titleIcon.setImageResource(R.drawable.ic_weather_moon_6);
                }
            } else {
                this.titleIcon.setImageResource(R.drawable.ic_weather_moon_6);
            }
            this.titleText.setText(R.string.moon_phase_title);
            this.timeFormat.setTimeZone(moonPhaseCard2.timeZone);
            int moonType = moonPhaseCard2.getMoonType();
            // -1 marks a missing phase: it is logged, and the image and phase name keep their
            // previous content.
            if (moonType == -1) {
                Logger2.error("HomeMoonPhaseViewHolder", "moonType is -1");
            } else {
                // Phase mapping: 0 new moon, 1 waxing crescent, 2 first quarter, 3 waxing gibbous,
                // 5 waning gibbous, 6 last quarter, 7 waning crescent. Type 4 and every other
                // value fall through to the full-moon image.
                int i = R.drawable.ic_home_moon_phase_new_moon;
                if (moonType != 0) {
                    if (moonType != 1) {
                        if (moonType != 2) {
                            if (moonType != 3) {
                                if (moonType != 5) {
                                    if (moonType != 6) {
                                        i = moonType != 7 ? R.drawable.ic_home_moon_phase_full_moon
                                            : R.drawable.ic_home_moon_phase_waning_crescent;
                                    } else {
                                        i = R.drawable.ic_home_moon_phase_last_quarter;
                                    }
                                } else {
                                    i = R.drawable.ic_home_moon_phase_waning_gibbous;
                                }
                            } else {
                                i = R.drawable.ic_home_moon_phase_waxing_gibbous;
                            }
                        } else {
                            i = R.drawable.ic_home_moon_phase_first_quarter;
                        }
                    } else {
                        i = R.drawable.ic_home_moon_phase_waxing_crescent;
                    }
                }
                if (i != 0) {
                    this.moonImage.setImageResource(i);
                }
                String[] stringArray =
                    view.getContext().getResources().getStringArray(R.array.moon_phase_description);
                // A phase at or past the end of the description array returns from bind right
                // after the image is set. That skips the rise/set row, the full-moon row, the
                // click listener and both layout steps. Only indices 0 to length−1 continue.
                if (moonType <= -1 || moonType >= stringArray.length) {
                    return;
                }
                this.moonTypeText.setText(
                    z ? stringArray[moonType] : view.getContext().getString(R.string.weather_data_replace_holder));
                applyTextColor(this.moonTypeText, z);
            }
            // The row is chosen in order: polar day first, then a moonrise at or after now, then
            // any positive moonset time; otherwise both texts are cleared. Example: moonrise at
            // 10:00, now 12:00 and moonset at 22:00 shows the moonset row.
            long currentTimeMillis = System.currentTimeMillis();
            long moonriseTime = moonPhaseCard2.getMoonriseTime();
            long moonsetTime = moonPhaseCard2.getMoonsetTime();
            if (moonPhaseCard2.isPolarDay()) {
                // During polar day a MoonPhaseCard shows nothing. Other cards show the rise or set
                // label, chosen by isRise, and a "greater than" prefix followed by the one-day
                // plural with every space removed, or "--" when disabled.
                if (baseCard instanceof MoonPhaseCard) {
                    this.riseOrSetText.setText("");
                    this.riseOrSetTimeText.setText("");
                } else {
                    this.riseOrSetText.setText(
                        view.getContext().getString(moonPhaseCard2.isRise() ? R.string.moonrise : R.string.moonset));
                    StringBuilder sb = new StringBuilder();
                    sb.append(view.getContext().getString(R.string.greater_than));
                    sb.append(view.getResources().getQuantityString(R.plurals.day, 1, 1).replace(this.separator, ""));
                    TextView textView = this.riseOrSetTimeText;
                    if (!z) {
                        clickPayload = "--";
                    } else {
                        clickPayload = sb.toString();
                    }
                    textView.setText(clickPayload);
                }
            } else if (moonriseTime >= currentTimeMillis) {
                String string = view.getContext().getString(R.string.moonrise);
                // For a MoonPhaseCard outside Chinese (per isZh), the label gets the separator as
                // a prefix. The narrow layout below strips it again when it stacks the rise/set
                // row vertically.
                if ((baseCard instanceof MoonPhaseCard) && !BuildersKt.isZh()) {
                    string = StringUtils.concat(new StringBuilder(), this.separator, string);
                }
                this.riseOrSetText.setText(string);
                // A 24-hour device formats with formatChartLabel on the application context,
                // otherwise with formatDateTimeText; both use the card's time zone. A disabled
                // card shows "--".
                this.riseOrSetTimeText.setText(z ?
                    (DateFormat.is24HourFormat(view.getContext()) ? DateUtils2.formatChartLabel(moonriseTime,
                        AppContextHolder.getAppContext(),
                        moonPhaseCard2.timeZone) : DateUtils2.formatDateTimeText(moonriseTime, view.getContext(),
                        moonPhaseCard2.timeZone)) :
                    "--");
            } else if (moonsetTime > 0) {
                String string2 = view.getContext().getString(R.string.moonset);
                if ((baseCard instanceof MoonPhaseCard) && !BuildersKt.isZh()) {
                    string2 = StringUtils.concat(new StringBuilder(), this.separator, string2);
                }
                this.riseOrSetText.setText(string2);
                this.riseOrSetTimeText.setText(z ?
                    (DateFormat.is24HourFormat(view.getContext()) ? DateUtils2.formatChartLabel(moonsetTime,
                        AppContextHolder.getAppContext(),
                        moonPhaseCard2.timeZone) : DateUtils2.formatDateTimeText(moonsetTime, view.getContext(),
                        moonPhaseCard2.timeZone)) :
                    "--");
            } else {
                this.riseOrSetText.setText("");
                this.riseOrSetTimeText.setText("");
            }
            applyTextColor(this.riseOrSetText, z);
            applyTextColor(this.riseOrSetTimeText, z);
            // The full-moon views are null-checked here and below, so a layout without them skips
            // the full-moon part.
            HwTextView hwTextView = this.nextFullMoonText;
            if (hwTextView != null) {
                applyTextColor(hwTextView, z);
            }
            HwTextView hwTextView2 = this.nextFullMoonTimeText;
            if (hwTextView2 != null) {
                applyTextColor(hwTextView2, z);
            }
            String nextFullMoonText2 = moonPhaseCard2.getNextFullMoonText();
            boolean z2 = false;
            // With no next-full-moon text, the full-moon label, its time and the divider are
            // hidden (GONE). Otherwise all three are shown (VISIBLE) and the time view gets the
            // text, or "--" when disabled.
            if (TextUtils.isEmpty(nextFullMoonText2)) {
                TextView textView2 = this.nextFullMoonTimeText;
                if (textView2 != null) {
                    textView2.setText("--");
                    this.divider.setVisibility(8);
                    this.nextFullMoonText.setVisibility(8);
                    this.nextFullMoonTimeText.setVisibility(8);
                }
            } else if (this.nextFullMoonTimeText != null) {
                if (Locale.getDefault()
                    .getLanguage()
                    .contains("ar")) {
                    // When the default language contains "ar", the full-moon time view's text
                    // direction is forced to RTL (4).
                    this.nextFullMoonTimeText.setTextDirection(4);
                }
                this.nextFullMoonTimeText.setText(z ? nextFullMoonText2 : "--");
                if (moonPhaseCard2.getContentDescription() != null) {
                    this.nextFullMoonTimeText.setContentDescription(moonPhaseCard2.getContentDescription());
                    z2 = true;
                }
                this.divider.setVisibility(0);
                this.nextFullMoonText.setVisibility(0);
                this.nextFullMoonTimeText.setVisibility(0);
            }
            // z2 records whether the card supplied its own content description. If it did not, the
            // time view's current text, which may be "--", becomes its description.
            if (!z2 && this.nextFullMoonTimeText != null && this.nextFullMoonTimeText.getText() != null) {
                HwTextView hwTextView3 = this.nextFullMoonTimeText;
                hwTextView3.setContentDescription(hwTextView3.getText());
            }
            // The click listener receives the marker and the same card both as MoonPhaseCard2 and
            // as BaseCard.
            view.setOnClickListener(new MoonPhaseClickListener(weatherNotifyMarker, moonPhaseCard2, baseCard));
        }
        if (baseCard instanceof MoonPhaseCard) {
            // Example budget: a RecyclerView 1080 px wide gives parentWidth 540. Subtracting 2 ×
            // 25dp (150 px at density 3) gives f = 390.
            this.parentWidth = recyclerView.getWidth() / 2;
            if (this.container != null) {
                float measureText =
                    this.moonTypeText.getPaint().measureText(this.moonTypeText.getText().toString());
                float measureText2 =
                    this.riseOrSetTimeText.getPaint().measureText(this.riseOrSetTimeText.getText().toString());
                float measureText3 =
                    this.riseOrSetText.getPaint().measureText(this.riseOrSetText.getText().toString()) + measureText2;
                float f = ((float) this.parentWidth) - (((float) AppUtils.dpToPxInt(this.container.getContext(),
                    25.0f)) * 2.0f);
                // If the phase name plus the rise/set label and time reach f, the layout switches
                // to stacked. The phase name goes below the image and above the rise/set row, and
                // both start 14dp from the parent start. Otherwise both sit on the bottom edge,
                // the name at the start and the row at the end. ConstraintSet sides used: 3 top, 4
                // bottom, 6 start, 7 end, 0 parent.
                if (measureText + measureText3 >= f) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(this.container);
                    constraintSet.connect(R.id.moon_phase_type_tv, 3, R.id.moon_phase_iv, 4);
                    constraintSet.connect(R.id.moon_phase_type_tv, 4, R.id.moon_rise_or_set_layout, 3,
                        AppUtils.dpToPxInt(this.container.getContext(), 4.0f));
                    constraintSet.connect(R.id.moon_phase_type_tv, 6, 0, 6,
                        AppUtils.dpToPxInt(this.container.getContext(), 14.0f));
                    constraintSet.connect(R.id.moon_rise_or_set_layout, 3, R.id.moon_phase_type_tv, 4,
                        AppUtils.dpToPxInt(this.container.getContext(), 4.0f));
                    constraintSet.connect(R.id.moon_rise_or_set_layout, 4, 0, 4,
                        AppUtils.dpToPxInt(this.container.getContext(), 14.0f));
                    // Clearing the end link lets the rise/set row hang from the start edge alone
                    // instead of being pulled between both sides.
                    constraintSet.clear(R.id.moon_rise_or_set_layout, 7);
                    constraintSet.connect(R.id.moon_rise_or_set_layout, 6, 0, 6,
                        AppUtils.dpToPxInt(this.container.getContext(), 14.0f));
                    constraintSet.applyTo(this.container);
                    // If the rise/set label and time alone still reach f, the LinearLayout turns
                    // vertical (1) so the time goes on its own line. The separator prefix is then
                    // removed from the label because the label now starts its own line.
                    if (measureText3 >= f && this.riseSetLayout != null) {
                        this.riseSetLayout.setOrientation(1);
                        TextView textView3 = this.riseOrSetText;
                        if (textView3 != null && textView3.getText() != null && this.riseOrSetText.getText()
                            .toString()
                            .startsWith(this.separator)) {
                            TextView textView4 = this.riseOrSetText;
                            textView4.setText(textView4.getText()
                                .toString()
                                .substring(this.separator.length())
                                .toString());
                        }
                    }
                } else {
                    ConstraintSet constraintSet2 = new ConstraintSet();
                    constraintSet2.clone(this.container);
                    // Top and start links left by an earlier stacked bind are cleared first, so
                    // they cannot fight the bottom and end links set next.
                    constraintSet2.clear(R.id.moon_phase_type_tv, 3);
                    constraintSet2.clear(R.id.moon_rise_or_set_layout, 3);
                    constraintSet2.clear(R.id.moon_rise_or_set_layout, 6);
                    constraintSet2.connect(R.id.moon_phase_type_tv, 4, 0, 4,
                        AppUtils.dpToPxInt(this.container.getContext(), 14.0f));
                    constraintSet2.connect(R.id.moon_phase_type_tv, 6, 0, 6,
                        AppUtils.dpToPxInt(this.container.getContext(), 14.0f));
                    constraintSet2.connect(R.id.moon_rise_or_set_layout, 4, 0, 4,
                        AppUtils.dpToPxInt(this.container.getContext(), 14.0f));
                    constraintSet2.connect(R.id.moon_rise_or_set_layout, 7, 0, 7,
                        AppUtils.dpToPxInt(this.container.getContext(), 14.0f));
                    constraintSet2.applyTo(this.container);
                    if (this.riseSetLayout != null) {
                        // Horizontal (0) puts label and time back on one line for the side-by-side
                        // case.
                        this.riseSetLayout.setOrientation(0);
                    }
                }
            }
        }
        if (baseCard instanceof WeatherCardPage) {
            this.parentWidth = recyclerView.getWidth();
            if (this.riseOrSetText == null) {
                return;
            }
            // Available width is the full RecyclerView width minus 124dp and 4dp. Example: 1080 px
            // at density 3 gives 1080 − 372 − 12 = 696 px.
            float availableWidth = ((float) (this.parentWidth - AppUtils.dpToPxInt(this.riseOrSetText.getContext(),
                124.0f))) - ((float) AppUtils.dpToPxInt(this.riseOrSetText.getContext(), 4.0f));
            Paint paint = new Paint();
            // The measuring Paint starts at 14sp converted to pixels, and each row is measured as
            // label width plus time width.
            int fullMoonSize = 14;
            paint.setTextSize((float) AppUtils.spToPxRound(14, this.riseOrSetText.getContext()));
            int riseSetSize = 14;
            // Shrink the text size in 2sp steps (down to 10sp) until both rows fit.
            while (true) {
                float measureText4 = paint.measureText(this.riseOrSetText.getText()
                    .toString());
                if (measureText4 + paint.measureText(this.riseOrSetTimeText.getText()
                    .toString()) <= availableWidth || riseSetSize <= 10) {
                    break;
                }
                // Each pass drops 2sp, so the size goes 14 → 12 → 10 at most. The loop stops at 10
                // even if the row is still wider than the budget.
                riseSetSize -= 2;
                paint.setTextSize((float) AppUtils.spToPxRound(riseSetSize, this.riseOrSetText.getContext()));
            }
            // The Paint is reset to 14sp before measuring the full-moon row, so the two rows are
            // sized independently.
            paint.setTextSize((float) AppUtils.spToPxRound(14, this.riseOrSetText.getContext()));
            while (true) {
                float measureText5 = paint.measureText(this.nextFullMoonText.getText()
                    .toString());
                if (measureText5 + paint.measureText(this.nextFullMoonTimeText.getText()
                    .toString()) <= availableWidth || fullMoonSize <= 10) {
                    break;
                }
                fullMoonSize -= 2;
                paint.setTextSize((float) AppUtils.spToPxRound(fullMoonSize, this.riseOrSetText.getContext()));
            }
            // All four views take the smaller of the two sizes, set in sp (unit 2), so both rows
            // match. Example: rise/set fits at 12 and full moon needs 10, so all four get 10sp.
            int min = Math.min(riseSetSize, fullMoonSize);
            this.riseOrSetText.setTextSize(2, (float) min);
            this.riseOrSetTimeText.setTextSize(2, (float) min);
            this.nextFullMoonText.setTextSize(2, (float) min);
            this.nextFullMoonTimeText.setTextSize(2, (float) min);
        }
    }

}
