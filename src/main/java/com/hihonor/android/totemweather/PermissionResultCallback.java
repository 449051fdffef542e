/*
 * Serves either as a GPS permission listener or as a Glide image-type probe, with the kind fixed
 * at construction choosing the branch in each method. The target's expected type depends on both
 * the kind and the method called. Kind 0 needs a LocationGpsPermissionsAgent for permission
 * results but an InputStream for parsing, so an instance can only be used in one of the two roles.
 */
package com.hihonor.android.totemweather;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.util.ByteBufferUtil;
import com.hihonor.android.totemweather.city.search.LocationGpsPermissionsAgent;
import com.hihonor.android.totemweather.city.search.SearchCityActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PermissionResultCallback implements ImageTypeParser, GpsSwitchListener {
    public final int kind;
    final Object target;

    public PermissionResultCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public void onPermissionResult(boolean result) {
        switch (this.kind) {
            case 0:
                LocationGpsPermissionsAgent locationGpsPermissionsAgent = (LocationGpsPermissionsAgent) this.target;
                // The agent's stored callback receives the result and must be a
                // PermissionResultCallback because of the cast below. A null callback drops the
                // result.
                GpsSwitchListener listener = LocationGpsPermissionsAgent.getCallback(locationGpsPermissionsAgent);
                if (listener != null) {
                    ((PermissionResultCallback) listener).onPermissionResult(result);
                    break;
                }
                break;
            default:
                SearchCityActivity activity = (SearchCityActivity) this.target;
                LogUtils.debugConcatBool("onLocationPermissionsCallback status: ", result, "THC_SearchCityActivity");
                Preconditions.checkParameterNotNull(activity, "context");
                // The refresh receives both the granted flag and the activity's current answer
                // from hasAllLocationPermissions.
                SearchCityActivity.accessRefreshLocation(activity, result, FloatFormatter.hasAllLocationPermissions(activity));
                break;
        }
    }

    @Override
    public ImageType parseImageType(ImageHeaderParser decoder) throws IOException {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                try {
                    // The finally block resets the stream even when detection throws, so the next
                    // reader starts from the caller's mark. This needs a mark set on the stream
                    // beforehand.
                    return decoder.getImageType((InputStream) obj);
                } finally {
                    ((InputStream) obj).reset();
                }
            default:
                try {
                    // Rewinding in finally restores the buffer's position even when detection
                    // throws, so later parsers see the header again.
                    return decoder.getImageType((ByteBuffer) obj);
                } finally {
                    ByteBufferUtil.rewind((ByteBuffer) obj);
                }
        }
    }
}
