// Stand-in for the agreement SDK's visitor sign answer (com.hihonor.privacy.ams.common.model.visitor.VisitorQueryResponse).
package com.hihonor.privacy.ams.common.model.visitor;

import com.hihonor.privacy.ams.common.model.BaseResponse;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;
import com.hihonor.privacy.ams.common.model.commons.CompleteSignInformation;

import java.util.List;

/**
 * A visitor's sign records, whether they are fresh, and optionally the agreement versions.
 */
public class VisitorQueryResponse extends BaseResponse {
    private boolean valid;

    private List<CompleteSignInformation> signInfo;

    private List<AgreementVersionInformation> versionInfo;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public List<CompleteSignInformation> getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(List<CompleteSignInformation> signInfo) {
        this.signInfo = signInfo;
    }

    public List<AgreementVersionInformation> getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(List<AgreementVersionInformation> versionInfo) {
        this.versionInfo = versionInfo;
    }
}
