/*
 * Draws a mini card for allergy data: updateWeatherStatus takes the first allergy card from the
 * current weather info and either fills the title, subtitle and level badge from it or resets them
 * to placeholders. loadBackground picks a card background by level and transparency, and
 * updateBackground applies it; both use lastWeatherIcon to avoid reapplying the same drawable.
 * lastBackgroundRes plays the same role for the level badge. transparentMode switches every colour
 * and drawable between a transparent and a solid variant. Most methods catch Throwable and log it
 * instead of propagating it.
 */
package com.hihonor.android.totemweather.card.mini;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.AllergyCardInfoUtil;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.CardBgCache;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ViewClickListener;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.entity.AllergyYoyoCardInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * Mini-Card Allergy
 */
public class MiniAllergyCardWeatherHomeView extends MiniCardWeatherHomeView {
    private final static String TAG = "MiniAllergyCardWeatherHomeView";

    private ConstraintLayout layout;
    private HwTextView titleView;
    private HwTextView subTitleView;
    private HwTextView levelView;
    /**
     * Resource id of the drawable last set as the level badge background, or -1 before any.
     * setLevelBackground and updateNoDataViews compare against it to skip redundant setBackground
     * calls.
     */
    private int lastBackgroundRes = -1;
    /**
     * The card handles allergy levels level1 to level5. Other values get no badge text and no
     * level drawable.
     */
    private int level1 = 1;
    private int level2 = 2;
    private int level3 = 3;
    private int level4 = 4;
    private int level5 = 5;
    /**
     * Context captured in the constructor. setAllergyDescription returns early if it is null.
     */
    private Context context;

    public MiniAllergyCardWeatherHomeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniAllergyCardWeatherHomeView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Builds the intent for the home activity, with the city id only when city info exists and an
     * allergy type name from the first allergy card, or "city" when there is no card. Any
     * Throwable thrown while building or starting the intent is logged and swallowed.
     */
    public static void openAllergyPage(MiniAllergyCardWeatherHomeView miniAllergyCardWeatherHomeView) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.hihonor.android.totemweather",
                    "com.hihonor.android.totemweather.WeatherHome"));
            if (miniAllergyCardWeatherHomeView.cityInfo != null) {
                intent.putExtra("goto_cityId",
                        miniAllergyCardWeatherHomeView.cityInfo.getCityId());
            }
            intent.setFlags(268435456);
            intent.putExtra("from_flag", "yoyo_allergy");
            String allergyTypeCard = "city";
            AllergyYoyoCardInfo cardData =
                    WeatherInfoUtils.getFirstAllergyCard(miniAllergyCardWeatherHomeView.weatherInfo);
            if (cardData != null) {
                allergyTypeCard = AllergyCardInfoUtil.getAllergyName(cardData.mAllergyCardType);
            }
            intent.putExtra("allergyType", allergyTypeCard);
            // Started from the application context, not from the view's own context.
            AppContextHolder.getAppContext().startActivity(intent);
        } catch (Throwable throwable) {
            ExceptionLogger.logThrowable(throwable,
                    new StringBuilder("addViewClickListener Allergy throwable: "), TAG);
        }
    }

    /**
     * Fills the title, subtitle and level badge from cardData. The title comes from formatting the
     * allergy name into secondary_allergic and matching the result against the six card title
     * strings. transparentBg selects the text colour set.
     */
    private void setAllergyDescription(AllergyYoyoCardInfo cardData, Boolean transparentBg) {
        try {

            // Without a context the method returns silently. The Resources check below logs a
            // warning instead.
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                Logger2.logWarning(TAG, "Resources is null");
                return;
            }
            // With an empty card type the title keeps whatever text it had before.
            if (!TextUtils.isEmpty(cardData.mAllergyCardType)) {
                String allergyName = AllergyCardInfoUtil.getAllergyName(cardData.mAllergyCardType);
                String defaultDescription = AllergyHelper.getAllergyName(context, allergyName);
                String secondaryAllergic =
                        context.getResources().getString(R.string.secondary_allergic,
                                defaultDescription);
                String pollenAllergy =
                        getResources().getString(R.string.allergy_card_pollen);
                String miteAllergy =
                        getResources().getString(R.string.allergy_card_mite);
                String fungiAllergy =
                        getResources().getString(R.string.allergy_card_fungi);
                String cockroachAllergy =
                        getResources().getString(R.string.allergy_card_cockroach);
                String mosquitoAllergy =
                        getResources().getString(R.string.allergy_card_mosquito);
                String petAllergy =
                        getResources().getString(R.string.allergy_card_pet);
                if (titleView != null) {
                    // Each candidate is compared with the same formatted string, so the title
                    // shown is one of the six resource strings, never the formatted text. A
                    // non-matching result falls back to the pollen title.
                    if (pollenAllergy.equals(secondaryAllergic)) {
                        titleView.setText(pollenAllergy);
                    } else if (miteAllergy.equals(secondaryAllergic)) {
                        titleView.setText(miteAllergy);
                    } else if (fungiAllergy.equals(secondaryAllergic)) {
                        titleView.setText(fungiAllergy);
                    } else if (cockroachAllergy.equals(secondaryAllergic)) {
                        titleView.setText(cockroachAllergy);
                    } else if (mosquitoAllergy.equals(secondaryAllergic)) {
                        titleView.setText(mosquitoAllergy);
                    } else if (petAllergy.equals(secondaryAllergic)) {
                        titleView.setText(petAllergy);
                    } else {
                        titleView.setText(pollenAllergy);
                    }
                }
            }

            int allergyCardLevel = cardData.mAllergyCardLevel;
            if (subTitleView != null) {
                String defaultSubTitle =
                        getResources().getString(R.string.allergy_card_click_conent);
                // The level is a 1-based index into the description array, so level 2 reads
                // allergyDescriptions[1]. Levels of 0 or below, or above the array length, show
                // the generic click prompt instead, which keeps the index in bounds.
                if (allergyCardLevel <= 0) {
                    subTitleView.setText(defaultSubTitle);
                } else {
                    String[] allergyDescriptions = getResources().getStringArray(
                            R.array.allergy_level_description_full_without_allergy);
                    if (allergyCardLevel > allergyDescriptions.length) {
                        subTitleView.setText(defaultSubTitle);
                    } else {
                        String allergyDescription = allergyDescriptions[allergyCardLevel - 1];
                        subTitleView.setText(allergyDescription);
                    }
                }
            }

            // Badge text is set only for levels 1 to 5, otherwise it keeps its previous text. When
            // BuildersKt.isZh() is true the level goes through the allergy_card_level_unit format
            // string. Otherwise the bare number is shown, so level 3 becomes "3".
            if (cardData.mAllergyCardLevel >= level1 && cardData.mAllergyCardLevel <= level5
                    && levelView != null) {
                if (BuildersKt.isZh()) {
                    levelView.setText(
                            context.getString(R.string.allergy_card_level_unit,
                                    cardData.mAllergyCardLevel + ""));
                } else {
                    levelView.setText(cardData.mAllergyCardLevel + "");
                }
            }
            // White title and badge with 80% white subtitle on a transparent card, dark text
            // otherwise. setAllergyHide uses the same pairs.
            if (transparentBg) {
                if (titleView != null) {
                    titleView.setTextColor(getResources().getColor(
                            R.color.bg_card_custom_white));
                }
                if (subTitleView != null) {
                    subTitleView.setTextColor(getResources().getColor(
                            R.color.white_80_percent_color));
                }
                if (levelView != null) {
                    levelView.setTextColor(getResources().getColor(
                            R.color.bg_card_custom_white));
                }
            } else {
                if (titleView != null) {
                    titleView.setTextColor(getResources().getColor(
                            R.color.color_e6000000));
                }
                if (subTitleView != null) {
                    subTitleView.setTextColor(
                            getResources().getColor(R.color.black_60_percent_color));
                }
                if (levelView != null) {
                    levelView.setTextColor(
                            getResources().getColor(R.color.black_60_percent_color));
                }
            }

            // Badge drawable per level. A level outside 1 to 5 leaves the current badge background
            // untouched.
            int allergyLevel = cardData.mAllergyCardLevel;
            if (allergyLevel == level1) {
                setLevelBackground(levelView,
                        R.drawable.ic_card_allergy_transparent_1,
                        R.drawable.ic_card_allergy_1);
            } else if (allergyLevel == level2) {
                setLevelBackground(levelView,
                        R.drawable.ic_card_allergy_transparent_2,
                        R.drawable.ic_card_allergy_2);
            } else if (allergyLevel == level3) {
                setLevelBackground(levelView,
                        R.drawable.ic_card_allergy_transparent_3,
                        R.drawable.ic_card_allergy_3);
            } else if (allergyLevel == level4) {
                setLevelBackground(levelView,
                        R.drawable.ic_card_allergy_transparent_4,
                        R.drawable.ic_card_allergy_4);
            } else if (allergyLevel == level5) {
                setLevelBackground(levelView,
                        R.drawable.ic_card_allergy_transparent_5,
                        R.drawable.ic_card_allergy_5);
            }
        } catch (Throwable throwable) {
            ExceptionLogger.logThrowable(throwable,
                    new StringBuilder("setAllergyDescription Allergry throwable"), TAG);
        }
    }

    /**
     * Resets the views to the no-data look: pollen title, generic click prompt, empty badge,
     * colours by transparentMode and the no-data badge drawable.
     */
    private void setAllergyHide() {
        try {
            if (getResources() == null) {
                return;
            }
            String pollenAllergy = getResources().getString(R.string.allergy_card_pollen);
            if (titleView != null) {
                titleView.setText(pollenAllergy);
            }
            String allergyCardClickContent = getResources().getString(R.string.allergy_card_click_conent);
            if (subTitleView != null) {
                subTitleView.setText(allergyCardClickContent);
            }
            if (levelView != null) {
                levelView.setText("");
            }
            if (transparentMode) {
                if (titleView != null) {
                    titleView.setTextColor(getResources().getColor(
                            R.color.bg_card_custom_white));
                }
                if (subTitleView != null) {
                    subTitleView.setTextColor(
                            getResources().getColor(R.color.white_80_percent_color));
                }
                if (levelView != null) {
                    levelView.setTextColor(getResources().getColor(
                            R.color.bg_card_custom_white));
                }
            } else {
                if (titleView != null) {
                    titleView.setTextColor(getResources().getColor(
                            R.color.color_e6000000));
                }
                if (subTitleView != null) {
                    subTitleView.setTextColor(
                            getResources().getColor(R.color.black_60_percent_color));
                }
                if (levelView != null) {
                    levelView.setTextColor(
                            getResources().getColor(R.color.black_60_percent_color));
                }
            }
            // Goes through setLevelBackground, so lastBackgroundRes is updated and the cache is
            // used as for real levels.
            setLevelBackground(levelView,
                    R.drawable.ic_card_allergy_transparent_no_data,
                    R.drawable.ic_card_allergy_no_data);
        } catch (Throwable throwable) {
            ExceptionLogger.logThrowable(throwable,
                    new StringBuilder("setAllergyHide Allergry throwable"), TAG);
        }
    }

    /**
     * Returns the chosen background resource id after storing its drawable in cardBg. It returns
     * -1 when weatherInfo is null, when the choice equals lastWeatherIcon, or when anything
     * throws. In transparent mode the transparent no-data background is used whatever the level.
     * For example, level 4 on a solid card gives bg_card_allergy_4, while level 4 in transparent
     * mode gives bg_card_allergy_transparent_no_data.
     */
    @Override
    protected final int loadBackground(WeatherCardDataModel cardBg, WeatherInfo weatherInfo) {
        if (weatherInfo == null) {
            return -1;
        }
        try {
            AllergyYoyoCardInfo allergyCardData =
                    WeatherInfoUtils.getFirstAllergyCard(weatherInfo);
            int weatherBgRes;
            if (allergyCardData != null) {
                if (transparentMode) {
                    weatherBgRes = R.drawable.bg_card_allergy_transparent_no_data;
                } else {
                    int allergyLevel = allergyCardData.mAllergyCardLevel;
                    if (allergyLevel == level1) {
                        weatherBgRes = R.drawable.bg_card_allergy_1;
                    } else if (allergyLevel == level2) {
                        weatherBgRes = R.drawable.bg_card_allergy_2;
                    } else if (allergyLevel == level3) {
                        weatherBgRes = R.drawable.bg_card_allergy_3;
                    } else if (allergyLevel == level4) {
                        weatherBgRes = R.drawable.bg_card_allergy_4;
                    } else if (allergyLevel == level5) {
                        weatherBgRes = R.drawable.bg_card_allergy_5;
                    } else {
                        weatherBgRes = R.drawable.bg_card_allergy_no_data;
                    }
                }
            } else {
                if (transparentMode) {
                    weatherBgRes = R.drawable.bg_card_allergy_transparent_no_data;
                } else {
                    weatherBgRes = R.drawable.bg_card_allergy_no_data;
                }
            }
            // When this -1 reaches updateBackground as backgroundRes, the update is skipped there,
            // because lastWeatherIcon is already set.
            if (lastWeatherIcon != -1 && lastWeatherIcon == weatherBgRes) {
                return -1;
            }
            // The cache is only read here. updateBackground writes the drawable into it after
            // showing it.
            Drawable resultBg =
                    CardBgCache.getInstance().getMiniCardBg(weatherBgRes);
            if (resultBg == null) {
                resultBg = getContext().getDrawable(weatherBgRes);
            }
            cardBg.setWeatherBackgroundIcon(resultBg);
            return weatherBgRes;
        } catch (Throwable throwable) {
            ExceptionLogger.logThrowable(throwable,
                    new StringBuilder("getWeatherBackground Allergy throwable"), TAG);
        }
        return -1;
    }

    public final boolean hasCustomBackground() {
        return true;
    }

    /**
     * Mirrors the background horizontally for right-to-left locales first, so the mirroring is set
     * even when weatherInfo is null. The drawable from cardData is applied and cached only on
     * first use, when lastWeatherIcon is -1, or when a resource id other than -1 and different
     * from the current one arrives.
     */
    @Override
    protected final void updateBackground(WeatherCardDataModel cardData, int backgroundRes) {
        try {
            if (backgroundImage == null) {
                backgroundImage = findViewById(R.id.weather_background);
            }
            Locale systemLocale = Locale.getDefault();
            int textDirection = TextUtils.getLayoutDirectionFromLocale(systemLocale);
            if (textDirection == View.LAYOUT_DIRECTION_RTL) {
                backgroundImage.setScaleX(-1);
            } else {
                backgroundImage.setScaleX(1f);
            }
            if (weatherInfo == null || backgroundImage == null) {
                return;
            }
            if (lastWeatherIcon == -1 || backgroundRes != -1 && backgroundRes != lastWeatherIcon) {
                lastWeatherIcon = backgroundRes;
                backgroundImage.setImageDrawable(cardData.getWeatherBackgroundIcon());
                CardBgCache.getInstance().putMiniCardBg(cardData.getWeatherBackgroundIcon(), backgroundRes);
            }
        } catch (Throwable throwable) {
            ExceptionLogger.logThrowable(throwable,
                    new StringBuilder("setWeatherBackground Allergy throwable"), TAG);
        }
    }

    /**
     * Uses a new WeatherInfo when none is set, so the card lookup below receives a non-null
     * object.
     */
    @Override
    protected final void updateWeatherStatus() {
        try {
            WeatherInfo weatherInfoTemp;
            if (weatherInfo == null) {
                weatherInfoTemp = new WeatherInfo();
            } else {
                weatherInfoTemp = weatherInfo;
            }
            Logger2.logDebug(TAG,
                    "weatherInfo.mVenderId:" + weatherInfoTemp.mVenderId);
            if (titleView != null) {
                // Fallback line spacing is disabled when BuildersKt.isTibetan() is true.
                titleView.setFallbackLineSpacing(!BuildersKt.isTibetan());
            }
            if (subTitleView != null) {
                subTitleView.setFallbackLineSpacing(!BuildersKt.isTibetan());
            }
            AllergyYoyoCardInfo cardData = WeatherInfoUtils.getFirstAllergyCard(weatherInfoTemp);
            if (cardData != null) {
                setAllergyDescription(cardData, transparentMode);
            } else {
                // Without a card, the text placeholders are set first. updateNoDataViews then
                // switches the background and badge drawables.
                setAllergyHide();
                updateNoDataViews();
            }
        } catch (Throwable throwable) {
            ExceptionLogger.logThrowable(throwable,
                    new StringBuilder("setWeatherStatus Allergy throwable"), TAG);
        }
    }

    @Override
    protected final void showNoDataViews() {
        try {
            setAllergyHide();
            // The placeholder UI is set at once. The refresh work goes through
            // WeatherExecutors.executeSingle.
            WeatherExecutors.executeSingle(new AllergyRefreshTask(this, 1));
        } catch (Throwable throwable) {
            ExceptionLogger.logThrowable(throwable,
                    new StringBuilder("showNoDataWeatherView Allergy throwable"), TAG);
        }
    }

    /**
     * Only the container's visibility changes here. The texts are filled by updateWeatherStatus.
     */
    @Override
    protected final void showDataViews() {
        if (layout != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, layout);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Looks up each child view once; the null checks keep an earlier reference from being
     * replaced. A field stays null if the layout lacks that id, and the other methods check for
     * that before using the view.
     */
    @Override
    protected final void onFinishInflate() {
        try {
            super.onFinishInflate();
            if (backgroundImage == null) {
                backgroundImage = findViewById(R.id.weather_background);
            }
            if (layout == null) {
                layout = findViewById(R.id.weather_allergy_card_view_21);
            }
            if (titleView == null) {
                titleView = findViewById(R.id.tv_allergy_title);
            }
            if (subTitleView == null) {
                subTitleView = findViewById(R.id.tv_allergy_subTitle);
            }
            if (levelView == null) {
                levelView = findViewById(R.id.tv_allergy_level);
            }
        } catch (Throwable throwable) {
            ExceptionLogger.logThrowable(throwable,
                    new StringBuilder("onFinishInflate Allergy throwable"), TAG);
        }
    }

    /**
     * Applies the no-data background and badge drawables chosen by transparentMode, loading them
     * straight from the context without CardBgCache.
     */
    @Override
    protected final void updateNoDataViews() {
        try {
            if (backgroundImage == null) {
                backgroundImage = findViewById(R.id.weather_background);
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            int weatherBgRes;
            if (transparentMode) {
                weatherBgRes = R.drawable.bg_card_allergy_transparent_no_data;
            } else {
                weatherBgRes = R.drawable.bg_card_allergy_no_data;
            }
            // Reapplies only when the shown background differs from the target, for example after
            // transparentMode changes.
            if (lastWeatherIcon == -1 || lastWeatherIcon != weatherBgRes) {
                lastWeatherIcon = weatherBgRes;
                Drawable bgNodata = getContext().getDrawable(weatherBgRes);
                backgroundImage.setImageDrawable(bgNodata);
            }
            if (levelView == null) {
                levelView = findViewById(R.id.tv_allergy_level);
            }
            int noAllergyRes;
            if (transparentMode) {
                noAllergyRes = R.drawable.ic_card_allergy_transparent_no_data;
            } else {
                noAllergyRes = R.drawable.ic_card_allergy_no_data;
            }
            // Skips only when the badge already shows this no-data drawable. Otherwise
            // lastBackgroundRes is updated so later level changes compare against it.
            if (lastBackgroundRes != -1 && lastBackgroundRes == noAllergyRes) {
                return;
            }
            lastBackgroundRes = noAllergyRes;
            Drawable levelBg = getContext().getDrawable(noAllergyRes);
            levelView.setBackground(levelBg);
        } catch (Throwable throwable) {
            ExceptionLogger.logThrowable(throwable,
                    new StringBuilder("updateNoDataUI Allergry throwable"), TAG);
        }
    }

    /**
     * The click listener is attached only once both weather and city info exist. Otherwise any
     * listener set earlier stays in place.
     */
    @Override
    protected final void updateCardClickTags() {
        try {
            if (weatherInfo != null && cityInfo != null) {
                setOnClickListener(new ViewClickListener(this, 3));
            }
        } catch (Throwable throwable) {
            ExceptionLogger.logThrowable(throwable,
                    new StringBuilder("addViewClickListener Allergy throwable"), TAG);
        }
    }

    /**
     * Picks the transparent or default badge icon by transparentMode and sets it only if it
     * differs from lastBackgroundRes. The drawable comes from CardBgCache when present. On a cache
     * miss it is loaded from the context and stored under the same id for later calls.
     */
    protected final void setLevelBackground(HwTextView textView, int transparentLevelIconResId,
            int defaulticonResId) {
        if (textView == null) {
            return;
        }
        int levelIconResId;
        if (transparentMode) {
            levelIconResId = transparentLevelIconResId;
        } else {
            levelIconResId = defaulticonResId;
        }
        if (lastBackgroundRes == -1 || lastBackgroundRes != levelIconResId) {
            lastBackgroundRes = levelIconResId;
            Drawable imageDrawable = CardBgCache.getInstance().getMiniCardBg(levelIconResId);
            if (imageDrawable == null) {
                imageDrawable = getContext().getDrawable(levelIconResId);
                CardBgCache.getInstance().putMiniCardBg(imageDrawable, levelIconResId);
            }
            textView.setBackground(imageDrawable);
        }
    }
}
