package com.hihonor.privacy.ams.common.model.visitor;

import androidx.annotation.NonNull;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgrInfo;

import java.util.List;

/**
 * Request entity for querying visitor gray state, containing agreement info and related flags.
 */
public class VisitorGrayQueryRequest extends AbstractModel {
    /**
     * Required list marked NonNull, yet it starts null and is only filled by setAgrInfoList.
     */
    @NonNull
    @RuntimeRetained2
    private List<AgrInfo> agrInfoList;
    
    /**
     * A primitive boolean, so it defaults to false and cannot express "not set", unlike
     * obtainVersion.
     */
    @RuntimeRetained
    private boolean apk;

    /**
     * apkCode has no RuntimeRetained marking, unlike apk and signId.
     */
    private String apkCode;

    /**
     * A boxed Boolean, so null (not set) stays distinct from false.
     */
    private Boolean obtainVersion;
    /**
     * signId carries the RuntimeRetained marking.
     */
    @RuntimeRetained
    private String signId;

    /**
     * Gets the list of agreement information.
     *
     * @return The list of agreement information.
     */
    @NonNull
    public List<AgrInfo> getAgrInfoList() {
        return agrInfoList;
    }

    /**
     * Gets the APK code.
     *
     * @return The APK code string.
     */
    public String getApkCode() {
        return apkCode;
    }

    /**
     * Gets the flag for obtaining version info.
     *
     * @return Boolean flag for obtaining version info.
     */
    public Boolean getObtainVersion() {
        return obtainVersion;
    }

    /**
     * Gets the sign ID.
     *
     * @return The sign ID string.
     */
    public String getSignId() {
        return signId;
    }

    /**
     * Checks if the APK flag is set.
     *
     * @return True if APK flag is set, false otherwise.
     */
    public boolean isApk() {
        return apk;
    }

    /**
     * Sets the list of agreement information.
     *
     * @param agrInfoList The list of agreement information to set.
     */
    public void setAgrInfoList(@NonNull List<AgrInfo> agrInfoList) {
        this.agrInfoList = agrInfoList;
    }

    /**
     * Sets the APK flag.
     *
     * @param apk Boolean value indicating whether to set the APK flag.
     */
    public void setApk(boolean apk) {
        this.apk = apk;
    }

    /**
     * Sets the APK code.
     *
     * @param apkCode The APK code string to set.
     */
    public void setApkCode(String apkCode) {
        this.apkCode = apkCode;
    }

    /**
     * Sets the flag for obtaining version info.
     *
     * @param obtainVersion Boolean flag to set.
     */
    public void setObtainVersion(Boolean obtainVersion) {
        this.obtainVersion = obtainVersion;
    }

    /**
     * Sets the sign ID.
     *
     * @param signId The sign ID string to set.
     */
    public void setSignId(String signId) {
        this.signId = signId;
    }
}
