// Stand-in for com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback of the SDK, which no package registry serves; no network, no ads.
package com.huawei.appmarket.service.externalservice.distribution.download;

/** Stand-in for IDownloadCallback: only the members the app calls. */
public interface IDownloadCallback {
    public static class Stub {
        private String downloadRegisterKeyValue;
        public String getDownloadRegisterKey() {
            return downloadRegisterKeyValue;
        }
    }
}
