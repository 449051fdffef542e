/*
 * Binds a glow card item on the second page: a title, a probability shown as a percent, a level, a
 * time row and an optional embedded web card. Empty text fields fall back to an em dash. The web
 * card is bound only when the bean has a URL and both the Preconditions.isChinaAds and
 * AppUtils.isChinaTimeZone checks pass. It uses city data read at bind time from the
 * activity-scoped SecondPageWeatherViewModel.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.GlowBean;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.android.totemweather.view.WeatherWebView;

public class GlowViewHolder extends BasicViewHolder {
    /**
     * When true, bindItem returns before binding the web card, so the card is not bound again on a
     * later bind; it is package-private and this class does not change it.
     */
    boolean glowExpanded = false;
    private SecondPageWeatherViewModel viewModel;
    private String cityId;
    private FragmentActivity activity;

    public GlowViewHolder(FragmentActivity activity, View itemView, String cityId) {
        super(itemView);
        this.activity = activity;
        this.cityId = cityId;
        // The view model is scoped to the activity, so this holder gets the same view model
        // instance that anything else asking the same activity for it receives.
        viewModel = new ViewModelProvider(activity).get(SecondPageWeatherViewModel.class);
    }

    @Override
    public final void bindItem(BasicViewHolder holder, int position, SecondItemData item) {
        if (!(item instanceof GlowBean)) {
            return;
        }
        GlowBean glowBean = (GlowBean) item;
        TextView glowTitle = (TextView) holder.findCachedView(R.id.glow_title);
        glowTitle.setText(glowBean.getTitle());
        TextView glowProbability = (TextView) holder.findCachedView(R.id.glow_probability);
        TextView glowLevel = (TextView) holder.findCachedView(R.id.glow_level);
        LinearLayout linearLayout = (LinearLayout) holder.findCachedView(R.id.glow);
        View glowLine = holder.findCachedView(R.id.glow_line);
        TextView glowTime = (TextView) holder.findCachedView(R.id.glow_time);
        WeatherWebView glowWebView = (WeatherWebView) holder.findCachedView(R.id.weather_webview);
        // Probability goes through AppUtils.formatPercent, and a null or empty value shows an em
        // dash instead; the level below follows the same fallback without formatting.
        glowProbability.setText(TextUtils.isEmpty(glowBean.getProbability())
                ? "\u2014"
                : AppUtils.formatPercent(glowBean.getProbability()));
        glowLevel.setText(TextUtils.isEmpty(glowBean.getLevel())
                ? "\u2014"
                : glowBean.getLevel());
        // Both views are made visible first so that a hide from an earlier bind of this holder
        // does not persist; the branch below may hide them again.
        glowLine.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        // There are three cases. With neither probability nor level, the time row stays visible
        // and shows the time or an em dash. With either one present but no time, the line and the
        // row are hidden. Otherwise the time is shown. For example, probability "30" with an empty
        // time hides both views.
        if (TextUtils.isEmpty(glowBean.getProbability()) && TextUtils.isEmpty(glowBean.getLevel())) {
            String time = TextUtils.isEmpty(glowBean.getTime()) ? "\u2014" : glowBean.getTime();
            glowTime.setText(time);
        } else if (TextUtils.isEmpty(glowBean.getTime())) {
            glowLine.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        } else {
            glowTime.setText(glowBean.getTime());
        }
        String url = glowBean.getUrl();
        if (TextUtils.isEmpty(url)
                || !Preconditions.isChinaAds()
                || !AppUtils.isChinaTimeZone(glowBean.getTimeZone())) {
            glowWebView.setVisibility(View.GONE);
        } else {
            // LiveData.getValue returns null until a value has been set, so cityInfo may be null
            // when it is passed to bindCard.
            CityInfo cityInfo = viewModel.getCityInfoLive().getValue();
            String title = glowBean.getTitle();
            if (glowExpanded) {
                return;
            }
            // The ratio passed to bindCard is 1.8 when DeviceEnv.currentIsHighDevice is set and
            // 1.5 otherwise.
            float glowShowRatio = DeviceEnv.currentIsHighDevice ? 1.8f : 1.5f;
            if (!TextUtils.isEmpty(url)) {
                glowWebView.bindCard(0, activity, 1, glowShowRatio, true,
                        url, 0L, null, false, cityId, cityInfo, title,
                        new HolderFlagCallback(this, 0));
            }
        }
    }
}
