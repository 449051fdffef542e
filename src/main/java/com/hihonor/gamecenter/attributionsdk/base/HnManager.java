/*
 * Guards loading behind SDK initialization. Callers set a listener, a resource and an extra
 * context map here. loadGW then either reports a failure to the listener when HnGW is not
 * initialized, or passes all three to the wrapped loader and starts its load. The setters only
 * store values until loadGW runs, so they must be called before it.
 */
package com.hihonor.gamecenter.attributionsdk.base;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.ErrorLog;
import com.hihonor.gamecenter.attributionsdk.base.api.IGWLoad;
import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;

import java.util.Map;

@Keep
public class HnManager<LISTENER extends BaseListener> implements IGWLoad<LISTENER> {
    private static final String TAG = "AdManagerTAG";
    private Map<String, Object> extraContextMap;
    private final IGWLoad<LISTENER> hnGwLoad;
    private LISTENER mListener;
    private IGWLoad<LISTENER> mLoader;
    private Resource mResource;

    /**
     * The wrapped loader does the real work; this class only adds the init check and forwards
     * state.
     */
    public HnManager(IGWLoad<LISTENER> gwLoader) {
        this.hnGwLoad = gwLoader;
    }

    /**
     * The listener is cleared after reporting, so a failure reaches each set listener at most
     * once. A later failed loadGW without a new listener reports nothing.
     */
    private void handleNotInit(String code, String msg) {
        LISTENER listener = this.mListener;
        if (listener != null) {
            listener.onFailed(String.valueOf(code), msg);
            this.mListener = null;
        }
    }

    @Override // com.hihonor.gamecenter.attributionsdk.base.api.IGWLoad
    public void loadGW() {
        boolean isNoInit = !HnGW.get().isInitialized();
        if (isNoInit) {
            ErrorLog.logInfoFormat(TAG, "loadAd isInitialized is false");
            // The code goes to the listener as the string "30002".
            handleNotInit(String.valueOf(30002), "the SDK is not initialized");
            return;
        }
        // Forwards the current values every time, nulls included when a setter was never called.
        this.hnGwLoad.setGWLoadListener(this.mListener);
        this.hnGwLoad.setResource(this.mResource);
        this.hnGwLoad.setExtraContextMap(this.extraContextMap);
        this.hnGwLoad.loadGW();
    }

    @Override // com.hihonor.gamecenter.attributionsdk.base.api.IGWLoad
    public void setExtraContextMap(Map<String, Object> extraContextMap) {
        this.extraContextMap = extraContextMap;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.base.api.IGWLoad
    public void setGWLoadListener(LISTENER gwLoadListener) {
        this.mListener = gwLoadListener;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.base.api.IGWLoad
    public void setResource(Resource resource) {
        this.mResource = resource;
    }
}
