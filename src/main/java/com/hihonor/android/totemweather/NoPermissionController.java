/*
 * Ad SDK custom controller that answers false both for using location and for reading all
 * installed packages, so the SDK gets neither.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.init.HnCustomController;

public final class NoPermissionController extends HnCustomController {
    @Override // com.hihonor.adsdk.base.init.HnCustomController
    public final boolean isCanUseLocation() {
        return false;
    }

    @Override // com.hihonor.adsdk.base.init.HnCustomController
    public final boolean isCanGetAllPackages() {
        return false;
    }

    /**
     * Package-private, so only this package can create one.
     */
    NoPermissionController() {
    }
}
