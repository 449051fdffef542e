/*
 * OkHttp callback for four kinds of sign request: device, member, user and visitor, with type 0 to
 * 3 set by the constructor used. On failure the request is cached in AgreementCache. On a response
 * it goes, together with the tag, to CoroutineContextUtils.handleAmsResponse along with an action
 * that removes the cached sign. That removal only happens when the callback is repairable. Device,
 * member and user callbacks are always repairable; visitor callbacks are repairable only when
 * built with true.
 */
package com.hihonor.android.totemweather;

import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.device.DeviceSignRequest;
import com.hihonor.privacy.ams.common.model.member.MemberRequest;
import com.hihonor.privacy.ams.common.model.user.UserSignRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorSignRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class RepairSignCallback implements Callback {
    private final AbstractModel request;
    private final boolean repairable;
    private final String tag;
    /**
     * Each constructor pairs type with the matching request class, and the casts in both callbacks
     * rely on that pairing.
     */
    public int type = 0;

    public RepairSignCallback(DeviceSignRequest deviceSignModel) {
        this.request = deviceSignModel;
        this.repairable = true;
        this.tag = "DeviceRepairSignCallback";
    }

    public RepairSignCallback(MemberRequest memberSignModel) {
        this.type = 1;
        this.request = memberSignModel;
        this.repairable = true;
        this.tag = "MemberRepairSignCallback";
    }

    public RepairSignCallback(UserSignRequest userSignModel) {
        this.type = 2;
        this.request = userSignModel;
        this.repairable = true;
        this.tag = "UserRepairSignCallback";
    }

    /**
     * The one-argument form gives a non-repairable visitor callback tagged VisitorSignCallback.
     */
    public RepairSignCallback(VisitorSignRequest visitorSignRequest) {
        this(visitorSignRequest, false);
    }

    public RepairSignCallback(VisitorSignRequest visitorSignRequest, boolean z) {
        this.type = 3;
        this.request = visitorSignRequest;
        this.repairable = z;
        this.tag = z ? "VisitorRepairSignCallback" : "VisitorSignCallback";
    }

    /**
     * These four helpers do nothing when repairable is false, so a non-repairable visitor callback
     * never removes a cached sign.
     */
    public static void signMember(RepairSignCallback repairSignCallback) {
        if (repairSignCallback.repairable) {
            AgreementCache.getInstance().removeMemberSign((MemberRequest) repairSignCallback.request);
        }
    }

    public static void signUser(RepairSignCallback repairSignCallback) {
        if (repairSignCallback.repairable) {
            AgreementCache.getInstance().removeUserSign((UserSignRequest) repairSignCallback.request);
        }
    }

    public static void signVisitor(RepairSignCallback repairSignCallback) {
        if (repairSignCallback.repairable) {
            AgreementCache.getInstance().removeVisitorSign((VisitorSignRequest) repairSignCallback.request);
        }
    }

    public static void signDevice(RepairSignCallback repairSignCallback) {
        if (repairSignCallback.repairable) {
            AgreementCache.getInstance().removeDeviceSign((DeviceSignRequest) repairSignCallback.request);
        }
    }

    @Override
    public final void onFailure(Call httpCall, IOException iOException) {
        int i = this.type;
        AbstractModel request = this.request;
        // Each failure caches the request through the AgreementCache overload for its type; any
        // type other than 0, 1 and 2 takes the visitor path.
        switch (i) {
            case 0:
                String message = iOException.getMessage();
                if (Defaults2.INDEX_ZERO != 0) {
                }
                AgreementCache.getInstance().cacheSignModel((DeviceSignRequest) request);
                return;
            case 1:
                String message2 = iOException.getMessage();
                if (Defaults2.INDEX_ZERO != 0) {
                }
                AgreementCache.getInstance().cacheSignModel((MemberRequest) request);
                return;
            case 2:
                String message3 = iOException.getMessage();
                if (Defaults2.INDEX_ZERO != 0) {
                }
                AgreementCache.getInstance().cacheSignModel((UserSignRequest) request);
                return;
            default:
                String message4 = iOException.getMessage();
                if (Defaults2.INDEX_ZERO != 0) {
                }
                AgreementCache.getInstance().cacheSignModel((VisitorSignRequest) request);
                return;
        }
    }

    /**
     * Each type hands its own tag to handleAmsResponse, and after a 2xx reply drops its own cached
     * sign (signDevice, signMember, signUser or signVisitor).
     */
    @Override
    public final void onResponse(Call httpCall, Response response) throws IOException {
        int i = this.type;
        String str = this.tag;
        AbstractModel request = this.request;
        switch (i) {
            case 0:
                CoroutineContextUtils.handleAmsResponse(response, str, (DeviceSignRequest) request, () -> signDevice(this));
                return;
            case 1:
                CoroutineContextUtils.handleAmsResponse(response, str, (MemberRequest) request, () -> signMember(this));
                return;
            case 2:
                CoroutineContextUtils.handleAmsResponse(response, str, (UserSignRequest) request, () -> signUser(this));
                return;
            // Type 3, and any value other than 0 to 2, is treated as a visitor request.
            default:
                CoroutineContextUtils.handleAmsResponse(response, str, (VisitorSignRequest) request, () -> signVisitor(this));
                return;
        }
    }
}
