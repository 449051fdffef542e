/*
 * A Parcelable record for one agreement's sign state, identified by agreement type, branch and
 * country, with its versions, notice text and signing flags. Two static helpers merge server
 * change notices into lists of these records, matching on that identity triple: one edits the
 * given records in place, the other builds fresh records. The parcel constructor must read fields
 * in exactly the order writeToParcel writes them.
 */
package com.hihonor.android.totemweather.ams;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.LocaleUtils;
import com.hihonor.privacy.ams.common.model.version.ChangeNoticeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class WeatherAmsSignLocalInfo implements Parcelable {
    private int agrType;

    private String country;

    private int branchId;

    private boolean needSign;

    private String language;

    private String noticeTips;

    /**
     * The dialog links and tracks with version and reports newestVersion to analytics;
     * updateSignLocalInfoList copies newestVersion into both fields.
     */
    private long version;

    private long latestVersion;

    private long newestVersion;

    private boolean isAgree;

    private long createTime;

    private long signTime;

    /**
     * Kind of change notice (2 is a notice without forced signing). The change notices the tree
     * reads carry no type, so it stays 0; the tree gives no more.
     */
    private int noticeType;

    public WeatherAmsSignLocalInfo() {
    }
    /**
     * Reads in the same order as writeToParcel; a change on one side must be mirrored on the
     * other, or later fields are read from the wrong positions.
     */
    protected WeatherAmsSignLocalInfo(Parcel in) {
        agrType = in.readInt();
        country = in.readString();
        branchId = in.readInt();
        needSign = in.readByte() != 0;
        language = in.readString();
        noticeTips = in.readString();
        version = in.readLong();
        latestVersion = in.readLong();
        newestVersion = in.readLong();
        isAgree = in.readByte() != 0;
        createTime = in.readLong();
        signTime = in.readLong();
    }
    /**
     * Required by Parcelable; it delegates to the parcel constructor.
     */
    public static final Creator<WeatherAmsSignLocalInfo> CREATOR = new WeatherAmsSignLocalInfoCreator();

    /**
     * An agreement's identity is the triple agrType, branchId and country; version and language
     * play no part.
     */
    private static boolean isSameAgreement(WeatherAmsSignLocalInfo localInfo,
            ChangeNoticeResponse.ProtocolChangeNoticePo noticePo) {
        return Objects.equals(localInfo.getAgrType(), noticePo.getAgrType())
                && Objects.equals(localInfo.getBranchId(), noticePo.getBranchId())
                && Objects.equals(localInfo.getCountry(), noticePo.getCountry());
    }

    /**
     * Copies the notice text and the notice's own language; inside updateSignLocalInfoList this
     * overwrites the language set there.
     */
    public static void applyNotice(WeatherAmsSignLocalInfo localInfo,
            ChangeNoticeResponse.ProtocolChangeNoticePo noticePo) {
        localInfo.setNoticeTips(noticePo.getChgNotice());
        localInfo.setLanguage(noticePo.getLanguage());
    }

    /**
     * Mutates and returns the same list: each matching entry takes the caller's language and the
     * notice text, and when several notices match, the last one in responseList wins. Entries with
     * no match keep their old values.
     */
    public static List<WeatherAmsSignLocalInfo> getAmsSignLocalInfoListByLocalInfo(
            List<WeatherAmsSignLocalInfo> localInfoList,
            @NonNull List<ChangeNoticeResponse.ProtocolChangeNoticePo> responseList, String language) {
        for (WeatherAmsSignLocalInfo info : localInfoList) {
            for (ChangeNoticeResponse.ProtocolChangeNoticePo changeNotice : responseList) {
                if (Objects.equals(info.getAgrType(), changeNotice.getAgrType())
                        && Objects.equals(info.getBranchId(), changeNotice.getBranchId())
                        && Objects.equals(info.getCountry(), changeNotice.getCountry())) {
                    info.setLanguage(language);
                    info.setNoticeTips(changeNotice.getChgNotice());
                }
            }
        }
        return localInfoList;
    }

    /**
     * Builds new records instead of editing the inputs. Each keeps the identity and needSign,
     * takes newestVersion as both version and newestVersion, and starts with the language from
     * LocaleUtils. An entry with newestVersion 7 yields version 7 and newestVersion 7, while
     * latestVersion, the agree flag and both times stay at their defaults.
     */
    public static List<WeatherAmsSignLocalInfo> updateSignLocalInfoList(
            @NonNull final List<WeatherAmsSignLocalInfo> localInfos,
            @NonNull final List<ChangeNoticeResponse.ProtocolChangeNoticePo> responses) {
        ArrayList<WeatherAmsSignLocalInfo> newInfos = new ArrayList<>();
        localInfos.forEach(info -> {
            WeatherAmsSignLocalInfo newInfo = new WeatherAmsSignLocalInfo();
            newInfo.setAgrType(info.getAgrType());
            newInfo.setBranchId(info.getBranchId());
            newInfo.setCountry(info.getCountry());
            newInfo.setNeedSign(info.isNeedSign());
            newInfo.setVersion(info.getNewestVersion());
            newInfo.setNewestVersion(info.getNewestVersion());
            newInfo.setLanguage(LocaleUtils.getLanguage());
            // When a notice matches, its text and language are applied; findAny does not promise
            // which notice is used when several match, and with no match the notice text stays
            // null.
            responses.stream().filter(sign -> isSameAgreement(info, sign))
                    .findAny()
                    .ifPresent(protocolChangeNoticePo -> applyNotice(newInfo, protocolChangeNoticePo));
            newInfos.add(newInfo);
        });
        return newInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(agrType);
        dest.writeString(country);
        dest.writeInt(branchId);
        // Booleans travel as one byte, 1 or 0, and are read back with any nonzero value meaning
        // true.
        dest.writeByte((byte) (needSign ? 1 : 0));
        dest.writeString(language);
        dest.writeString(noticeTips);
        dest.writeLong(version);
        dest.writeLong(latestVersion);
        dest.writeLong(newestVersion);
        dest.writeByte((byte) (isAgree ? 1 : 0));
        dest.writeLong(createTime);
        dest.writeLong(signTime);
    }

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getLanguage() {
        return language;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public long getNewestVersion() {
        return newestVersion;
    }

    public String getNoticeTips() {
        return noticeTips;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public long getSignTime() {
        return signTime;
    }

    public long getVersion() {
        return version;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public void setNewestVersion(long newestVersion) {
        this.newestVersion = newestVersion;
    }

    public void setNoticeTips(String noticeTips) {
        this.noticeTips = noticeTips;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
