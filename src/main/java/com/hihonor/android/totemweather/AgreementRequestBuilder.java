/*
 * Converts a list of signing records into one version-query request. Each SignInfo contributes a
 * new AgreementInformation carrying its agreement type, country and branch id, in input order.
 */
package com.hihonor.android.totemweather;

import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;
import com.hihonor.privacy.ams.common.model.commons.SignInfo;
import com.hihonor.privacy.ams.common.model.version.VersionQueryRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class AgreementRequestBuilder {
    public static VersionQueryRequest buildAgreementRequest(List signInfos) {
        VersionQueryRequest versionQueryRequest = new VersionQueryRequest();
        ArrayList arrayList = new ArrayList();

        // The raw List is cast element by element, so a non-SignInfo element throws
        // ClassCastException here. An empty list still yields a request, with an empty agreement
        // list.
        for (SignInfo info : (List<SignInfo>) signInfos) {
            AgreementInformation informationTemp = new AgreementInformation();
            informationTemp.setAgrType(info.getAgrType());
            informationTemp.setCountry(info.getCountry());
            informationTemp.setBranchId(info.getBranchId());
            arrayList.add(informationTemp);
        }

        versionQueryRequest.setAgrInfo(arrayList);
        return versionQueryRequest;
    }
}
