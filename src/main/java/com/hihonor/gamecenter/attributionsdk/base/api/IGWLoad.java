package com.hihonor.gamecenter.attributionsdk.base.api;

import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;

import java.util.Map;

/** A game-widget loader: it is given its listener, resource and extra context, then loads. */
public interface IGWLoad<LISTENER extends BaseListener> {
    void loadGW();

    void setExtraContextMap(Map<String, Object> extraContextMap);

    void setGWLoadListener(LISTENER listener);

    void setResource(Resource resource);
}
