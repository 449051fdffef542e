// Stand-in for the updater SDK's app status record (com.hihonor.updater.installsdk.api.AppStatusInfo).
package com.hihonor.updater.installsdk.api;

/**
 * Install status of an app, handed from the updater to its download listener.
 */
public class AppStatusInfo {
}
