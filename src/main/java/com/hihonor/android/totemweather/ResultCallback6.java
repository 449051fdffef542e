package com.hihonor.android.totemweather;

import java.util.List;

import okhttp3.HttpUrl;

public interface ResultCallback6 {
    /**
     * One shared TimeUtils2 instance, created when the interface is initialized.
     */
    public static final ResultCallback6 DEFAULT = new TimeUtils2();

    public void notifyItem(HttpUrl item);

    public void notifyItems(HttpUrl container, List items);
}
