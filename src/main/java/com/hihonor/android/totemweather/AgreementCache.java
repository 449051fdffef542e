/*
 * Keeps agreement version records and per-agreement signing records as JSON strings in a cache
 * obtained from CacheStrategyFactory. init must run before getInstance, which otherwise throws.
 * The save methods split a user, visitor, device or member sign request into one record per
 * agreement. Each record's key is built from the request ids, the agreement type or number, the
 * lower-cased country and the branch. Version fields in those records come from a version list the
 * caller passes in. Version records are written by cacheVersionInfo and cacheVisitorSignInfos, and
 * queryVersion and queryVisitorSign read records back and judge freshness against AppConfig's sync
 * or retention minutes.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.privacy.ams.android.cache.CacheStrategy;
import com.hihonor.privacy.ams.android.cache.CacheStrategyFactory;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgrInfo;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;
import com.hihonor.privacy.ams.common.model.commons.CompleteSignInformation;
import com.hihonor.privacy.ams.common.model.commons.MemberAgreementInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInformation;
import com.hihonor.privacy.ams.common.model.device.DeviceSignRequest;
import com.hihonor.privacy.ams.common.model.member.MemberRequest;
import com.hihonor.privacy.ams.common.model.member.MemberResponse;
import com.hihonor.privacy.ams.common.model.user.UserSignRequest;
import com.hihonor.privacy.ams.common.model.version.VersionQueryRequest;
import com.hihonor.privacy.ams.common.model.version.VersionQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorGrayQueryRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorSignRequest;
import com.hihonor.privacy.ams.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * AgrCache
 */
public final class AgreementCache {
    /**
     * Volatile so that the unsynchronized null check in getInstance and init sees a fully built
     * object; init assigns it only after every field is set.
     */
    private static volatile AgreementCache instance;
    private Context context;
    /**
     * Every read and write goes through this strategy; values are stored as JSON strings and read
     * back with an empty-string default, so a missing or empty value counts as absent.
     */
    private CacheStrategy cache;
    /**
     * Supplies the two freshness limits: sync interval minutes for version records and retention
     * minutes for visitor sign records.
     */
    private AppConfig appConfig;

    private AgreementCache() {

    }

    /**
     * Builds one sign record and stores it under key, used by the device, user and visitor save
     * methods. An existing record under the same key is loaded first, so fields this method does
     * not set keep their cached values. Both create and sign time are reset to now.
     */
    private void saveCompleteSignInfo(String key, Integer agrType, String country, Integer branchId,
                                      Boolean isAgree, List<AgreementVersionInformation> versionInfos) {
        CompleteSignInformation signInfo =
                (CompleteSignInformation) getCachedObject(CompleteSignInformation.class, key);
        if (signInfo == null) {
            signInfo = new CompleteSignInformation();
        }

        long currentTime = System.currentTimeMillis();
        signInfo.setCreateTime(currentTime);
        signInfo.setSignTime(currentTime);
        signInfo.setAgrType(agrType);
        signInfo.setCountry(country);
        signInfo.setBranchId(branchId);
        // A null isAgree is treated as agreement. Example: isAgree null becomes true, so needSign
        // is stored as false.
        if (isAgree == null) {
            isAgree = true;
        }
        signInfo.setIsAgree(isAgree);
        signInfo.setNeedSign(!isAgree);
        if (versionInfos != null && !versionInfos.isEmpty()) {
            // Each version entry whose type, country and branch all equal the sign's is applied in
            // turn, so with several matches the last one wins. Both version and newestVersion
            // receive the entry's newest version. A null or empty list leaves the version fields
            // as they were.
            for (AgreementVersionInformation vInfo : versionInfos) {
                if (vInfo.getAgrType().equals(agrType) && vInfo.getCountry().equals(country)
                        && vInfo.getBranchId().equals(branchId)) {
                    signInfo.setVersion(vInfo.getNewestVersion());
                    signInfo.setLatestVersion(vInfo.getLatestVersion());
                    signInfo.setNewestVersion(vInfo.getNewestVersion());
                }
            }
        }

        cache.put(key, signInfo.toJsonStringWithHeader());
    }

    /**
     * This key is not hashed, so getAllCachedObjects can find version records by prefix. Example:
     * country "CN", type 1 and branch 0 give "Version_Query.1.cn.0".
     */
    private static String buildVersionKey(String country, Integer agrType, Integer branchId) {
        return String.join(".", "Version_Query", agrType + "", country.toLowerCase(Locale.ROOT), branchId + "");
    }

    private static String buildDeviceKey(String userId, String devId, Integer agrType, String country,
                                         Integer branchId) {
        // The joined string goes through CoroutineContextUtils.nameUuidNoDash, and the branch is
        // appended after an underscore. Lower-casing the country makes "CN" and "cn" map to the
        // same key.
        String key = String.join(".", "Device", userId, devId, agrType + "", country.toLowerCase(Locale.ROOT));
        return CoroutineContextUtils.nameUuidNoDash(key) + "_" + branchId;
    }

    /**
     * Public so that callers can address a member record directly; it uses the agreement number
     * where the other builders use the agreement type.
     */
    public static String buildMemberKey(String userId, String position, Integer agrNo, String country,
                                        Integer branchId) {
        String key = String.join(".", "Member", userId, position, agrNo + "", country.toLowerCase(Locale.ROOT));
        return CoroutineContextUtils.nameUuidNoDash(key) + "_" + branchId;
    }

    private static String buildConsumerKey(String userId, Integer agrType, String country, Integer branchId) {
        String key = String.join(".", "Consumer", userId, agrType + "", country.toLowerCase(Locale.ROOT));
        return CoroutineContextUtils.nameUuidNoDash(key) + "_" + branchId;
    }

    private static String buildVisitorKey(String signId, Integer agrType, String country, Integer branchId) {
        String key = String.join(".", "Visitor", signId, agrType + "", country.toLowerCase(Locale.ROOT));
        return CoroutineContextUtils.nameUuidNoDash(key) + "_" + branchId;
    }

    /**
     * Does not create the instance; any call before init throws AmsSdkException.
     */
    public static AgreementCache getInstance() {
        if (instance == null) {
            throw new AmsSdkException("Cache helper has not been initialized yet.");
        }
        return instance;
    }

    /**
     * Double-checked locking. The new object is filled through a local variable and only then
     * published, so no thread observes a half-set instance. Calls after the first are ignored, and
     * their context and config are dropped.
     */
    public static void init(Context context, AppConfig appConfig) {
        if (instance == null) {
            synchronized (AgreementCache.class) {
                if (instance == null) {
                    AgreementCache created = new AgreementCache();
                    created.context = context;
                    created.appConfig = appConfig;
                    created.cache = CacheStrategyFactory.getStrategy();
                    instance = created;
                }
            }
        }
    }

    /**
     * Clears everything the strategy holds, version records included, not only sign records.
     */
    public final void clearCache() {
        cache.clear();
    }

    /**
     * 根据签约model清除缓存
     */
    public final void removeSignCache(AbstractModel signModel) {
        // Removes only the per-agreement sign keys built by the matching save method. The
        // whole-model keys written by cacheSignModel stay in place; they have their own
        // removeXSign methods. Any other model type removes nothing.
        if (signModel instanceof UserSignRequest) {
            UserSignRequest request = (UserSignRequest) signModel;
            List<SignInformation> signInfos = request.getSignInfo();
            String userId = request.getUserId();
            for (SignInformation signInfo : signInfos) {
                Integer agrType = signInfo.getAgrType();
                String country = signInfo.getCountry().toLowerCase(Locale.ROOT);
                Integer branchId = signInfo.getBranchId();
                String key = buildConsumerKey(userId, agrType, country, branchId);
                cache.remove(key);
            }
        } else if (signModel instanceof VisitorSignRequest) {
            VisitorSignRequest request = (VisitorSignRequest) signModel;
            String signId = request.getSignId();
            List<SignInfo> signInfos = request.getSignInfos();
            for (SignInfo signInfo : signInfos) {
                Integer agrType = signInfo.getAgrType();
                String country = signInfo.getCountry().toLowerCase(Locale.ROOT);
                Integer branchId = signInfo.getBranchId();
                String key = buildVisitorKey(signId, agrType, country, branchId);
                cache.remove(key);
            }
        } else if (signModel instanceof DeviceSignRequest) {
            DeviceSignRequest request = (DeviceSignRequest) signModel;
            String userId = request.getUserId();
            String devId = request.getDevId();
            List<SignInfo> signInfos = request.getSignInfos();
            for (SignInfo signInfo : signInfos) {
                Integer agrType = signInfo.getAgrType();
                String country = signInfo.getCountry().toLowerCase(Locale.ROOT);
                Integer branchId = signInfo.getBranchId();
                String key = buildDeviceKey(userId, devId, agrType, country, branchId);
                cache.remove(key);
            }
        } else if (signModel instanceof MemberRequest) {
            MemberRequest request = (MemberRequest) signModel;
            String userId = request.getUserId();
            String position = request.getPosition();
            List<MemberAgreementInfo> infos = request.getAgrInfoList();
            for (MemberAgreementInfo info : infos) {
                Integer agrNo = info.getAgrNo();
                String country = info.getCountry().toLowerCase(Locale.ROOT);
                Integer branchId = info.getBranchId();
                String key = buildMemberKey(userId, position, agrNo, country, branchId);
                cache.remove(key);
            }
        } else {
            int a = Defaults2.INDEX_ZERO;
        }
    }

    /**
     * The key must match the one cacheSignModel builds for a device request, with devId before
     * userId, or the entry survives.
     */
    public final void removeDeviceSign(DeviceSignRequest request) {
        String key = "SignTypeDeviceModel" + request.getDevId() + request.getUserId();
        cache.remove(key);
    }

    public final void removeMemberSign(MemberRequest request) {
        String key = "SignTypeMemberModel" + request.getPosition() + request.getUserId();
        cache.remove(key);
    }

    public final void removeUserSign(UserSignRequest request) {
        String key = "SignTypeUserModel" + request.getUserId();
        cache.remove(key);
    }

    public final void removeVisitorSign(VisitorSignRequest request) {
        String key = "SignTypeVisitorModel" + request.getSignId();
        cache.remove(key);
    }

    /**
     * 根据agrType, country and branchId 获取缓存信息
     */
    public final AgreementVersionInformation getVersionInfo(String country, Integer agrType, Integer branchId) {
        // Returns null when the key is absent or its value is empty. Otherwise the JSON is parsed
        // as an AgreementVersionInformation.
        String versionKey = buildVersionKey(country, agrType, branchId);
        if (cache.contains(versionKey)) {
            Object value = cache.get(versionKey, "");
            if (value != null && !value.toString().isEmpty()) {
                String jsonStr = value.toString();
                return (AgreementVersionInformation) JsonUtils.fromJson2(jsonStr, AgreementVersionInformation.class);
            }
        }
        return null;
    }

    /**
     * 查询version缓存
     */
    public final VersionQueryResponse queryVersion(VersionQueryRequest request) {
        // The response is valid only if every requested agreement has a cached version record
        // younger than the sync interval. The loop does not stop at a miss, so all the records
        // that are found are still returned. An empty request yields a valid response with an
        // empty list.
        List<AgreementInformation> infos = request.getAgrInfo();
        List<AgreementVersionInformation> versionInfos = new ArrayList<>();
        boolean validInfo = true;
        for (AgreementInformation agrInfo : infos) {
            Integer agrType = agrInfo.getAgrType();
            AgreementInformation cacheVersionInfo =
                    getVersionInfo(agrInfo.getCountry(), agrType, agrInfo.getBranchId());
            if (cacheVersionInfo != null) {
                long createTime = cacheVersionInfo.getCreateTime();
                long currentTime = System.currentTimeMillis();
                // toMinutes truncates. Example: a record 59 minutes 59 seconds old counts as 59
                // minutes, which is fresh against a limit of 60. At 60 minutes it is stale, and
                // validity stays false for the rest of the loop.
                validInfo = validInfo
                        && TimeUnit.MILLISECONDS.toMinutes(currentTime - createTime) < appConfig.getSyncIntervalMinutes();
                versionInfos.add((AgreementVersionInformation) cacheVersionInfo);
                continue;
            }
            // A missing record makes the whole response invalid, but later agreements are still
            // looked up.
            validInfo = false;
        }
        VersionQueryResponse response = new VersionQueryResponse();
        response.setValid(validInfo);
        response.setErrorCode(0);
        response.setVersionInfo(versionInfos);
        return response;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * The seed of the cloud-key signing path. No seed store exists, and that path is off
     * (AppConfig.m() is false), so there is none.
     */
    public final byte[] getSignSeed() {
        return null;
    }

    /**
     * The cast to T is unchecked; the caller must pass the class that was actually serialized
     * under key. Returns null for a missing or empty value.
     */
    @SuppressWarnings("unchecked")
    public final <T> T getCachedObject(Class<T> tClass, String key) {
        if (cache.contains(key)) {
            Object value = cache.get(key, "");
            if (value != null && !value.toString().isEmpty()) {
                String jsonStr = value.toString();
                return (T) JsonUtils.fromJson2(jsonStr, tClass);
            }
        }
        return null;
    }

    /**
     * 根据key 前缀获取所有签约信息或者版本信息.
     */
    @SuppressWarnings("unchecked")
    public final <T> ArrayList<T> getAllCachedObjects(Class<T> tClass, String keyPrefix) {
        // Returns null when the whole cache is empty, but an empty list when entries exist and
        // none match, so callers must handle both.
        Map<String, ?> allDatas = cache.getAll();
        if (allDatas == null || allDatas.isEmpty()) {
            return null;
        }
        ArrayList<T> result = new ArrayList<>();
        Set<String> keys = allDatas.keySet();
        Object object;
        for (String key : keys) {
            if (key == null) {
                continue;
            }
            // Plain string prefix match. Example: "Version_Query.1." selects every country and
            // branch of type 1, while "Version_Query.1" would also match types 10 and 11.
            if (key.startsWith(keyPrefix)) {
                object = allDatas.get(key);
                if (object != null && !object.toString().isEmpty()) {
                    result.add((T) JsonUtils.fromJson2(object.toString(), tClass));
                }
            }
        }
        return result;
    }

    /**
     * Reads visitor sign records keyed by signId and judges each against retention minutes rather
     * than the sync interval. An empty agreement list gives a valid response.
     */
    public final VisitorQueryResponse queryVisitorSign(VisitorGrayQueryRequest request) {
        List<AgrInfo> infos = request.getAgrInfoList();
        List<CompleteSignInformation> signInfos = new ArrayList<>();
        boolean validSign = true;
        String signId = request.getSignId();
        for (AgrInfo info : infos) {
            CompleteSignInformation cacheVersionInfo =
                    getCachedObject(CompleteSignInformation.class, buildVisitorKey(
                    signId, info.getAgrType(), info.getCountry().toLowerCase(Locale.ROOT), info.getBranchId()));
            if (cacheVersionInfo != null) {
                long createTime = cacheVersionInfo.getCreateTime();
                long currentTime = System.currentTimeMillis();
                validSign = validSign
                        && TimeUnit.MILLISECONDS.toMinutes(currentTime - createTime) < appConfig.getRetentionMinutes();
                signInfos.add(cacheVersionInfo);
                continue;
            }
            // Unlike queryVersion, the first missing record stops the loop, so only the records
            // found before it are returned.
            validSign = false;
            break;
        }
        VisitorQueryResponse response = new VisitorQueryResponse();
        response.setValid(validSign);
        response.setErrorCode(0);
        response.setSignInfo(signInfos);
        return response;
    }

    /**
     * Overwrites the caller's createTime with now before storing, so the freshness check in
     * queryVersion counts from this write.
     */
    public final void cacheVersionInfo(AgreementVersionInformation versionInfo) {
        String versionKey = buildVersionKey(versionInfo.getCountry(), versionInfo.getAgrType(),
                versionInfo.getBranchId());
        long currentTime = System.currentTimeMillis();
        versionInfo.setCreateTime(currentTime);
        cache.put(versionKey, versionInfo.toJsonStringWithHeader());
    }

    /**
     * Writes one record per sign entry under its device key. userId and devId are shared by all
     * entries in the request.
     */
    public final void saveDeviceSigns(DeviceSignRequest request, List<AgreementVersionInformation> versionInfos) {
        String userId = request.getUserId();
        String devId = request.getDevId();

        List<SignInfo> signInfos = request.getSignInfos();
        for (SignInfo signInfo : signInfos) {
            Integer agrType = signInfo.getAgrType();
            String country = signInfo.getCountry().toLowerCase(Locale.ROOT);
            Integer branchId = signInfo.getBranchId();
            String signKey = buildDeviceKey(userId, devId, agrType, country, branchId);
            saveCompleteSignInfo(signKey, agrType, country, branchId, signInfo.getIsAgree(),
                    versionInfos);
        }
    }

    /**
     * Member records are built here instead of through saveCompleteSignInfo; they are a
     * MemberSignInfo loaded from or created for the member key.
     */
    public final void saveMemberSigns(MemberRequest request, List<AgreementVersionInformation> versionInfos) {
        String userId = request.getUserId();
        String position = request.getPosition();

        List<MemberAgreementInfo> signInfos = request.getAgrInfoList();
        for (MemberAgreementInfo signInfo : signInfos) {
            Integer agrNo = signInfo.getAgrNo();
            String country = signInfo.getCountry().toLowerCase(Locale.ROOT);
            Integer branchId = signInfo.getBranchId();
            String key = buildMemberKey(userId, position, agrNo, country, branchId);
            MemberResponse.MemberSignInfo signInfo2 =
                    getCachedObject(MemberResponse.MemberSignInfo.class, key);
            if (signInfo2 == null) {
                signInfo2 = new MemberResponse.MemberSignInfo();
            }

            long currentTime = System.currentTimeMillis();
            signInfo2.setCreateTime(currentTime);
            signInfo2.setSignTime(currentTime);
            signInfo2.setAgrNo(agrNo);
            signInfo2.setCountry(country);
            signInfo2.setBranchId(branchId);
            // Every saved member record gets status 1, whatever the request contained.
            signInfo2.setStatus(1);
            if (versionInfos != null && !versionInfos.isEmpty()) {
                for (AgreementVersionInformation vInfo : versionInfos) {
                    // The agreement number is compared with the version entry's agreement type,
                    // and only version is set from the match.
                    if (vInfo.getAgrType().equals(agrNo) && vInfo.getCountry().equals(country)
                            && vInfo.getBranchId().equals(branchId)) {
                        signInfo2.setVersion(vInfo.getNewestVersion());
                    }
                }
            }
            // Stored with toJsonString, while the other sign records use toJsonStringWithHeader.
            cache.put(key, signInfo2.toJsonString());
        }
    }

    public final void saveUserSigns(UserSignRequest request, List<AgreementVersionInformation> versionInfos) {
        List<SignInformation> signInfos = request.getSignInfo();
        String userId = request.getUserId();
        for (SignInformation signInfo : signInfos) {
            Integer agrType = signInfo.getAgrType();
            String country = signInfo.getCountry().toLowerCase(Locale.ROOT);
            Integer branchId = signInfo.getBranchId();
            String signKey = buildConsumerKey(userId, agrType, country, branchId);
            // Each entry goes under a consumer key built from userId, type, country and branch.
            saveCompleteSignInfo(signKey, agrType, country, branchId, signInfo.getIsAgree(), versionInfos);
        }
    }

    public final void saveVisitorSigns(VisitorSignRequest request, List<AgreementVersionInformation> versionInfos) {
        String signId = request.getSignId();
        List<SignInfo> signInfos = request.getSignInfos();
        for (SignInfo signInfo : signInfos) {
            Integer agrType = signInfo.getAgrType();
            String country = signInfo.getCountry().toLowerCase(Locale.ROOT);
            Integer branchId = signInfo.getBranchId();
            String signKey = buildVisitorKey(signId, agrType, country, branchId);
            // Each entry goes under a visitor key built from signId, so queryVisitorSign with the
            // same signId finds it.
            saveCompleteSignInfo(signKey, agrType, country, branchId, signInfo.getIsAgree(), versionInfos);
        }
    }

    /**
     * Each returned sign record is cached with fresh times, and a version record is derived from
     * it. Afterwards, queryVisitorSign and queryVersion both see fresh entries for these
     * agreements.
     */
    public final void cacheVisitorSignInfos(VisitorGrayQueryRequest request, VisitorQueryResponse response) {
        String signId = request.getSignId();
        List<CompleteSignInformation> signInfos = response.getSignInfo();
        for (CompleteSignInformation signInfo : signInfos) {
            long currentTime = System.currentTimeMillis();
            signInfo.setCreateTime(currentTime);
            signInfo.setSignTime(currentTime);
            // The country is passed as received; buildVisitorKey lower-cases it, so the key still
            // matches the ones used by saves and queries.
            String signKey = buildVisitorKey(signId, signInfo.getAgrType(), signInfo.getCountry(),
                    signInfo.getBranchId());
            cache.put(signKey, signInfo.toJsonStringWithHeader());

            // Only type, country, branch and the latest and newest versions are copied;
            // cacheVersionInfo then stamps the creation time.
            AgreementVersionInformation versionInfo = new AgreementVersionInformation();
            versionInfo.setAgrType(signInfo.getAgrType());
            versionInfo.setCountry(signInfo.getCountry());
            versionInfo.setBranchId(signInfo.getBranchId());
            versionInfo.setLatestVersion(signInfo.getLatestVersion());
            versionInfo.setNewestVersion(signInfo.getNewestVersion());
            cacheVersionInfo(versionInfo);
        }
    }

    /**
     * 签约缓存model.
     */
    public final void cacheSignModel(AbstractModel signModel) {
        String key;
        if (signModel instanceof UserSignRequest) {
            key = "SignTypeUserModel" + ((UserSignRequest) signModel).getUserId();
            cache.put(key, signModel.toJsonStringWithHeader());
        } else if (signModel instanceof VisitorSignRequest) {
            key = "SignTypeVisitorModel" + ((VisitorSignRequest) signModel).getSignId();
            cache.put(key, signModel.toJsonStringWithHeader());
        } else if (signModel instanceof DeviceSignRequest) {
            DeviceSignRequest request = (DeviceSignRequest) signModel;
            key = "SignTypeDeviceModel" + request.getDevId() + request.getUserId();
            cache.put(key, signModel.toJsonStringWithHeader());
        } else if (signModel instanceof MemberRequest) {
            MemberRequest request = (MemberRequest) signModel;
            key = "SignTypeMemberModel" + request.getPosition() + request.getUserId();
            cache.put(key, signModel.toJsonStringWithHeader());
        } else {
            int a = Defaults2.INDEX_ZERO;
        }
    }
}
