/*
 * Gives callers a builder-made handle that starts a picture-text load. Builder.build creates an
 * HnManager around a PictureTextGwLoader for the chosen activity, hands it the resource, listener
 * and extra context map, and wraps it. loadGW then only forwards to that manager. The setters must
 * be called before build, because later changes to the builder do not reach an instance already
 * built.
 */
package com.hihonor.gamecenter.attributionsdk.picturetextgw.base;

import android.app.Activity;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.PictureTextGwLoader;
import com.hihonor.gamecenter.attributionsdk.base.HnManager;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.api.IGWLoad;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener;

import java.util.Map;

@Keep
public final class PictureTextGWLoad {

    /**
     * Set once from the builder and never reassigned.
     */
    private final IGWLoad<PictureTextGWLoadListener> gwLoad;

    private PictureTextGWLoad(Builder builder) {
        gwLoad = builder.gwLoad;
    }

    public void loadGW() {
        gwLoad.loadGW();
    }

    @Keep
    public static class Builder {

        private IGWLoad<PictureTextGWLoadListener> gwLoad;
        private Activity activity;

        private Map<String, Object> extraContextMap;
        private Resource resource;
        private PictureTextGWLoadListener listener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setExtraContextMap(Map<String, Object> extraContextMap) {
            this.extraContextMap = extraContextMap;
            return this;
        }

        public Builder setResource(Resource resource) {
            this.resource = resource;
            return this;
        }

        public Builder setPictureTextGWLoadListener(PictureTextGWLoadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 实例化PictureTextGWLoad
         *
         * @return PictureTextGWLoad
         */
        public PictureTextGWLoad build() {
            // Each call to build creates a new manager, so every built instance gets its own.
            // Fields that were never set are passed on as null.
            gwLoad = new HnManager<>(new PictureTextGwLoader(activity));
            gwLoad.setResource(resource);
            gwLoad.setGWLoadListener(listener);
            gwLoad.setExtraContextMap(extraContextMap);
            return new PictureTextGWLoad(this);
        }
    }
}
