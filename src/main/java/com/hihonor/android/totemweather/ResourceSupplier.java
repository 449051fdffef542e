/*
 * Returns an object on each get(), picked by the type fixed at construction: an empty
 * LinkedHashMap, a layered RemoteViews background, or an empty RxJava source. get() returns
 * Object, so callers must cast to the kind their type yields. Types 4 to 26 use the same
 * background layout. background1 gets a bg_ drawable, background2 a bg_remote_views_ overlay, and
 * background3, when set, a second overlay. Several of these types build identical views, so
 * changing one case leaves its twin unchanged.
 */
package com.hihonor.android.totemweather;

import android.widget.RemoteViews;


import com.hihonor.android.totemweather.secondpage.fragment.MultiSecondTabFragment;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class ResourceSupplier implements Supplier {
    /**
     * Selector for get(). Values 1 to 28 have their own branches, and every other value falls to
     * the default.
     */
    public final int type;

    public ResourceSupplier(int i) {
        this.type = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int type = this.type;
        // Every case returns, so no branch falls through to the next.
        switch (type) {
            // Code 0 was emoji2's own UTF-8 cache initialiser (Utf8Old), merged in by the shrinker;
            // the library keeps its own, and nothing here asks for it.
            case 1:
                // Types 1, 2 and 3 each give a fresh, empty, insertion-ordered map, so two gets
                // never share one map.
                return new LinkedHashMap();
            case 2:
                return new LinkedHashMap();
            case 3: {
                // Reading the static field makes sure its class is initialized.
                int position = MultiSecondTabFragment.DEFAULT_POSITION;
                return new LinkedHashMap();
            }
            case 4: {
                // Reading the static field makes sure its class is initialized.
                int noneType = WeatherIconResolver.NONE_TYPE;
                // createImageRemoteViews receives the package name, the shared layout, the
                // background1 id and its drawable. The further layers are set below on the views
                // it returns.
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_sunny);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_sun);
                // A third layer is set only in types 4, 14, 16 and 17. In every other type,
                // background3 keeps whatever the layout gives it.
                views.setImageViewResource(R.id.background3, R.drawable.bg_remote_views_cloud);
                return views;
            }
            // Types 5 and 13 build the same views: bg_storms_night with the rain overlay.
            case 5: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_storms_night);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_rain);
                return views;
            }
            // Types 6 and 22 build identical views; so do 7 and 23, which use the night haze base
            // instead.
            case 6: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_haze);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_fog_haze);
                return views;
            }
            case 7: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_haze_night);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_fog_haze);
                return views;
            }
            // Types 8 to 11 share the snow overlay and vary only the base: snow, snow night, heavy
            // snow and heavy snow night.
            case 8: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_snow);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_snow);
                return views;
            }
            case 9: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_snow_night);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_snow);
                return views;
            }
            case 10: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                // The heavy snow types reuse bg_remote_views_snow, so only the base image sets
                // them apart from types 8 and 9.
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_heavy_snow);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_snow);
                return views;
            }
            case 11: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_heavy_snow_night);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_snow);
                return views;
            }
            // Types 12 and 26 both give bg_storms with the rain overlay, while 5 and 13 pair that
            // overlay with the night storm base.
            case 12: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_storms);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_rain);
                return views;
            }
            case 13: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_storms_night);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_rain);
                return views;
            }
            // Identical to type 4: sunny base, sun overlay and a cloud third layer.
            case 14: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_sunny);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_sun);
                views.setImageViewResource(R.id.background3, R.drawable.bg_remote_views_cloud);
                return views;
            }
            case 15: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_cloudy);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_cloud);
                // setInt calls the ImageView's setAlpha(int) by name on the remote side, with a
                // range of 0 to 255. 178 / 255 ≈ 0.70, so the cloud overlay is about 70 percent
                // opaque.
                views.setInt(R.id.background2, "setAlpha", 178);
                return views;
            }
            // Night counterpart of the sunny set: a star overlay plus a dark cloud third layer.
            case 16: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_sunny_night);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_star);
                views.setImageViewResource(R.id.background3, R.drawable.bg_remote_views_cloud_dark);
                return views;
            }
            // Same as type 4, except that the third layer is a halo instead of a cloud.
            case 17: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_sunny);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_sun);
                views.setImageViewResource(R.id.background3, R.drawable.bg_remote_views_halo);
                return views;
            }
            // Like type 16 without the third layer, leaving only the star overlay.
            case 18: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_sunny_night);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_star);
                return views;
            }
            case 19: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_cloudy_night);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_cloud);
                // 127 / 255 ≈ 0.50, so this overlay is dimmer than the 178 used for the daytime
                // cloudy set in type 15.
                views.setInt(R.id.background2, "setAlpha", 127);
                return views;
            }
            // Types 20 and 21 use the fog bases, day and night, with the same fog-haze overlay as
            // the haze types.
            case 20: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_fog);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_fog_haze);
                return views;
            }
            case 21: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_fog_night);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_fog_haze);
                return views;
            }
            case 22: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_haze);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_fog_haze);
                return views;
            }
            case 23: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_haze_night);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_fog_haze);
                return views;
            }
            // Types 24 and 25 are the rain bases, day and night, each with the rain overlay.
            case 24: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_rain);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_rain);
                return views;
            }
            case 25: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_rain_night);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_rain);
                return views;
            }
            case 26: {
                int noneType = WeatherIconResolver.NONE_TYPE;
                RemoteViews views = LogUtils.createImageRemoteViews("com.hihonor.android.totemweather", R.layout.background_remote_views_layout, R.id.background1, R.drawable.bg_storms);
                views.setImageViewResource(R.id.background2, R.drawable.bg_remote_views_rain);
                return views;
            }
            // Types 27, 28 and the default give empty RxJava sources that complete at once without
            // emitting any item.
            case 27:
                return Flowable.empty();
            case 28:
                return Maybe.empty();
            // Any unlisted type ends here, including 0, negatives and values above 28, and yields
            // an empty Observable rather than an error.
            default:
                return Observable.empty();
        }
    }
}
