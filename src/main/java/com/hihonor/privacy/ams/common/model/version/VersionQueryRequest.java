package com.hihonor.privacy.ams.common.model.version;

import androidx.annotation.NonNull;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;

import java.util.List;

/**
 * Request entity for version query, containing a list of agreement information.
 */
public class VersionQueryRequest extends AbstractModel {

    /**
     * List of agreement information objects for version query.
     */
    @NonNull
    @RuntimeRetained2
    List<AgreementInformation> agrInfo;

    /**
     * Gets the list of agreement information.
     *
     * @return The list of agreement information.
     */
    @NonNull
    public List<AgreementInformation> getAgrInfo() {
        // Returns the list held in the field, null until setAgrInfo runs; the NonNull marking is
        // not checked here.
        return agrInfo;
    }

    /**
     * Sets the list of agreement information.
     *
     * @param agrInfo The list of agreement information to set.
     */
    public void setAgrInfo(@NonNull List<AgreementInformation> agrInfo) {
        // Stores the caller's list by reference.
        this.agrInfo = agrInfo;
    }
}
