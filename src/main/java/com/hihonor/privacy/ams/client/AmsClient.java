/*
 * Client for an agreement-signing service that signs each request with checkAndSign, keeps
 * agreement versions and visitor signs in the AgreementCache singleton, and sends requests through
 * the postSync and postAsync methods inherited from AutoRefreshHandler. Sign methods turn the
 * request's agreement keys (type, country, branch) into a version query and answer it from the
 * cache when the cached result is valid, or else fetch versions asynchronously. They then post the
 * save asynchronously with a RepairSignCallback. Query methods return valid cached data first and
 * call the server otherwise, caching the reply only when its error code is 0. Inside the try
 * blocks, a sign failure is rethrown with PARAMETER_SIGN_VALID_ERROR and any other exception is
 * wrapped in AmsSdkException.
 */
package com.hihonor.privacy.ams.client;

import com.hihonor.android.totemweather.SdkErrorCode;
import com.hihonor.android.totemweather.DateConstants;
import com.hihonor.android.totemweather.AutoRefreshHandler;
import com.hihonor.android.totemweather.VersionFetchCallback;
import com.hihonor.android.totemweather.AgreementCache;
import com.hihonor.android.totemweather.AgreementRequestBuilder;
import com.hihonor.android.totemweather.RepairSignCallback;
import com.hihonor.android.totemweather.Defaults2;
import com.hihonor.privacy.ams.SdkInitializer;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.common.exception.AmsSignException;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.BaseResponse;
import com.hihonor.privacy.ams.common.model.commons.AgrInfo;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;
import com.hihonor.privacy.ams.common.model.commons.CompleteSignInformation;
import com.hihonor.privacy.ams.common.model.commons.MemberAgreementInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInformation;
import com.hihonor.privacy.ams.common.model.device.DeviceSignRequest;
import com.hihonor.privacy.ams.common.model.member.MemberRequest;
import com.hihonor.privacy.ams.common.model.user.UserSignRequest;
import com.hihonor.privacy.ams.common.model.version.ChangeNoticeRequest;
import com.hihonor.privacy.ams.common.model.version.ChangeNoticeResponse;
import com.hihonor.privacy.ams.common.model.version.VersionQueryRequest;
import com.hihonor.privacy.ams.common.model.version.VersionQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorGrayQueryRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorRevokeRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorSignRequest;
import com.hihonor.privacy.ams.config.AppConfig;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Public entry point for version queries, change notices, and member, user, device and visitor
 * signing, including visitor revoke. Network transport and callback dispatch come from the
 * AutoRefreshHandler superclass.
 */
public class AmsClient extends AutoRefreshHandler {
    /**
     * The config reference is read from SdkInitializer when the client is constructed. Its only
     * use here is to decide whether queryVisitorGray may answer offline after a failed remote
     * call.
     */
    private final AppConfig appConfig = SdkInitializer.getAppConfig();

    /**
     * Shared by signVisitor and signVisitorAgreement. On a cache hit the visitor signs are stored
     * locally with the cached version info. On a miss fetchVersion is called, and it returns
     * before the server replies.
     */
    private void syncVisitorVersion(VisitorSignRequest visitorSignRequest) {
        visitorSignRequest.checkAndSign();
        VersionQueryRequest buildAgreementRequest = AgreementRequestBuilder.buildAgreementRequest(visitorSignRequest.getSignInfos());
        VersionQueryResponse queryVersion = AgreementCache.getInstance().queryVersion(buildAgreementRequest);
        if (queryVersion.isValid()) {
            AgreementCache.getInstance().saveVisitorSigns(visitorSignRequest, queryVersion.getVersionInfo());
        } else {
            fetchVersion(visitorSignRequest, buildAgreementRequest);
        }
    }

    /**
     * The query is signed inside the try, so its sign failures are also mapped to
     * PARAMETER_SIGN_VALID_ERROR. The reply goes to a VersionFetchCallback that holds the original
     * request model, not to the caller.
     */
    public final void fetchVersion(AbstractModel abstractModel, VersionQueryRequest versionQueryRequest) {
        try {
            versionQueryRequest.checkAndSign();
            postAsync("/proxy/agrs/ptms_war/common/user/getVersion", versionQueryRequest, new VersionFetchCallback(abstractModel));
        } catch (AmsSignException unused) {
            throw new AmsSignException(SdkErrorCode.PARAMETER_SIGN_VALID_ERROR);
        } catch (Exception e) {
            throw new AmsSdkException(e);
        }
    }

    /**
     * checkAndSign runs outside any try, so its exceptions reach the caller unwrapped, unlike
     * those raised in fetchVersion.
     */
    public final void signDevice(DeviceSignRequest deviceSignRequest) {
        deviceSignRequest.checkAndSign();
        VersionQueryRequest buildAgreementRequest = AgreementRequestBuilder.buildAgreementRequest(deviceSignRequest.getSignInfos());
        VersionQueryResponse queryVersion = AgreementCache.getInstance().queryVersion(buildAgreementRequest);
        if (queryVersion.isValid()) {
            AgreementCache.getInstance().saveDeviceSigns(deviceSignRequest, queryVersion.getVersionInfo());
        } else {
            fetchVersion(deviceSignRequest, buildAgreementRequest);
        }
        // The save is posted on both paths. When the version came from fetchVersion, that fetch is
        // still in flight, so the save is not ordered after the version reply.
        postAsync("/proxy/agrs/agreementservice/iot-device/v1/save", deviceSignRequest, new RepairSignCallback(deviceSignRequest));
    }

    /**
     * A valid cache result is returned with no network call. Otherwise the server is queried
     * synchronously, and the cache is filled from a successful reply.
     */
    public final VersionQueryResponse queryVersion(VersionQueryRequest versionQueryRequest) {
        versionQueryRequest.checkAndSign();
        VersionQueryResponse queryVersion = AgreementCache.getInstance().queryVersion(versionQueryRequest);
        if (queryVersion.isValid()) {
            return queryVersion;
        }
        try {
            VersionQueryResponse versionQueryResponse = (VersionQueryResponse) postSync("/proxy/agrs/ptms_war/common/user/getVersion", versionQueryRequest, VersionQueryResponse.class);
            // Each version entry is cached on its own, and only for error code 0. A reply with an
            // error is still returned to the caller, uncached.
            if (versionQueryResponse.getErrorCode().intValue() == 0) {
                AgreementCache cache = AgreementCache.getInstance();
                for (AgreementVersionInformation versionInformation : versionQueryResponse.getVersionInfo()) {
                    cache.cacheVersionInfo(versionInformation);
                }
            }
            return versionQueryResponse;
        } catch (AmsSignException unused) {
            throw new AmsSignException(SdkErrorCode.PARAMETER_SIGN_VALID_ERROR);
        } catch (Exception e) {
            throw new AmsSdkException(e);
        }
    }

    /**
     * No cache is involved; every call goes to the server once the request is signed.
     */
    public final ChangeNoticeResponse queryChangeNotices(ChangeNoticeRequest changeNoticeRequest) {
        changeNoticeRequest.checkAndSign();
        try {
            return (ChangeNoticeResponse) postSync("/proxy/agrs/agreementservice/version/getChgNotices", changeNoticeRequest, ChangeNoticeResponse.class);
        } catch (AmsSignException unused) {
            throw new AmsSignException(SdkErrorCode.PARAMETER_SIGN_VALID_ERROR);
        } catch (Exception e) {
            throw new AmsSdkException(e);
        }
    }

    /**
     * The member version query is built by hand, with each agrNo put in the agrType field. It is
     * signed only when the cache misses and fetchVersion handles it.
     */
    public final void signMember(MemberRequest memberRequest) {
        memberRequest.checkAndSign();
        List<MemberAgreementInfo> agrInfoList = memberRequest.getAgrInfoList();
        // One AgreementInformation is added per member agreement, so duplicate entries in the
        // request give duplicate keys in the query.
        VersionQueryRequest versionQueryRequest = new VersionQueryRequest();
        ArrayList<AgreementInformation> agreementList = new ArrayList<>();
        for (MemberAgreementInfo memberAgreementInfo : agrInfoList) {
            AgreementInformation agreementInformation = new AgreementInformation();
            agreementInformation.setAgrType(memberAgreementInfo.getAgrNo());
            agreementInformation.setCountry(memberAgreementInfo.getCountry());
            agreementInformation.setBranchId(memberAgreementInfo.getBranchId());
            agreementList.add(agreementInformation);
        }
        versionQueryRequest.setAgrInfo(agreementList);
        VersionQueryResponse queryVersion = AgreementCache.getInstance().queryVersion(versionQueryRequest);
        if (queryVersion.isValid()) {
            AgreementCache.getInstance().saveMemberSigns(memberRequest, queryVersion.getVersionInfo());
        } else {
            fetchVersion(memberRequest, versionQueryRequest);
        }
        // As in signDevice, the save is posted whether the versions came from the cache or are
        // still being fetched.
        postAsync("/proxy/agrs/api/agreement/consumer/signature/v1/member/sign", memberRequest, new RepairSignCallback(memberRequest));
    }

    /**
     * Mirrors signMember, but the keys are read from the user's SignInformation list and the save
     * goes to the user endpoint.
     */
    public final void signUser(UserSignRequest userSignRequest) {
        userSignRequest.checkAndSign();
        List<SignInformation> signInfo = userSignRequest.getSignInfo();
        VersionQueryRequest versionQueryRequest = new VersionQueryRequest();
        ArrayList<AgreementInformation> agreementList = new ArrayList<>();
        for (SignInformation signInformation : signInfo) {
            AgreementInformation agreementInformation = new AgreementInformation();
            agreementInformation.setAgrType(signInformation.getAgrType());
            agreementInformation.setCountry(signInformation.getCountry());
            agreementInformation.setBranchId(signInformation.getBranchId());
            agreementList.add(agreementInformation);
        }
        versionQueryRequest.setAgrInfo(agreementList);
        VersionQueryResponse queryVersion = AgreementCache.getInstance().queryVersion(versionQueryRequest);
        if (queryVersion.isValid()) {
            AgreementCache.getInstance().saveUserSigns(userSignRequest, queryVersion.getVersionInfo());
        } else {
            fetchVersion(userSignRequest, versionQueryRequest);
        }
        postAsync("/proxy/agrs/ptms_war/agreementservice/user/save", userSignRequest, new RepairSignCallback(userSignRequest));
    }

    /**
     * Answers from cached visitor signs unless they are invalid or stale. Otherwise it queries the
     * server. If the server call fails and the config is enabled, it builds an offline answer from
     * the cached signs and local data.
     */
    public final VisitorQueryResponse queryVisitorGray(VisitorGrayQueryRequest visitorGrayQueryRequest) {
        boolean versionChanged = false;
        List<AgreementVersionInformation> list;
        // The request is signed before the cache lookup. Its sign failures are outside the try and
        // reach the caller unchanged.
        visitorGrayQueryRequest.checkAndSign();
        VisitorQueryResponse queryVisitorSign = AgreementCache.getInstance().queryVisitorSign(visitorGrayQueryRequest);
        List<CompleteSignInformation> signInfo = queryVisitorSign.getSignInfo();
        // Staleness is checked only when cached signs exist. With none, versionChanged stays false
        // and the cache's own validity decides.
        if (signInfo != null) {
            if (!signInfo.isEmpty()) {
                VersionQueryRequest versionQueryRequest = new VersionQueryRequest();
                ArrayList<AgreementInformation> agreementList = new ArrayList<>();
                for (CompleteSignInformation completeSignInformation : signInfo) {
                    AgreementInformation agreementInformation = new AgreementInformation();
                    agreementInformation.setAgrType(completeSignInformation.getAgrType());
                    agreementInformation.setCountry(completeSignInformation.getCountry());
                    agreementInformation.setBranchId(completeSignInformation.getBranchId());
                    agreementList.add(agreementInformation);
                }
                versionQueryRequest.setAgrInfo(agreementList);
                VersionQueryResponse versionQueryResponse = null;
                try {
                    // queryVersion may itself answer from the cache. Any exception is swallowed,
                    // which leaves the response null and skips the staleness check.
                    versionQueryResponse = queryVersion(versionQueryRequest);
                } catch (Exception e) {
                    e.getMessage();
                    int level = Defaults2.INDEX_ZERO;
                }
                // A failed or error-coded version reply gives no list, so the cached signs are not
                // judged stale on its account.
                if (versionQueryResponse == null || versionQueryResponse.getErrorCode().intValue() != 0) {
                    list = null;
                } else {
                    list = versionQueryResponse.getVersionInfo();
                }
                if (list != null && !list.isEmpty()) {
                    // A differing latest version for a cached agreement makes the cached signs stale
                    versionCheck:
                    for (AgreementVersionInformation agreementVersionInformation : list) {
                        for (CompleteSignInformation next : signInfo) {
                            // Agreement type, country and branch must all match exactly (country
                            // is case-sensitive here) before versions are compared.
                            if (next.getAgrType().equals(agreementVersionInformation.getAgrType())
                                    && next.getCountry().equals(agreementVersionInformation.getCountry())
                                    && next.getBranchId().equals(agreementVersionInformation.getBranchId())) {
                                Long latestVersion = agreementVersionInformation.getLatestVersion();
                                Long latestVersion2 = next.getLatestVersion();
                                // A missing version on either side never counts as a change.
                                // Example: cached latestVersion 3 against server 4 sets
                                // versionChanged and forces the remote query, while 3 against 3 or
                                // null against 4 does not.
                                if (!Objects.isNull(latestVersion) && !Objects.isNull(latestVersion2)
                                        && !Objects.equals(latestVersion, latestVersion2)) {
                                    versionChanged = true;
                                    break versionCheck;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The cached response is returned only if it is valid and no agreement version moved.
        if (queryVisitorSign.isValid() && !versionChanged) {
            Boolean obtainVersion = visitorGrayQueryRequest.getObtainVersion();
            // When the caller asks for versions, version info is rebuilt from the cached signs by
            // copying the latest and newest versions for each key.
            if (!Objects.isNull(obtainVersion) && obtainVersion.booleanValue()) {
                ArrayList<AgreementVersionInformation> versionList = new ArrayList<>();
                // The list is attached before it is filled. This works because the response holds
                // the same list object that the loop adds to.
                queryVisitorSign.setVersionInfo(versionList);
                for (CompleteSignInformation completeSignInformation2 : queryVisitorSign.getSignInfo()) {
                    AgreementVersionInformation agreementVersionInformation2 = new AgreementVersionInformation();
                    agreementVersionInformation2.setAgrType(completeSignInformation2.getAgrType());
                    agreementVersionInformation2.setCountry(completeSignInformation2.getCountry());
                    agreementVersionInformation2.setBranchId(completeSignInformation2.getBranchId());
                    agreementVersionInformation2.setLatestVersion(completeSignInformation2.getLatestVersion());
                    agreementVersionInformation2.setNewestVersion(completeSignInformation2.getNewestVersion());
                    versionList.add(agreementVersionInformation2);
                }
            }
            return queryVisitorSign;
        }
        try {
            // Reached when the cache is invalid or stale. A successful reply replaces the cached
            // visitor signs.
            VisitorQueryResponse visitorQueryResponse = (VisitorQueryResponse) postSync("/proxy/agrs/agreementservice/nonuser/gray/query", visitorGrayQueryRequest, VisitorQueryResponse.class);
            // An error-coded reply is returned as-is and is not cached.
            if (visitorQueryResponse.getErrorCode().intValue() != 0) {
                return visitorQueryResponse;
            }
            AgreementCache.getInstance().cacheVisitorSignInfos(visitorGrayQueryRequest, visitorQueryResponse);
            return visitorQueryResponse;
        } catch (AmsSignException unused2) {
            throw new AmsSignException(SdkErrorCode.PARAMETER_SIGN_VALID_ERROR);
        } catch (Exception e) {
            e.getMessage();
            int level = Defaults2.INDEX_ZERO;
            // The offline fallback runs only when the config is enabled. Otherwise the failure is
            // wrapped and thrown at the end.
            if (this.appConfig.isEnabled()) {
                int defaultValue = DateConstants.DEFAULT_VALUE;
                // Offline fallback: reuse cached signs, otherwise build an agreed sign entry locally
                List<AgrInfo> agrInfoList = visitorGrayQueryRequest.getAgrInfoList();
                // The synthetic response reports error code 0, so callers cannot tell it from a
                // server answer by the code alone.
                VisitorQueryResponse visitorQueryResponse2 = new VisitorQueryResponse();
                visitorQueryResponse2.setErrorCode(0);
                ArrayList signList = new ArrayList<>();
                // One output entry is produced for each requested agreement: the first cached sign
                // with the same type, branch and country is reused. Country is compared ignoring
                // case here, so a requested "cn" matches a cached "CN".
                for (AgrInfo agrInfo : agrInfoList) {
                    Iterator<CompleteSignInformation> it2 = queryVisitorSign.getSignInfo() != null
                            ? queryVisitorSign.getSignInfo().iterator() : new ArrayList<CompleteSignInformation>().iterator();
                    boolean matched = false;
                    while (true) {
                        if (it2.hasNext()) {
                            CompleteSignInformation agreementInformation2 = it2.next();
                            if (agrInfo instanceof AgrInfo) {
                                if (agrInfo.getAgrType().equals(agreementInformation2.getAgrType()) && agrInfo.getCountry().equalsIgnoreCase(agreementInformation2.getCountry()) && agrInfo.getBranchId().equals(agreementInformation2.getBranchId())) {
                                    matched = true;
                                } else {
                                    matched = false;
                                }
                            } else {
                                AgreementInformation agreementInformation3 = (AgreementInformation) (Object) agrInfo;
                                if (agreementInformation3.getAgrType().equals(agreementInformation2.getAgrType()) && agreementInformation3.getCountry().equalsIgnoreCase(agreementInformation2.getCountry()) && agreementInformation3.getBranchId().equals(agreementInformation2.getBranchId())) {
                                    matched = true;
                                } else {
                                    matched = false;
                                }
                            }
                            // The first match ends the scan. Later cached entries with the same
                            // key are ignored.
                            if (matched) {
                                signList.add(agreementInformation2);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // No cached sign matched, so an entry is built from the requested key and
                    // stamped with the current time in milliseconds.
                    if (!matched) {
                        CompleteSignInformation completeSignInformation = new CompleteSignInformation();
                        String country = agrInfo.getCountry();
                        Integer branchId = agrInfo.getBranchId();
                        Integer agrType = agrInfo.getAgrType();
                        completeSignInformation.setCountry(country);
                        completeSignInformation.setBranchId(branchId);
                        completeSignInformation.setAgrType(agrType);
                        completeSignInformation.setSignTime(System.currentTimeMillis());
                        AgreementCache cache = AgreementCache.getInstance();
                        Integer cachedAgrType = completeSignInformation.getAgrType();
                        AgreementVersionInformation versionInformation = cache.getVersionInfo(completeSignInformation.getCountry(), cachedAgrType,
                                completeSignInformation.getBranchId());
                        // Cached version info supplies the signed version and the newest version
                        // from newestVersion, and the latest version from latestVersion.
                        if (versionInformation != null) {
                            completeSignInformation.setVersion(versionInformation.getNewestVersion());
                            completeSignInformation.setLatestVersion(versionInformation.getLatestVersion());
                            completeSignInformation.setNewestVersion(versionInformation.getNewestVersion());
                        } else {
                            // Without cached versions, today's date in the basic ISO form (eight
                            // digits, year, month, day) is parsed as a Long and used as all three
                            // versions.
                            String today = LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE);
                            completeSignInformation.setVersion(Long.valueOf(today));
                            completeSignInformation.setLatestVersion(Long.valueOf(today));
                            completeSignInformation.setNewestVersion(Long.valueOf(today));
                        }
                        // The built entry reports the agreement as already agreed and needing no
                        // sign.
                        completeSignInformation.setNeedSign(Boolean.FALSE);
                        completeSignInformation.setIsAgree(Boolean.TRUE);
                        signList.add(completeSignInformation);
                    }
                }
                // The fallback response is returned without being written to the cache.
                visitorQueryResponse2.setSignInfo(signList);
                return visitorQueryResponse2;
            }
            throw new AmsSdkException(e);
        }
    }

    /**
     * The save uses a RepairSignCallback built with the extra flag set to true.
     * signVisitorAgreement differs only by building its callback without that flag.
     */
    public final void signVisitor(VisitorSignRequest visitorSignRequest) {
        syncVisitorVersion(visitorSignRequest);
        postAsync("/proxy/agrs/agreementservice/nonuser/save", visitorSignRequest, new RepairSignCallback(visitorSignRequest, true));
    }

    /**
     * On error code 0 the whole AgreementCache is cleared, not just the visitor entries. A reply
     * with any other code leaves the cache untouched.
     */
    public final BaseResponse revokeVisitor(VisitorRevokeRequest visitorRevokeRequest) {
        visitorRevokeRequest.checkAndSign();
        try {
            BaseResponse baseResponse = (BaseResponse) postSync("/proxy/agrs/agreementservice/nonuser/del", visitorRevokeRequest, BaseResponse.class);
            if (baseResponse.getErrorCode().intValue() == 0) {
                AgreementCache.getInstance().clearCache();
            }
            return baseResponse;
        } catch (Exception e) {
            e.getMessage();
            int level = Defaults2.INDEX_ZERO;
            // Retry the revoke once
            BaseResponse baseResponse2 = (BaseResponse) postSync("/proxy/agrs/agreementservice/nonuser/del", visitorRevokeRequest, BaseResponse.class);
            if (baseResponse2.getErrorCode().intValue() == 0) {
                AgreementCache.getInstance().clearCache();
            }
            return baseResponse2;
        }
    }

    /**
     * Same version sync and save endpoint as signVisitor, but with the callback built from the
     * request alone.
     */
    public final void signVisitorAgreement(VisitorSignRequest visitorSignRequest) {
        syncVisitorVersion(visitorSignRequest);
        postAsync("/proxy/agrs/agreementservice/nonuser/save", visitorSignRequest, new RepairSignCallback(visitorSignRequest));
    }
}
