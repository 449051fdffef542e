package com.hihonor.android.totemweather;

import com.google.gson.Gson;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;
import com.hihonor.privacy.ams.common.model.device.DeviceSignRequest;
import com.hihonor.privacy.ams.common.model.member.MemberRequest;
import com.hihonor.privacy.ams.common.model.user.UserSignRequest;
import com.hihonor.privacy.ams.common.model.version.VersionQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorSignRequest;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reply of the agreement-version query that AmsClient.fetchVersion sends for a sign request whose
 * cached versions are stale: a good reply is cached like AmsClient.queryVersion does, and the sign
 * request's state is saved with the fetched versions, as the sign methods do with valid cached ones.
 */
public final class VersionFetchCallback implements Callback {
    private static final String TAG = "VersionFetchCallback";

    private final AbstractModel request;

    public VersionFetchCallback(AbstractModel request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The sign request itself is posted separately; only its local state waits for a later sign.
        Logger2.warn(TAG, "getVersion failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            Logger2.warn(TAG, "getVersion http code " + response.code());
            response.close();
            return;
        }
        VersionQueryResponse reply = new Gson().fromJson(body.string(), VersionQueryResponse.class);
        if (reply == null || reply.getErrorCode() == null || reply.getErrorCode() != 0) {
            Logger2.warn(TAG, "getVersion error code " + (reply == null ? null : reply.getErrorCode()));
            return;
        }
        List<AgreementVersionInformation> versions = reply.getVersionInfo();
        if (versions == null) {
            return;
        }
        AgreementCache cache = AgreementCache.getInstance();
        for (AgreementVersionInformation version : versions) {
            cache.cacheVersionInfo(version);
        }
        if (request instanceof DeviceSignRequest) {
            cache.saveDeviceSigns((DeviceSignRequest) request, versions);
        } else if (request instanceof MemberRequest) {
            cache.saveMemberSigns((MemberRequest) request, versions);
        } else if (request instanceof UserSignRequest) {
            cache.saveUserSigns((UserSignRequest) request, versions);
        } else if (request instanceof VisitorSignRequest) {
            cache.saveVisitorSigns((VisitorSignRequest) request, versions);
        }
    }
}
