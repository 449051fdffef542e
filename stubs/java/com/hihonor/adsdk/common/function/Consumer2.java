// Stand-in for com.hihonor.adsdk.common.function.Consumer2 of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.function;

/** Stand-in for Consumer2: only the members the app calls. */
public interface Consumer2 {
    Object apply();
    retrofit2.Retrofit.Builder configureRetrofit(retrofit2.Retrofit.Builder a0);
    void onFeedbackError(int a0);
    void onGetAdCount(int a0);
    void onStatus(int a0, int a1);
    void releaseOrStart(Object a0);
}
