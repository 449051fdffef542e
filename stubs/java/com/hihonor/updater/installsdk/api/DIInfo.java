// Stand-in for the updater SDK's download/install record (com.hihonor.updater.installsdk.api.DIInfo).
package com.hihonor.updater.installsdk.api;

/**
 * Download and install record of an app, handed from the updater to its download listener.
 */
public class DIInfo {
}
