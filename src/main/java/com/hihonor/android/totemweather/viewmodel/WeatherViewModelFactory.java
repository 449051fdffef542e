/*
 * A ViewModelProvider factory that builds two kinds of ViewModel from one set of dependencies.
 * SecondPageWeatherViewModel gets only the application, while WeatherInfoDataViewModel gets the
 * application plus the five other dependencies. Any other requested class causes an
 * IllegalArgumentException. The one-argument constructor leaves the five dependencies null, and
 * they are passed on as null.
 */
package com.hihonor.android.totemweather.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherUtil;
import com.hihonor.android.totemweather.OriginWeatherInfoUseCase;
import com.hihonor.android.totemweather.DesWeatherRepository;
import com.hihonor.android.totemweather.DatabaseHelper;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;

public final class WeatherViewModelFactory implements ViewModelProvider.Factory {
    private final WeatherApplication application;
    private final DatabaseHelper cityInfoCache;
    private final DatabaseHelper secondCityInfoCache;
    private final WeatherUtil weatherUtil;
    private final DesWeatherRepository desWeatherRepository;
    private final OriginWeatherInfoUseCase originWeatherInfoUseCase;

    public WeatherViewModelFactory(WeatherApplication weatherApplication) {
        // All five dependencies are left null, so WeatherInfoDataViewModel receives nulls when
        // built through this constructor.
        this(weatherApplication, null, null, null, null, null);
    }

    public WeatherViewModelFactory(WeatherApplication weatherApplication, DatabaseHelper cityInfoCache2,
        DatabaseHelper cityInfoCache3, WeatherUtil weatherUtil2, DesWeatherRepository desWeatherRepository2,
        OriginWeatherInfoUseCase originWeatherInfoUseCase2) {
        this.application = weatherApplication;
        this.cityInfoCache = cityInfoCache2;
        this.secondCityInfoCache = cityInfoCache3;
        this.weatherUtil = weatherUtil2;
        this.desWeatherRepository = desWeatherRepository2;
        this.originWeatherInfoUseCase = originWeatherInfoUseCase2;
    }

    @Override
    public final ViewModel create(Class cls) {
        Preconditions.checkParameterNotNull(cls, "modelClass");
        // isAssignableFrom matches when the requested class is the model class or a supertype of
        // it. For example, create(ViewModel.class) returns a SecondPageWeatherViewModel, because
        // this check comes first.
        if (cls.isAssignableFrom(SecondPageWeatherViewModel.class)) {
            return new SecondPageWeatherViewModel(this.application);
        }
        if (cls.isAssignableFrom(WeatherInfoDataViewModel.class)) {
            return new WeatherInfoDataViewModel(this.application, this.cityInfoCache, this.secondCityInfoCache,
            this.weatherUtil, this.desWeatherRepository, this.originWeatherInfoUseCase);
        }
        // The message includes the requested class name, so the class that was not matched is
        // shown.
        throw new IllegalArgumentException("Unknown ViewModel class: ".concat(cls.getName()));
    }
}
