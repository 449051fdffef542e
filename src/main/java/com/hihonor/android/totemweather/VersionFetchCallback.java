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
 * Callback of the agreement-version query that AmsClient.fetchVersion sends when a sign request's
 * versions are not cached. A reply with error code 0 is cached as AmsClient.queryVersion caches it,
 * and the request's signs are saved with those versions, as the sign paths do when the cache
 * already holds them.
 */
public final class VersionFetchCallback implements Callback {
    private static final String TAG = "VersionFetchCallback";

    private static final Gson GSON = new Gson();

    private final AbstractModel request;

    public VersionFetchCallback(AbstractModel request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger2.warn(TAG, "fetch version failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            Logger2.warn(TAG, "fetch version failed, http code " + response.code());
            return;
        }
        VersionQueryResponse reply = GSON.fromJson(body.string(), VersionQueryResponse.class);
        if (reply == null || reply.getErrorCode() == null || reply.getErrorCode().intValue() != 0) {
            Logger2.warn(TAG, "fetch version answered an error");
            return;
        }
        AgreementCache cache = AgreementCache.getInstance();
        List<AgreementVersionInformation> versionInfos = reply.getVersionInfo();
        if (versionInfos != null) {
            for (AgreementVersionInformation versionInfo : versionInfos) {
                cache.cacheVersionInfo(versionInfo);
            }
        }
        if (request instanceof DeviceSignRequest) {
            cache.saveDeviceSigns((DeviceSignRequest) request, versionInfos);
        } else if (request instanceof MemberRequest) {
            cache.saveMemberSigns((MemberRequest) request, versionInfos);
        } else if (request instanceof UserSignRequest) {
            cache.saveUserSigns((UserSignRequest) request, versionInfos);
        } else if (request instanceof VisitorSignRequest) {
            cache.saveVisitorSigns((VisitorSignRequest) request, versionInfos);
        }
    }
}
