// Stand-in for com.hihonor.adsdk.base.bean.Video of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.bean;

/** Stand-in for Video: only the members the app calls. */
public class Video {
    private Object heightValue;
    private Object muteValue;
    private int orientationValue;
    private int rewardValue;
    private Object rewardingDurationValue;
    private Object rewardingNameValue;
    private Object rewardingNumValue;
    private String urlValue;
    private boolean videoHeightValue;
    private boolean videoUrlValue;
    private boolean videoWidthValue;
    private int widthValue;
    public Object getHeight() {
        return heightValue;
    }
    public Object getMute() {
        return muteValue;
    }
    public int getOrientation() {
        return orientationValue;
    }
    public int getReward() {
        return rewardValue;
    }
    public Object getRewardingDuration() {
        return rewardingDurationValue;
    }
    public Object getRewardingName() {
        return rewardingNameValue;
    }
    public Object getRewardingNum() {
        return rewardingNumValue;
    }
    public String getUrl() {
        return urlValue;
    }
    public void getVideoDuration() {
    }
    public boolean getVideoHeight() {
        return videoHeightValue;
    }
    public boolean getVideoUrl() {
        return videoUrlValue;
    }
    public boolean getVideoWidth() {
        return videoWidthValue;
    }
    public int getWidth() {
        return widthValue;
    }
}
