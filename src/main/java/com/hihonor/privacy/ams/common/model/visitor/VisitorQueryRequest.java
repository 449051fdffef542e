package com.hihonor.privacy.ams.common.model.visitor;

import androidx.annotation.NonNull;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgrInfo;

import java.util.List;

/**
 * Request entity for visitor query, containing a list of agreement information and related flags.
 */
public class VisitorQueryRequest extends AbstractModel {

    /**
     * List of agreement information objects for visitor query.
     */
    @NonNull
    @RuntimeRetained2
    private List<AgrInfo> agrInfo;

    /**
     * Whether to obtain version information.
     */
    private Boolean obtainVersion;

    /**
     * Sign ID for the visitor query.
     */
    @RuntimeRetained
    private String signId;

    /**
     * Gets the list of agreement information.
     *
     * @return The list of agreement information.
     */
    @NonNull
    public List<AgrInfo> getAgrInfo() {
        // Returns the stored list itself; it stays null until setAgrInfo runs.
        return agrInfo;
    }

    /**
     * Gets the flag for obtaining version info.
     *
     * @return Boolean flag for obtaining version info.
     */
    public Boolean getObtainVersion() {
        // May return null, which is distinct from false.
        return obtainVersion;
    }

    /**
     * Gets the sign ID.
     *
     * @return The sign ID string.
     */
    public String getSignId() {
        // Null when no sign ID was set.
        return signId;
    }

    /**
     * Sets the list of agreement information.
     *
     * @param agrInfo The list of agreement information to set.
     */
    public void setAgrInfo(@NonNull List<AgrInfo> agrInfo) {
        // Keeps the caller's list by reference, so later edits to it change this request.
        this.agrInfo = agrInfo;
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
