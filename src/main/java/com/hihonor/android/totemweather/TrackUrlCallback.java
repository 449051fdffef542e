package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.net.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of BaseEvent2's request to a client's track URL: only logged, nothing reads it.
 */
public final class TrackUrlCallback implements Callback<BaseBean> {
    private static final String TAG = "BaseEvent";

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        Logger2.d(TAG, "commonTrackUrl onResponse code:" + response.code());
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable throwable) {
        Logger2.error(TAG, "commonTrackUrl onFailure:" + throwable.getMessage());
    }
}
