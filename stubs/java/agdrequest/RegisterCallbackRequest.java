// Stand-in for the app-market download service's RegisterCallbackRequest, which no package registry serves; there is no market here.
package agdrequest;

import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;

/** Registers a download progress callback with the market's download service. */
public class RegisterCallbackRequest {
    private IDownloadCallback callback;

    public void setCallback(IDownloadCallback callback) {
        this.callback = callback;
    }
}
