package com.huawei.android.totemweather.aarnoad.model.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

/**
 * Picture of a cloud module entry or data source.
 */
@NoProguard
public class Image {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
