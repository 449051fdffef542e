// Stand-in for com.hihonor.adsdk.base.bean.VideoReportBean of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.bean;

/** Stand-in for VideoReportBean: only the members the app calls. */
public class VideoReportBean {
    private String auStartValue;
    private int bufferPercentValue;
    private long bufferPositionValue;
    private boolean completedValue;
    private int currentPercentValue;
    private long currentSecondValue;
    private String hasVoiceValue;
    private int measuredHeightValue;
    private int measuredWidthValue;
    private int playActionValue;
    private long prepareTimeValue;
    private long remainingTimeValue;
    private String sceneValue;
    private Object sourceValue;
    public String sourceValue2;
    private long startToReleaseTimeValue;
    private long totalStartTimeValue;
    private int urlPreLoadTcpStatusValue;
    private String videoTypeValue;
    public void setAuStart(String a0) {
        this.auStartValue = a0;
    }
    public void setBufferPercent(int a0) {
        this.bufferPercentValue = a0;
    }
    public void setBufferPosition(long a0) {
        this.bufferPositionValue = a0;
    }
    public void setCompleted(boolean a0) {
        this.completedValue = a0;
    }
    public void setCurrentPercent(int a0) {
        this.currentPercentValue = a0;
    }
    public void setCurrentSecond(long a0) {
        this.currentSecondValue = a0;
    }
    public void setHasVoice(String a0) {
        this.hasVoiceValue = a0;
    }
    public void setMeasuredHeight(int a0) {
        this.measuredHeightValue = a0;
    }
    public void setMeasuredWidth(int a0) {
        this.measuredWidthValue = a0;
    }
    public void setPlayAction(int a0) {
        this.playActionValue = a0;
    }
    public void setPrepareTime(long a0) {
        this.prepareTimeValue = a0;
    }
    public void setRemainingTime(long a0) {
        this.remainingTimeValue = a0;
    }
    public void setScene(String a0) {
        this.sceneValue = a0;
    }
    public VideoReportBean setSource(Object a0) {
        this.sourceValue = a0;
        return this;
    }
    public void setSource(String a0) {
        this.sourceValue2 = a0;
    }
    public void setStartToReleaseTime(long a0) {
        this.startToReleaseTimeValue = a0;
    }
    public void setTotalStartTime(long a0) {
        this.totalStartTimeValue = a0;
    }
    public void setUrlPreLoadTcpStatus(int a0) {
        this.urlPreLoadTcpStatusValue = a0;
    }
    public void setVideoType(String a0) {
        this.videoTypeValue = a0;
    }
}
