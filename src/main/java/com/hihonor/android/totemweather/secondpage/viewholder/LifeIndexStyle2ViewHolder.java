/*
 * Binds a life-index card that shows today's advice as an icon, a title and a description, plus
 * short texts for tomorrow and the day after. bindItem picks a branch by the bean's numeric index
 * type. Each branch turns a level into text through a per-type helper: the local get...Text
 * methods, LifeIndexHelper advice methods, or string arrays read through getArrayItemText. An em
 * dash is the shared no-data marker: helpers return it for levels they do not map, and
 * showContentIfValid compares against it to switch between today's content layout and the no-data
 * view. bindItem must look up mContentLayout and mNoDataView before any showContentIfValid call,
 * because that method reads those fields.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.DeferredActionRunnable;
import com.hihonor.android.totemweather.LifeIndexHelper;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.secondpage.bean.LifeIndexStyle2Bean;

public class LifeIndexStyle2ViewHolder extends BasicViewHolder {
    /**
     * Compared with the result of WeatherUtils.getDressIconResId; when the result equals this
     * value, the icon is left unchanged.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * This field and mNoDataView are assigned only in bindItem, from the holder's cached views, so
     * they are null until the first bind.
     */
    private LinearLayout mContentLayout;
    private TextView mNoDataView;
    /**
     * This context comes from the constructor and is used for all string lookups in bindItem;
     * getDressingText and getArrayItemText also read from it even though they receive a context
     * argument.
     */
    private Context mContext;

    /**
     *초기 구성 한다.
     *
     * @param context context
     * @param view view
     */
    public LifeIndexStyle2ViewHolder(Context context, View view) {
        super(view);
        mContext = context;
    }

    /**
     * Any text other than the exact em dash counts as valid, including an empty string. A valid
     * text shows today's layout and hides the no-data view, and an invalid one does the reverse.
     * Callers use the result to decide whether to fill today's title and description.
     */
    private boolean showContentIfValid(final String text) {
        boolean isValid = !TextUtils.equals(text, "\u2014");
        if (isValid) {
            mContentLayout.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        } else {
            mContentLayout.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
        return isValid;
    }

    /**
     * Levels 1 to 5 map to a difficulty word, from extremely difficult to extremely easy, that is
     * wrapped in the secondary_allergic format; any other level, such as 0 or 6, gives the em
     * dash.
     */
    private static String getAllergicText(final int level, final Context context) {
        String levelText;

        switch (level) {
            case 1:
                levelText = context.getString(R.string.secondary_extremely_difficult);
                break;
            case 2:
                levelText = context.getString(R.string.secondary_not_easy);
                break;
            case 3:
                levelText = context.getString(R.string.secondary_relatively_easy);
                break;
            case 4:
                levelText = context.getString(R.string.secondary_easy);
                break;
            case 5:
                levelText = context.getString(R.string.secondary_extremely_easy);
                break;
            default:
                levelText = "";
                break;
        }

        return TextUtils.isEmpty(levelText)
                ? "\u2014"
                : context.getString(R.string.secondary_allergic, levelText);
    }

    /**
     * Levels 1 to 4 pick a cold-risk word from low to very high and place it in
     * secondary_cold_recommend; any other level gives the em dash.
     */
    private static String getColdText(final int level, final Context context) {
        String levelText;

        if (level == 1) {
            levelText = context.getString(R.string.cold_risk_low);
        } else if (level == 2) {
            levelText = context.getString(R.string.cold_risk_medium);
        } else if (level == 3) {
            levelText = context.getString(R.string.cold_risk_high);
        } else if (level == 4) {
            levelText = context.getString(R.string.cold_risk_very_high);
        } else {
            levelText = "";
        }

        return TextUtils.isEmpty(levelText)
                ? "\u2014"
                : context.getString(R.string.secondary_cold_recommend, levelText);
    }

    /**
     * The scale is symmetric around 0: 0 is comfortable, plus or minus 1 is more comfortable, plus
     * or minus 2 is uncomfortable and plus or minus 3 is very uncomfortable. For example, -2 and 2
     * both give the uncomfortable text, and anything outside -3 to 3 gives the em dash.
     */
    private static String getComfortText(final int level, final Context context) {
        String levelText;

        if (level == -3 || level == 3) {
            levelText = context.getString(R.string.very_uncomfortable);
        } else if (level == -2 || level == 2) {
            levelText = context.getString(R.string.uncomfortable);
        } else if (level == -1 || level == 1) {
            levelText = context.getString(R.string.more_comfortable);
        } else if (level == 0) {
            levelText = context.getString(R.string.comfortable);
        } else {
            levelText = "";
        }

        return TextUtils.isEmpty(levelText)
                ? "\u2014"
                : context.getString(R.string.secondary_comfort_recommend, levelText);
    }

    /**
     * Expects a zero-based index into weather_life_index_dressing, so bindItem passes level minus
     * 1. getArrayItemText already turns empty and not-available entries into the em dash, so only
     * that marker needs checking before the text is formatted with secondary_dress_recommend. The
     * format string comes from mContext, not from the context argument.
     */
    private String getDressingText(final int level, final Context context) {
        String levelText = getArrayItemText(
                context, R.array.weather_life_index_dressing, level);
        return TextUtils.equals(levelText, "\u2014")
                ? levelText
                : mContext.getString(R.string.secondary_dress_recommend, levelText);
    }

    /**
     * Level 1 is ideal, 2 is more ideal and 3 is not ideal, each wrapped in
     * secondary_sport_recommend; any other level gives the em dash. Unlike the dressing helper,
     * this one takes the raw level.
     */
    private static String getSportText(int level, Context context) {
        String levelText;

        if (level == 3) {
            levelText = context.getString(R.string.not_ideal);
        } else if (level == 2) {
            levelText = context.getString(R.string.more_ideal);
        } else if (level == 1) {
            levelText = context.getString(R.string.ideal);
        } else {
            levelText = "";
        }

        return TextUtils.isEmpty(levelText)
                ? "\u2014"
                : context.getString(R.string.secondary_sport_recommend, levelText);
    }

    /**
     * Levels 1 to 5 map from very low to very high inside secondary_spf_recommend; any other level
     * gives the em dash.
     */
    private static String getSpfText(final int level, final Context context) {
        String levelText;

        if (level == 1) {
            levelText = context.getString(R.string.secondary_spf_very_low);
        } else if (level == 2) {
            levelText = context.getString(R.string.secondary_spf_low);
        } else if (level == 3) {
            levelText = context.getString(R.string.secondary_spf_medium);
        } else if (level == 4) {
            levelText = context.getString(R.string.secondary_spf_high);
        } else if (level == 5) {
            levelText = context.getString(R.string.secondary_spf_very_high);
        } else {
            levelText = "";
        }

        return TextUtils.isEmpty(levelText)
                ? "\u2014"
                : context.getString(R.string.secondary_spf_recommend, levelText);
    }

    /**
     * Levels 1 to 5 run from not suitable to extremely suitable and fill secondary_stargazing, so
     * a higher level is better here; any other level gives the em dash.
     */
    private static String getStargazingText(final int level, final Context context) {
        String levelText;

        switch (level) {
            case 1:
                levelText = context.getString(R.string.secondary_not_suitable);
                break;
            case 2:
                levelText = context.getString(R.string.secondary_less_suitable);
                break;
            case 3:
                levelText = context.getString(R.string.secondary_more_suitable);
                break;
            case 4:
                levelText = context.getString(R.string.secondary_appropriate);
                break;
            case 5:
                levelText = context.getString(R.string.secondary_extremely_suitable);
                break;
            default:
                levelText = "";
                break;
        }

        return TextUtils.isEmpty(levelText)
                ? "\u2014"
                : context.getString(R.string.secondary_stargazing, levelText);
    }

    /**
     * Reads the entry at index level from the arrRes string array through
     * LifeIndexHelper2.getStringArrayItem. An empty result, or one equal to the not_available
     * string, becomes the em dash, so callers see a single no-data marker.
     */
    private String getArrayItemText(
            final Context context, final int arrRes, final int level) {
        String text = LifeIndexHelper2.getStringArrayItem(
                context, arrRes, level);

        return (TextUtils.isEmpty(text)
                || TextUtils.equals(text, mContext.getString(R.string.not_available)))
                ? "\u2014"
                : text;
    }

    /**
     * Levels 1 to 5 run from very bad to good and fill secondary_traffic_index; any other level
     * gives the em dash.
     */
    private static String getTrafficText(final int level, final Context context) {
        String levelText;

        switch (level) {
            case 1:
                levelText = context.getString(R.string.secondary_very_bad);
                break;
            case 2:
                levelText = context.getString(R.string.secondary_poor);
                break;
            case 3:
                levelText = context.getString(R.string.secondary_general);
                break;
            case 4:
                levelText = context.getString(R.string.secondary_better);
                break;
            case 5:
                levelText = context.getString(R.string.secondary_good);
                break;
            default:
                levelText = "";
                break;
        }

        return TextUtils.isEmpty(levelText)
                ? "\u2014"
                : context.getString(R.string.secondary_traffic_index, levelText);
    }

    /**
     * This scale runs the opposite way from stargazing: 1 is appropriate and 5 is not suitable,
     * and 3 and 4 both give less suitable. All are formatted into secondary_travel, and any other
     * level gives the em dash.
     */
    private static String getTravelText(final int level, final Context context) {
        String levelText;

        switch (level) {
            case 1:
                levelText = context.getString(R.string.secondary_appropriate);
                break;
            case 2:
                levelText = context.getString(R.string.secondary_more_suitable);
                break;
            case 3:
                levelText = context.getString(R.string.secondary_less_suitable);
                break;
            case 4:
                levelText = context.getString(R.string.secondary_less_suitable);
                break;
            case 5:
                levelText = context.getString(R.string.secondary_not_suitable);
                break;
            default:
                levelText = "";
                break;
        }

        return TextUtils.isEmpty(levelText)
                ? "\u2014"
                : context.getString(R.string.secondary_travel, levelText);
    }

    /**
     * Levels 1 and 2 give the recommended text and levels 3 and 4 the not-recommended text, inside
     * secondary_wash_car_recommend; any other level, including 0, gives the em dash.
     */
    private static String getWashCarText(final int level, final Context context) {
        String levelText;

        if (level == 1 || level == 2) {
            levelText = context.getString(R.string.wash_car_recommended);
        } else if (level == 3 || level == 4) {
            levelText = context.getString(R.string.wash_car_not_recommended);
        } else {
            levelText = "";
        }

        return TextUtils.isEmpty(levelText)
                ? "\u2014"
                : context.getString(R.string.secondary_wash_car_recommend, levelText);
    }

    /**
     * Binds only LifeIndexStyle2Bean items; any other item returns before a view is touched. The
     * bean's title is set first and stays in place when today's data is missing, because each
     * branch replaces it only when showContentIfValid passes.
     */
    @Override
    public final void bindItem(BasicViewHolder holder, int position, SecondItemData item) {
        if (!(item instanceof LifeIndexStyle2Bean)) {
            return;
        }

        LifeIndexStyle2Bean itemData = (LifeIndexStyle2Bean) item;
        int type = itemData.getLifeIndexType();
        ImageView icon = (ImageView) holder.findCachedView(R.id.life_index_icon);
        TextView title = (TextView) holder.findCachedView(R.id.life_index_title);
        title.setText(itemData.getTitle());
        ConstraintLayout constraintLayout = (ConstraintLayout) holder.findCachedView(R.id.life_index_constraintlayout);
        TextView desc = (TextView) holder.findCachedView(R.id.life_index_desc);
        TextView tomorrowTab = (TextView) holder.findCachedView(R.id.tomorrow_life_index_title_tab);
        TextView dayAfterTomorrowTab = (TextView) holder
                .findCachedView(R.id.day_after_tomorrow_life_index_title_tab);
        TextView tomorrow = (TextView) holder.findCachedView(R.id.tomorrow_life_index_title);
        TextView dayAfterTomorrow = (TextView) holder.findCachedView(R.id.day_after_tomorrow_life_index_title);
        // Queued with post, so the DeferredActionRunnable runs from the view's message queue after
        // this bind returns rather than during it.
        constraintLayout.post(new DeferredActionRunnable(constraintLayout,
                tomorrowTab, dayAfterTomorrowTab, tomorrow, dayAfterTomorrow, 3));
        // These lookups must come before the showContentIfValid calls below, which read both
        // fields.
        mContentLayout = (LinearLayout) holder.findCachedView(R.id.today_life_index_layout);
        mNoDataView = (TextView) holder.findCachedView(R.id.today_no_data_layout);
        // Starts from the content-visible state so that a no-data state from an earlier bind of
        // this holder does not persist; each branch may switch it again.
        mContentLayout.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
        // Type 1, dressing: the text and the description are array entries read at level minus 1,
        // while the icon is looked up with the raw level. For a today level of 3, index 2 of both
        // weather_life_index_dressing and secondary_dress_desc_array is read.
        if (type == 1) {
            String todayText = getDressingText(itemData.getTodayLifeIndexLevel() - 1, mContext);
            if (showContentIfValid(todayText)) {
                title.setText(todayText);
                desc.setText(getArrayItemText(mContext,
                        R.array.secondary_dress_desc_array, itemData.getTodayLifeIndexLevel() - 1));
                int iconId = WeatherUtils.getDressIconResId(itemData.getTodayLifeIndexLevel());
                // When the icon id equals DEFAULT_VALUE, the previous image stays in place.
                if (iconId != DEFAULT_VALUE) {
                    icon.setImageResource(iconId);
                }
            }
            // Tomorrow and the day after are set outside the validity check, so they show text
            // even when today falls back to the no-data view; each later branch does the same.
            tomorrow.setText(getDressingText(itemData.getTomorrowLifeIndexLevel() - 1, mContext));
            dayAfterTomorrow.setText(getDressingText(
                    itemData.getDayAfterTomorrowLifeIndexLevel() - 1, mContext));
        } else if (type == 2) {
            // Type 2, sport: getSportText takes the raw level while the description index is level
            // minus 1. For level 2 the title is the more-ideal text and entry 1 of
            // secondary_sport_desc_array is read.
            String todayText = getSportText(itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                title.setText(todayText);
                desc.setText(getArrayItemText(mContext,
                        R.array.secondary_sport_desc_array, itemData.getTodayLifeIndexLevel() - 1));
                icon.setImageResource(R.drawable.ic_secondary_motion);
            }
            tomorrow.setText(getSportText(itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(getSportText(itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 22) {
            // Type 22, comfort: the icon is set before any data check, guarded against a null
            // view.
            if (icon != null) {
                icon.setImageResource(R.drawable.ic_secondary_comfort);
            }
            // For vendor 10003 the bean carries ready-made texts instead of a level. An empty
            // today description still counts as valid in showContentIfValid, so the content layout
            // shows with an em dash as its title; every empty text falls back to the em dash.
            if (itemData.getVendorId() == 10003) {
                if (showContentIfValid(itemData.getTodayLifeIndexDesc())) {
                    if (TextUtils.isEmpty(itemData.getTodayLifeIndexDesc())) {
                        title.setText("\u2014");
                    } else {
                        title.setText(itemData.getTodayLifeIndexDesc());
                    }

                    if (TextUtils.isEmpty(itemData.getTodayLifeIndexDescText())) {
                        desc.setText("\u2014");
                    } else {
                        desc.setText(itemData.getTodayLifeIndexDescText());
                    }
                }
                if (TextUtils.isEmpty(itemData.getTomorrowLifeIndexDesc())) {
                    tomorrow.setText("\u2014");
                } else {
                    tomorrow.setText(itemData.getTomorrowLifeIndexDesc());
                }
                if (TextUtils.isEmpty(itemData.getDayAfterTomorrowLifeIndexDesc())) {
                    dayAfterTomorrow.setText("\u2014");
                } else {
                    dayAfterTomorrow.setText(itemData.getDayAfterTomorrowLifeIndexDesc());
                }
            } else {
                // Other vendors derive the texts from the level. The title comes from
                // getComfortText, and the description is one of seven strings for levels -3 to 3,
                // with the em dash for any other level.
                String todayText = getComfortText(itemData.getTodayLifeIndexLevel(), mContext);
                if (showContentIfValid(todayText)) {
                    title.setText(getComfortText(itemData.getTodayLifeIndexLevel(), mContext));
                    int todayLevel = itemData.getTodayLifeIndexLevel();
                    String levelDesc;
                    if (todayLevel == -3) {
                        levelDesc = mContext.getString(R.string.secondary_comfort_level_minus_3_desc);
                    } else if (todayLevel == -2) {
                        levelDesc = mContext.getString(R.string.secondary_comfort_level_minus_2_desc);
                    } else if (todayLevel == -1) {
                        levelDesc = mContext.getString(R.string.secondary_comfort_level_minus_1_desc);
                    } else if (todayLevel == 0) {
                        levelDesc = mContext.getString(R.string.secondary_comfort_level_0_desc);
                    } else if (todayLevel == 1) {
                        levelDesc = mContext.getString(R.string.secondary_comfort_level_1_desc);
                    } else if (todayLevel == 2) {
                        levelDesc = mContext.getString(R.string.secondary_comfort_level_2_desc);
                    } else if (todayLevel == 3) {
                        levelDesc = mContext.getString(R.string.secondary_comfort_level_3_desc);
                    } else {
                        levelDesc = "";
                    }
                    desc.setText(TextUtils.isEmpty(levelDesc) ? "\u2014" : levelDesc);
                }
                tomorrow.setText(getComfortText(itemData.getTomorrowLifeIndexLevel(), mContext));
                dayAfterTomorrow.setText(getComfortText(
                        itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
            }
        } else if (type == 3) {
            // Type 3, cold: today's text decides visibility. When it is valid, the icon, the title
            // and a description read at level minus 1 are filled in; the level-based branches that
            // follow have the same shape.
            String todayText = getColdText(itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_capsule);
                title.setText(getColdText(itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_cold_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(getColdText(itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(getColdText(itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 4) {
            // Type 4, wash car: the description index is level minus 1, so level 1 reads entry 0
            // of secondary_wash_car_desc_array.
            String todayText = getWashCarText(itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_wash_car);
                title.setText(getWashCarText(itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_wash_car_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(getWashCarText(itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(getWashCarText(itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 7) {
            // Type 7 pairs the SPF helper with the umbrella icon and the SPF description array.
            String todayText = getSpfText(itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_umbrella);
                title.setText(getSpfText(itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_spf_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(getSpfText(itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(getSpfText(itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 8) {
            // From type 8 on, several types take their advice text from LifeIndexHelper. Today's
            // content shows unless the helper returns exactly the em dash.
            String todayText = LifeIndexHelper.getFishAdvice(itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.icon_life_index_fish);
                title.setText(LifeIndexHelper.getFishAdvice(
                        itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_fish_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(LifeIndexHelper.getFishAdvice(
                    itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(LifeIndexHelper.getFishAdvice(
                    itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 24) {
            // Type 24, allergy: level 0 or anything outside 1 to 5 gives the em dash, and so the
            // no-data view.
            String todayText = getAllergicText(itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_allergic);
                title.setText(getAllergicText(itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_allergic_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(getAllergicText(itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(getAllergicText(itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 34) {
            // Type 34, stargazing: a higher level means better conditions, the reverse of the
            // travel branch below.
            String todayText = getStargazingText(itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_star_gazing);
                title.setText(getStargazingText(itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_stargazing_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(getStargazingText(itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(getStargazingText(
                    itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 15) {
            // Type 15, traffic: level 5 is the best condition and level 1 the worst.
            String todayText = getTrafficText(itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_traffic);
                title.setText(getTrafficText(itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_traffic_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(getTrafficText(itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(getTrafficText(itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 5) {
            // Type 5, travel: level 1 is the most suitable, so a today level of 1 shows the
            // appropriate text and entry 0 of secondary_travel_desc_array.
            String todayText = getTravelText(itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_travel);
                title.setText(getTravelText(itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_travel_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(getTravelText(itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(getTravelText(itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 13) {
            // Types 13, 35, 39, 42, 33 and 30 follow the same pattern, each with its own
            // LifeIndexHelper advice method, icon and description array.
            String todayText = LifeIndexHelper.getRunningAdvice(
                    itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_running);
                title.setText(LifeIndexHelper.getRunningAdvice(
                        itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_run_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(LifeIndexHelper.getRunningAdvice(
                    itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(LifeIndexHelper.getRunningAdvice(
                    itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 35) {
            String todayText = LifeIndexHelper.getHikingAdvice(
                    itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_hike);
                title.setText(LifeIndexHelper.getHikingAdvice(
                        itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_hike_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(LifeIndexHelper.getHikingAdvice(
                    itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(LifeIndexHelper.getHikingAdvice(
                    itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 39) {
            String todayText = LifeIndexHelper.getPainAdvice(
                    itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_pain);
                title.setText(LifeIndexHelper.getPainAdvice(
                        itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_joint_pain_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(LifeIndexHelper.getPainAdvice(
                    itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(LifeIndexHelper.getPainAdvice(
                    itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 42) {
            String todayText = LifeIndexHelper.getHairAdvice(
                    itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_hair);
                title.setText(LifeIndexHelper.getHairAdvice(
                        itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext,
                        R.array.secondary_hair_curly_desc_array, itemData
                                .getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(LifeIndexHelper.getHairAdvice(
                    itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(LifeIndexHelper.getHairAdvice(
                    itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 33) {
            String todayText = LifeIndexHelper.getFlightDelayAdvice(
                    itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_flight_delay);
                title.setText(LifeIndexHelper.getFlightDelayAdvice(
                        itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_flight_delay_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(LifeIndexHelper.getFlightDelayAdvice(
                    itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(LifeIndexHelper.getFlightDelayAdvice(
                    itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else if (type == 30) {
            String todayText = LifeIndexHelper.getGolfAdvice(
                    itemData.getTodayLifeIndexLevel(), mContext);
            if (showContentIfValid(todayText)) {
                icon.setImageResource(R.drawable.ic_secondary_golf);
                title.setText(LifeIndexHelper.getGolfAdvice(
                        itemData.getTodayLifeIndexLevel(), mContext));
                desc.setText(getArrayItemText(
                        mContext, R.array.secondary_golf_desc_array,
                        itemData.getTodayLifeIndexLevel() - 1));
            }
            tomorrow.setText(LifeIndexHelper.getGolfAdvice(
                    itemData.getTomorrowLifeIndexLevel(), mContext));
            dayAfterTomorrow.setText(LifeIndexHelper.getGolfAdvice(
                    itemData.getDayAfterTomorrowLifeIndexLevel(), mContext));
        } else {
            // An unrecognised type shows the no-data view and em dashes for the two forecast days.
            // The title keeps the bean's title set above, and the icon and description keep
            // whatever they held.
            tomorrow.setText("\u2014");
            dayAfterTomorrow.setText("\u2014");
            mContentLayout.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
        // With touch exploration on, each tab's content description is copied from the forecast
        // text chosen above, so this step must run after the branches.
        if (AppUtils.isTouchExplorationEnabled2(mContext)) {
            tomorrowTab.setContentDescription(tomorrow.getText());
            dayAfterTomorrowTab.setContentDescription(dayAfterTomorrow.getText());
        }
    }
}
