// Stand-in for com.hihonor.adsdk.base.bean.Video of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.bean;

/** Stand-in for Video: only the members the app calls. */
public class Video {
    private int heightValue;
    private int muteValue;
    private int orientationValue;
    private int rewardValue;
    private int rewardingDurationValue;
    private String rewardingNameValue;
    private double rewardingNumValue;
    private String urlValue;
    private int videoDurationValue;
    private int videoHeightValue;
    private CharSequence videoUrlValue;
    private int videoWidthValue;
    private int widthValue;
    public int getHeight() {
        return heightValue;
    }
    public int getMute() {
        return muteValue;
    }
    public int getOrientation() {
        return orientationValue;
    }
    public int getReward() {
        return rewardValue;
    }
    public int getRewardingDuration() {
        return rewardingDurationValue;
    }
    public String getRewardingName() {
        return rewardingNameValue;
    }
    public double getRewardingNum() {
        return rewardingNumValue;
    }
    public String getUrl() {
        return urlValue;
    }
    public int getVideoDuration() {
        return videoDurationValue;
    }
    public int getVideoHeight() {
        return videoHeightValue;
    }
    public CharSequence getVideoUrl() {
        return videoUrlValue;
    }
    public int getVideoWidth() {
        return videoWidthValue;
    }
    public int getWidth() {
        return widthValue;
    }
    public void setRewardingName(String a0) {
        this.rewardingNameValue = a0;
    }
    public void setRewardingNum(double a0) {
        this.rewardingNumValue = a0;
    }
}
