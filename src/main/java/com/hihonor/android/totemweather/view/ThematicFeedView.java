/*
 * Renders one thematic weather card (temperature change, typhoon, flowers or sunset) inside a
 * RelativeLayout whose child views are looked up in onFinishInflate. bind stores the type, weather
 * data and feed in fields. It then fills the title, content and action text and the image for that
 * type, and attaches a CardClickHandler to the card layout. The static onCardClick later reads
 * those same fields back from the view to pick a navigation target and report the click, so bind
 * must run before a click arrives. setFragment supplies the fragment that takes over clicks in
 * magic mode, and the padding and touch setters act only once inflation has found their views.
 */
package com.hihonor.android.totemweather.view;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.AnalyticsUtils;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.hihonor.android.totemweather.AdTouchListener;
import com.hihonor.android.totemweather.CardClickHandler;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherValidator;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.entity.DressSuggestInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTyphoon;
import com.hihonor.android.totemweather.push.Feed;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.android.widget.HwTextView;
import android.widget.ImageView;

public class ThematicFeedView extends RelativeLayout {
    /**
     * Last weather data passed to bind; onCardClick reads it again for navigation and for the
     * typhoon map link.
     */
    private WeatherInfo weatherInfo;

    /**
     * Card type stored by bind; onCardClick matches it against tempRaiseOrFall.
     */
    private String type;

    private DressSuggestInfo dressSuggestInfo;

    /**
     * Push feed for flower and sunset cards; it may be null, and then bind leaves their texts
     * untouched and onCardClick skips their navigation.
     */
    private Feed feed;

    private HwTextView titleText;

    private HwTextView contentText;

    private ImageView bigImage;

    private ImageView dressImage;

    private ViewGroup cardLayout;

    private RelativeLayout contentLayout;

    private HwTextView clickText;

    /**
     * Set by setFragment; in magic mode onCardClick casts it to MagicWeatherFragment, so it must
     * be that class whenever magic mode is on.
     */
    private WeatherNotifyMarker fragment;

    public ThematicFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThematicFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置内容底部的间隙
     *
     * @param useType 为1时不留间隙
     */
    public final void setContentTopPadding(int useType) {
        // View fields stay null until onFinishInflate has run, so a call made before inflation is
        // ignored.
        if (contentLayout == null) {
            return;
        }

        // setPadding replaces all four sides, so this also clears the 10dp top padding that
        // onFinishInflate applies in magic mode; any other useType gives a 10dp bottom gap.
        if (useType == 1) {
            contentLayout.setPadding(0, 0, 0, 0);
        } else {
            contentLayout.setPadding(0, 0,
                    0, getResources().getDimensionPixelSize(R.dimen.dimen_10dp));
        }
    }

    /**
     * 设置卡片的touch事件
     *
     * @param touchListener touch事件回调将类
     */
    public final void setCardTouchListener(AdTouchListener touchListener) {
        if (cardLayout != null) {
            cardLayout.setOnTouchListener(touchListener);
        }
    }

    public final void setFragment(final WeatherNotifyMarker notifyFragment) {
        this.fragment = notifyFragment;
    }

    /**
     * Routes a card click by type and then reports it. Because the method is static, the bound
     * feed, weather data and fragment are read from item. link, subTitle and msgId start empty or
     * null and are sent as they are when a branch sets nothing. For example, a flowers click with
     * no feed reports an empty subtitle, a null id and an empty link. Only the sunset magic-mode
     * path returns before reporting.
     */
    public static void onCardClick(ThematicFeedView item, WeatherInfo newWeatherInfo, final String newType) {
        String link = "";
        String subTitle = "";
        Long msgId = null;
        // Without weather data nothing navigates and nothing is reported.
        if (newWeatherInfo == null) {
            return;
        }

        if ("tempRaiseOrFall".equals(item.type)) { // 温差点击事件（穿衣温差）
            // Prefers the ninety-day forecast link and falls back to the general mobile link when
            // that one is null or empty.
            boolean isLink = TextUtils.isEmpty(newWeatherInfo.mNinetyDayForecastMobileLink);
            link = isLink ? newWeatherInfo.mMobileLink : newWeatherInfo.mNinetyDayForecastMobileLink;
            WeatherValidator.navigate(22, item.getContext(),
                    new Bundle(), null, item.weatherInfo, link);
            subTitle = "temp_raise_or_fall_card";
        } else if ("flowers".equals(newType)) { // 赏花指数
            if (item.feed != null) {
                link = item.feed.mobileLink;
                msgId = item.feed.messageId;
                Bundle bundleActivityExtra = new Bundle();
                WeatherValidator.navigateToUrl(item.getContext(),
                        item.feed.mobileLink, item.feed.originalLink,
                        item.feed.cityCode, 23,
                        item.weatherInfo, bundleActivityExtra,
                        WeatherValidator.fetchValidCityInfo(newWeatherInfo));
                subTitle = "flowers";
            }
        } else if ("typhoon".equals(newType)) { // 台风指数
            WeatherTyphoon typhoon = WeatherInfoUtils.getFirstTyphoon(newWeatherInfo);
            // A numeric typhoon code doubles as the reported message id, so "2112" becomes 2112L;
            // a non-numeric code is logged and the id stays null.
            if (typhoon != null && typhoon.mTyphoonCode != null) {
                try {
                    msgId = Long.valueOf(typhoon.mTyphoonCode);
                } catch (NumberFormatException exception) {
                    Logger2.info("ThematicFeedView",
                            "Long.valueOf error: " + exception.getMessage());
                }
            }
            // 台风链接只用于跳转，上报时链接为空
            String typhoonLink = newWeatherInfo.mTyphoonMobileLink;
            Bundle bundle = new Bundle();
            // The map link comes from the stored weatherInfo, not from the newWeatherInfo
            // argument.
            bundle.putString("typhoon_map_url", item.weatherInfo.mTyphoonMapLink);
            WeatherValidator.navigate(21, item.getContext(), bundle,
                    null, item.weatherInfo, typhoonLink);
            subTitle = "typhoon";
        } else if ("sunset".equals(newType)) { // 晚霞指数
            if (item.feed != null) {
                // In magic mode the fragment handles the click itself, and the method returns
                // before the analytics report, so such clicks are not reported here.
                if (item.fragment != null && PolicyState.getInstance().isMagicMode()) {
                    MagicWeatherFragment fragment = (MagicWeatherFragment) item.fragment;
                    fragment.onCardClicked();
                    return;
                } else {
                    link = item.feed.mobileLink;
                    msgId = item.feed.messageId;
                    Bundle bundleActivityExtra = new Bundle();
                    WeatherValidator.navigateToUrl(item.getContext(),
                            item.feed.mobileLink,
                            item.feed.originalLink,
                            item.feed.cityCode, 24,
                            item.weatherInfo, bundleActivityExtra,
                            WeatherValidator.fetchValidCityInfo(newWeatherInfo));
                    subTitle = "glow";
                }
            }
        }
        AnalyticsUtils.reportCardPushClick(subTitle, msgId, link);
    }

    /**
     * 绑定卡片数据
     *
     * @param newType        当前卡片类型
     * @param newWeatherInfo 天气数据
     * @param newFeed        当前卡片对应feed数据
     */
    public final void bind(String newType, WeatherInfo newWeatherInfo, Feed newFeed) {
        this.type = newType;
        weatherInfo = newWeatherInfo;
        this.feed = newFeed;
        // newWeatherInfo must be non-null, since its dress suggestion is read before any type
        // check.
        dressSuggestInfo = weatherInfo.mDressSuggestInfo;

        if ("tempRaiseOrFall".equals(type)) { // 穿衣温差
            String tempUnit = FloatFormatter.getTemperatureUnit(getContext());
            if (titleText != null) {
                StringBuilder builder = new StringBuilder();
                String contentStr = "";
                if (newWeatherInfo.mDressSuggestInfo != null) {
                    // The title number is the absolute gap between today's and tomorrow's display
                    // highs followed by the unit, so highs of 30 and 25 give 5 in either order.
                    builder.append(Math.abs(FloatFormatter.toDisplayTempAlt(dressSuggestInfo.getTodayHighTemp())
                            - FloatFormatter.toDisplayTempAlt(dressSuggestInfo.getTomorrowHighTemp())))
                            .append(tempUnit);
                    int viewTag = dressSuggestInfo.getTempRaiseOrFallViewTag();
                    // A tag of 1 picks the rising wording; any other value, including 0, picks the
                    // falling one.
                    if (viewTag == 1) {
                        contentStr = getResources().getString(R.string.temperature_raise_title, builder);
                    } else {
                        contentStr = getResources().getString(R.string.temperature_fall_title, builder);
                    }
                }
                // Without dress data contentStr stays empty, so the title is cleared rather than
                // keeping text from an earlier bind.
                titleText.setText(contentStr);
            }
            if (contentText != null && dressSuggestInfo != null) {
                StringBuilder sbHTemp = new StringBuilder();
                sbHTemp.append(FloatFormatter.toDisplayTempAlt(dressSuggestInfo.getTomorrowHighTemp()));
                sbHTemp.append(tempUnit);
                StringBuilder sbLTemp = new StringBuilder();
                sbLTemp.append(FloatFormatter.toDisplayTempAlt(dressSuggestInfo.getTomorrowLowTemp()));
                sbLTemp.append(tempUnit);
                // The content shows tomorrow's high and then its low, each with the unit, filled
                // into the dress suggestion template.
                String str = getResources().getString(R.string.dress_suggestion_content, sbHTemp.toString(), sbLTemp.toString());
                contentText.setText(str);
            }
            if (clickText != null) {
                clickText.setText(R.string.thematic_click_show_detail);
            }
        } else if ("typhoon".equals(type)) { // 台风
            WeatherTyphoon typhoon = WeatherInfoUtils.getFirstTyphoon(weatherInfo);
            if (titleText != null) {
                String str = "";
                if (typhoon != null) {
                    // The title is the typhoon's wind level, a fixed suffix and its impact
                    // description; with no typhoon the title is cleared.
                    str = typhoon.getWindLevel() + "\u7ea7"
                            + typhoon.getImpactDesc();
                }
                titleText.setText(str);
            }
            if (contentText != null && typhoon != null) {
                contentText.setText(typhoon.getOneWord());
            }
            if (clickText != null) {
                clickText.setText(R.string.typhoon_click_show_detail);
            }
        } else {
            // Flower and sunset cards take their texts from the feed. Without one the method
            // returns before the click listener and image are set, leaving both as an earlier bind
            // left them.
            if (feed == null) {
                return;
            }

            if (titleText != null) {
                titleText.setText(feed.title);
            }
            if (contentText != null) {
                contentText.setText(feed.content);
            }

            if (clickText != null) {
                int id = 0;
                if ("flowers".equals(type)) {
                    id = R.string.thematic_click_enjoy_flowers;
                } else if ("sunset".equals(type)) {
                    id = R.string.card_glow_click;
                }
                clickText.setText(id);
            }
        }

        // The listener is replaced on every bind, so a reused card routes clicks with its latest
        // type and data.
        cardLayout.setOnClickListener(new CardClickHandler(this, 3,
                newWeatherInfo, type));

        // 显示对应的图片
        if ("tempRaiseOrFall".equals(type)) {
            bigImage.setVisibility(GONE);
            // If the dress data is null, dressImage keeps whatever visibility and picture an
            // earlier bind left.
            if (dressSuggestInfo != null) {
                int dressInfoValue = dressSuggestInfo.getDressInfoValue();
                int resId;
                // Dress levels 1 to 7 map to five garment pictures, for example 3 gives long
                // sleeves; any other value yields 0 and hides the picture.
                switch (dressInfoValue) {
                    case 1:
                    case 2:
                        resId = R.drawable.dress_short_sleeves;
                        break;
                    case 3:
                        resId = R.drawable.dress_long_sleeves;
                        break;
                    case 4:
                        resId = R.drawable.dress_coat;
                        break;
                    case 5:
                        resId = R.drawable.dress_thin_coat;
                        break;
                    case 6:
                    case 7:
                        resId = R.drawable.dress_down_jacket;
                        break;
                    default:
                        resId = 0;
                        break;
                }
                LogUtils.logWithValue("getDressIconResId, index:", dressInfoValue, "ThematicFeedView");
                if (resId <= 0) {
                    dressImage.setVisibility(GONE);
                } else {
                    dressImage.setVisibility(VISIBLE);
                    dressImage.setImageResource(resId);
                }
            }
        } else {
            dressImage.setVisibility(GONE);
            bigImage.setVisibility(VISIBLE);

            // Sunset cards use a bundled glow picture and return before any Glide load.
            if ("sunset".equals(type)) {
                bigImage.setImageResource(R.drawable.bg_glow_default);
                return;
            }

            String imgPath = "";
            // Typhoon cards show the first typhoon's path picture and other types use the feed
            // image; the path stays empty when neither exists.
            if ("typhoon".equals(type)) {
                WeatherTyphoon typhoon = WeatherInfoUtils.getFirstTyphoon(weatherInfo);
                if (typhoon != null) {
                    imgPath = typhoon.mPathPic;
                }
            } else if (feed != null) {
                imgPath = feed.image;
            }

            // Glide is bound to the application context, so the request is not tied to an
            // activity's lifecycle. ic_unknown_weather shows while loading and on failure, and the
            // corners are rounded by 8dp.
            Glide.with(WeatherApplication.getInstance()
                    .getApplicationContext())
                    .load(imgPath)
                    .placeholder(R.drawable.ic_unknown_weather)
                    .error(R.drawable.ic_unknown_weather)
                    .transform(new RoundedCorners(getContext()
                            .getResources()
                            .getDimensionPixelSize(R.dimen.dimen_8dp)))
                    .into(bigImage);
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // Lookups happen here because the children exist only once the layout is inflated; bind
        // and the setters rely on these fields.
        titleText = (HwTextView) findViewById(R.id.thematic_feed_info_title_tv);

        contentText = (HwTextView) findViewById(R.id.thematic_feed_info_content_text);

        bigImage = (ImageView) findViewById(R.id.thematic_feed_info_image_big);
        dressImage = (ImageView) findViewById(R.id.thematic_feed_info_image_dress);

        cardLayout = (ViewGroup) findViewById(R.id.thematic_feed_info_card_layout);

        contentLayout = (RelativeLayout) findViewById(R.id.thematic_feed_info_content_layout);

        clickText = (HwTextView) findViewById(R.id.thematic_feed_info_click_text);

        if (PolicyState.getInstance().isOversea()) {
            // Overseas builds cap the content at two lines.
            contentText.setMaxLines(2);
        }
        // Magic mode shrinks the dress icon to 40dp and the big image to 46dp and adds a 10dp top
        // gap, which a later setContentTopPadding call replaces.
        if (PolicyState.getInstance().isMagicMode()) {
            if (dressImage != null && dressImage.getLayoutParams() != null) {
                dressImage.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.dimen_40dp);
                dressImage.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dimen_40dp);
            }
            if (bigImage != null && bigImage.getLayoutParams() != null) {
                bigImage.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.dimen_46dp);
                bigImage.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dimen_46dp);
            }
            if (contentLayout != null) {
                contentLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dimen_10dp), 0, 0);
            }
        }
    }
}
