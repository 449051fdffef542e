/*
 * Routes string messages from the engine to listeners held on a MageWeatherEngine by matching the
 * first argument against fixed event names. Firework events and the first-frame event go to
 * optional listeners, each checked for null. Asset-load failures, engine errors and init go to the
 * weather engine callback, and the second argument is passed on as error detail. The engine's
 * listener fields are read afresh on every message, so listeners set or cleared later take effect
 * on the next message.
 */
package com.dorbebex.mage.weather;

import com.dorbebex.mage.MAGEEngineApi;

public final class EngineMessageDispatcher implements MAGEEngineApi.MAGEEngineMessageCallback {
    public final MageWeatherEngine engine;

    public EngineMessageDispatcher(MageWeatherEngine engine) {
        this.engine = engine;
    }

    @Override // com.dorbebex.mage.MAGEEngineApi.MAGEEngineMessageCallback
    public final void onMessage(String str, String str2) {
        final MageWeatherEngine engine = this.engine;
        // Every message is dropped while the main weather callback is null, including firework and
        // first-draw events that use other listeners.
        if (engine.mWeatherEngineCallback == null) {
            return;
        }
        // A switch on a String throws NullPointerException for a null name, and unknown names fall
        // to default and are ignored.
        switch (str) {
            case "firework-burst-start":
                LogUtil.i("MageWeatherEngine", "[mage-weather] Firework burst started");
                if (engine.mFireworkEffectListener != null) {
                    engine.mFireworkEffectListener.onFireworkBurstStart();
                }
                break;
            case "firework-all-done":
                LogUtil.i("MageWeatherEngine", "[mage-weather] Firework allDone");
                if (engine.mFireworkEffectListener != null) {
                    engine.mFireworkEffectListener.onFireworkOnceDone();
                }
                break;
            case "engine-afterFramePresent":
                LogUtil.i("MageWeatherEngine", "mage-weather engine-afterFramePresent");
                if (engine.mSurfaceViewFirstDrawListener != null) {
                    engine.mSurfaceViewFirstDrawListener.onFirstDraw();
                }
                break;
            case "firework-burst-finish":
                LogUtil.i("MageWeatherEngine", "[mage-weather] Firework burst finished");
                if (engine.mFireworkEffectListener != null) {
                    engine.mFireworkEffectListener.onFireworkBurstFinish();
                }
                break;
            case "assets-loadFailed":
                engine.mWeatherEngineCallback.onRenderEngineError(MageWeatherEngine.WeatherErrorCode.AssetsLoadFailed, str2);
                LogUtil.i("MageWeatherEngine", "onRenderEngineError:AssetsLoadFailed");
                break;
            case "engine-onInit":
                LogUtil.i("MageWeatherEngine", "onRenderEngineReady");
                engine.mWeatherEngineCallback.onRenderEngineReady();
                break;
            case "engine-error":
                engine.mWeatherEngineCallback.onRenderEngineError(MageWeatherEngine.WeatherErrorCode.EngineInternalError, str2);
                LogUtil.i("MageWeatherEngine", "onRenderEngineError:EngineInternalError");
                break;
            default:
                break;
        }
    }
}
