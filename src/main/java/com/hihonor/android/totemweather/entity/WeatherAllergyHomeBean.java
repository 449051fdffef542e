/*
 * Holds the data behind the home-screen allergy card: a life-index entry, the current allergy type
 * and level, the WeatherInfo it was built from and a load sequence number. Chained setters fill it
 * in. handleJumpSecond reads the filled bean to build a Bundle and passes it to the notify marker,
 * cast to MagicWeatherFragment, for navigation. Only the life-index entry and the current allergy
 * type take part in equals and hashCode, so two beans with different weather info or index still
 * compare equal.
 */
package com.hihonor.android.totemweather.entity;

import com.hihonor.android.totemweather.WeatherValidator;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

import java.util.Objects;

@Keep
public class WeatherAllergyHomeBean {
    /**
     * 过敏指数数据源
     */
    private WeatherDayInfoLifeIndexDTO allergyIndexBean;

    /**
     * 当前的过敏类型、等级、描述
     */
    private AllergyInfoBaseBean allergyTypeCurrent;

    /**
     * 存储weatherinof
     */
    private WeatherInfo weatherInfo;

    /**
     * 存储weatherinof加载的序列
     */
    private int index = -1;

    public WeatherAllergyHomeBean() {
    }

    /**
     * Returns this so the setters can be chained while the bean is built.
     */
    public WeatherAllergyHomeBean setWeatherInfo(WeatherInfo info) {
        this.weatherInfo = info;
        return this;
    }

    /**
     * Opens the allergy detail page. Does nothing for a null bean.
     * WeatherValidator.shouldNavigateSelf(weatherInfo) picks either the life-index link route or
     * the in-app allergy tab route.
     */
    public static void handleJumpSecond(WeatherAllergyHomeBean allergyHomeBean, WeatherNotifyMarker notifyMarker) {
        if (allergyHomeBean == null) {
            return;
        }
        WeatherInfo weatherInfo = allergyHomeBean.getWeatherInfo();
        Bundle bundle = new Bundle();
        boolean jumpSelf = WeatherValidator.shouldNavigateSelf(weatherInfo);
        if (!jumpSelf) {
            // The link route needs a life-index entry; without one the call does nothing at all.
            if (allergyHomeBean.getAllergyIndexBean() != null) {
                bundle.putString("life_index_type_id", String.valueOf(allergyHomeBean.getAllergyIndexBean().getLifeId()));
                // Looks up the tab for this lifeId in LifeIndexHelper2.emptyIntArray, using -1
                // when that id has no entry.
                int tabIndex = LifeIndexHelper2.emptyIntArray.get(allergyHomeBean.getAllergyIndexBean().getLifeId(), -1);
                // A null marker skips navigation; a non-null one must be a MagicWeatherFragment
                // for the cast to succeed.
                if (notifyMarker != null) {
                    String jumpLink = allergyHomeBean.getAllergyIndexBean().getJumpLink();
                    ((MagicWeatherFragment) notifyMarker).navigateWeatherLink(tabIndex, jumpLink, bundle);
                }
            }
        } else {
            Bundle params = new Bundle();
            params.putString("tabTag", "allergy");
            // allergyTypeCurrent is read without a null check, so this route requires it to be set
            // before the jump.
            params.putString("allergyType", allergyHomeBean.getAllergyTypeCurrent().getAllergyType());
            params.putBoolean("fromHome", true);
            if (notifyMarker != null) {
                int indexInit = -1;
                // The allergy type's entry in AllergyHelper's level map becomes the initial index;
                // a missing entry keeps -1.
                Integer index = (Integer) AllergyHelper.getLevelMap().get(allergyHomeBean.allergyTypeCurrent.getAllergyType());
                if (index != null) {
                    indexInit = index;
                }
                ((MagicWeatherFragment) notifyMarker).navigateWeatherLink(indexInit, "", params);
            }
        }
    }

    public WeatherInfo getWeatherInfo() {
        return this.weatherInfo;
    }

    public WeatherAllergyHomeBean setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Gives an empty string until a current allergy type is set; otherwise the short description
     * for its level.
     */
    public String getLevelDescription(Context mContext) {
        if (allergyTypeCurrent == null) {
            return "";
        }
        return AllergyHelper.getLevelShortDescription(allergyTypeCurrent.getAllergyLevel(), mContext);
    }

    public AllergyInfoBaseBean getAllergyTypeCurrent() {
        return allergyTypeCurrent;
    }

    public WeatherDayInfoLifeIndexDTO getAllergyIndexBean() {
        return allergyIndexBean;
    }

    public WeatherAllergyHomeBean setAllergyIndexBean(WeatherDayInfoLifeIndexDTO allergyIndexBean) {
        this.allergyIndexBean = allergyIndexBean;
        return this;
    }

    public WeatherAllergyHomeBean setAllergyTypeCurrent(AllergyInfoBaseBean allergyTypeCurrent) {
        this.allergyTypeCurrent = allergyTypeCurrent;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WeatherAllergyHomeBean that = (WeatherAllergyHomeBean) obj;
        // weatherInfo and index are deliberately left out of the comparison.
        return Objects.equals(allergyIndexBean, that.allergyIndexBean) && Objects.equals(allergyTypeCurrent, that.allergyTypeCurrent);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, which keeps the two methods consistent.
        return Objects.hash(allergyIndexBean, allergyTypeCurrent);
    }
}
