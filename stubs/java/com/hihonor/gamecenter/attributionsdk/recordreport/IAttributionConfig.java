// Stand-in for com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.recordreport;

/** Stand-in for IAttributionConfig: only the members the app calls. */
public interface IAttributionConfig {
    String getEngineVersion();
    String getHostPkg();
    String getHostVersion();
    String getMediaType();
    String getMediaVersion();
    int getMediaVersionCode();
    String getOaidHw();
    String getOaidRy();
    String getOpenId();
    String getSecret();
    String getTerminalType();
    String getUdid();
    String getUid();
    String gethType();
    String getpName();
    boolean isAdRecommend();
    boolean isDebug();
    boolean isOpenAttributionReport();
    boolean isPersonalRecommend();
}
