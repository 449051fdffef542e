// Stand-in for com.hihonor.adsdk.base.api.BaseAd of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.adsdk.base.callback.AdListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data of one ad. Local ads (stubs/resources/ads/ads.json) fill id, title, text, brand, image and
 * click target; the other attributes of the SDK's interactive ads keep their empty defaults.
 */
public class BaseAd implements Parcelable {
    public static final Creator<BaseAd> CREATOR = new Creator<BaseAd>() {
        @Override
        public BaseAd createFromParcel(Parcel in) {
            return new BaseAd(in);
        }

        @Override
        public BaseAd[] newArray(int size) {
            return new BaseAd[size];
        }
    };
    private String adId;
    private String requestId;
    private String adUnitId;
    private String title;
    private String appIntro;
    private String brand;
    private String logo;
    private String introUrl;
    private String homePage;
    private String actionType;
    private String actionTips;
    private String targetTips;
    private String appVersion;
    private String developerName;
    private String permissionsUrl;
    private String privacyAgreementUrl;
    private int adFlag;
    private float adFlagFontSize;
    private int closeFlag;
    private int creativeTemplateId;
    private int adSpecTemplateType;
    private int imgWidth;
    private int imgHeight;
    private int orientation;
    private int pkgType;
    private int promotionPurpose;
    private int subType;
    private int skipHotZoneSize;
    private float axisAngleX;
    private float axisAngleY;
    private float axisAngleZ;
    private float shakeAcc;
    private float shakeAngle;
    private long shakeDuration;
    private java.util.List<String> images;
    private com.hihonor.adsdk.base.bean.Style style;
    private com.hihonor.adsdk.base.bean.TrackUrl trackUrl;
    private com.hihonor.adsdk.base.bean.Video video;
    private com.hihonor.adsdk.base.bean.Video floatLayerMaterial;
    private AdListener adListener;

    /** An ad read from the local ad file, requested for the given slot. */
    public BaseAd(JSONObject json, String slotId) {
        adId = json.optString("id", "");
        requestId = adId;
        adUnitId = slotId;
        title = json.optString("title", "");
        appIntro = json.optString("text", "");
        brand = json.optString("brand", "");
        introUrl = json.optString("click", "");
        homePage = introUrl;
        subType = json.optInt("subType", 0);
        String image = json.optString("image", "");
        images = image.isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(image);
    }

    /** A copy of another ad's data, listener included. */
    protected BaseAd(BaseAd other) {
        adId = other.adId;
        requestId = other.requestId;
        adUnitId = other.adUnitId;
        title = other.title;
        appIntro = other.appIntro;
        brand = other.brand;
        logo = other.logo;
        introUrl = other.introUrl;
        homePage = other.homePage;
        actionType = other.actionType;
        actionTips = other.actionTips;
        targetTips = other.targetTips;
        appVersion = other.appVersion;
        developerName = other.developerName;
        permissionsUrl = other.permissionsUrl;
        privacyAgreementUrl = other.privacyAgreementUrl;
        adFlag = other.adFlag;
        adFlagFontSize = other.adFlagFontSize;
        closeFlag = other.closeFlag;
        creativeTemplateId = other.creativeTemplateId;
        adSpecTemplateType = other.adSpecTemplateType;
        imgWidth = other.imgWidth;
        imgHeight = other.imgHeight;
        orientation = other.orientation;
        pkgType = other.pkgType;
        promotionPurpose = other.promotionPurpose;
        subType = other.subType;
        skipHotZoneSize = other.skipHotZoneSize;
        axisAngleX = other.axisAngleX;
        axisAngleY = other.axisAngleY;
        axisAngleZ = other.axisAngleZ;
        shakeAcc = other.shakeAcc;
        shakeAngle = other.shakeAngle;
        shakeDuration = other.shakeDuration;
        images = other.images;
        style = other.style;
        trackUrl = other.trackUrl;
        video = other.video;
        floatLayerMaterial = other.floatLayerMaterial;
        adListener = other.adListener;
    }

    protected BaseAd(Parcel in) {
        adId = in.readString();
        requestId = in.readString();
        adUnitId = in.readString();
        title = in.readString();
        appIntro = in.readString();
        brand = in.readString();
        logo = in.readString();
        introUrl = in.readString();
        homePage = in.readString();
        actionType = in.readString();
        actionTips = in.readString();
        targetTips = in.readString();
        appVersion = in.readString();
        developerName = in.readString();
        permissionsUrl = in.readString();
        privacyAgreementUrl = in.readString();
        adFlag = in.readInt();
        adFlagFontSize = in.readFloat();
        closeFlag = in.readInt();
        creativeTemplateId = in.readInt();
        adSpecTemplateType = in.readInt();
        imgWidth = in.readInt();
        imgHeight = in.readInt();
        orientation = in.readInt();
        pkgType = in.readInt();
        promotionPurpose = in.readInt();
        subType = in.readInt();
        skipHotZoneSize = in.readInt();
        axisAngleX = in.readFloat();
        axisAngleY = in.readFloat();
        axisAngleZ = in.readFloat();
        shakeAcc = in.readFloat();
        shakeAngle = in.readFloat();
        shakeDuration = in.readLong();
        images = new ArrayList<>();
        in.readStringList(images);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(requestId);
        dest.writeString(adUnitId);
        dest.writeString(title);
        dest.writeString(appIntro);
        dest.writeString(brand);
        dest.writeString(logo);
        dest.writeString(introUrl);
        dest.writeString(homePage);
        dest.writeString(actionType);
        dest.writeString(actionTips);
        dest.writeString(targetTips);
        dest.writeString(appVersion);
        dest.writeString(developerName);
        dest.writeString(permissionsUrl);
        dest.writeString(privacyAgreementUrl);
        dest.writeInt(adFlag);
        dest.writeFloat(adFlagFontSize);
        dest.writeInt(closeFlag);
        dest.writeInt(creativeTemplateId);
        dest.writeInt(adSpecTemplateType);
        dest.writeInt(imgWidth);
        dest.writeInt(imgHeight);
        dest.writeInt(orientation);
        dest.writeInt(pkgType);
        dest.writeInt(promotionPurpose);
        dest.writeInt(subType);
        dest.writeInt(skipHotZoneSize);
        dest.writeFloat(axisAngleX);
        dest.writeFloat(axisAngleY);
        dest.writeFloat(axisAngleZ);
        dest.writeFloat(shakeAcc);
        dest.writeFloat(shakeAngle);
        dest.writeLong(shakeDuration);
        dest.writeStringList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdId() {
        return adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getTitle() {
        return title;
    }

    public String getAppIntro() {
        return appIntro;
    }

    public String getBrand() {
        return brand;
    }

    public String getLogo() {
        return logo;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionTips() {
        return actionTips;
    }

    public String getTargetTips() {
        return targetTips;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public int getAdFlag() {
        return adFlag;
    }

    public float getAdFlagFontSize() {
        return adFlagFontSize;
    }

    public int getCloseFlag() {
        return closeFlag;
    }

    public int getCreativeTemplateId() {
        return creativeTemplateId;
    }

    public int getAdSpecTemplateType() {
        return adSpecTemplateType;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPkgType() {
        return pkgType;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public int getSubType() {
        return subType;
    }

    public int getSkipHotZoneSize() {
        return skipHotZoneSize;
    }

    public float getAxisAngleX() {
        return axisAngleX;
    }

    public float getAxisAngleY() {
        return axisAngleY;
    }

    public float getAxisAngleZ() {
        return axisAngleZ;
    }

    public float getShakeAcc() {
        return shakeAcc;
    }

    public float getShakeAngle() {
        return shakeAngle;
    }

    public long getShakeDuration() {
        return shakeDuration;
    }

    public java.util.List<String> getImages() {
        return images;
    }

    public com.hihonor.adsdk.base.bean.Style getStyle() {
        return style;
    }

    public com.hihonor.adsdk.base.bean.TrackUrl getTrackUrl() {
        return trackUrl;
    }

    public com.hihonor.adsdk.base.bean.Video getVideo() {
        return video;
    }

    public com.hihonor.adsdk.base.bean.Video getFloatLayerMaterial() {
        return floatLayerMaterial;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
