// Stand-in for com.hihonor.adsdk.base.report.hianalytics.event.bean.EventParams of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.report.hianalytics.event.bean;

/** Stand-in for EventParams: only the members the app calls. */
public class EventParams {
}
