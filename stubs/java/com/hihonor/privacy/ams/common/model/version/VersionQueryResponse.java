// Stand-in for the agreement SDK's version answer (com.hihonor.privacy.ams.common.model.version.VersionQueryResponse).
package com.hihonor.privacy.ams.common.model.version;

import com.hihonor.privacy.ams.common.model.BaseResponse;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;

import java.util.List;

/**
 * Agreement versions, and whether they are still fresh enough to be used without asking again.
 */
public class VersionQueryResponse extends BaseResponse {
    private boolean valid;

    private List<AgreementVersionInformation> versionInfo;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public List<AgreementVersionInformation> getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(List<AgreementVersionInformation> versionInfo) {
        this.versionInfo = versionInfo;
    }
}
