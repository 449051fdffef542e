// Stand-in for the app-market download service's StartDownloadRequest, which no package registry serves; there is no market here.
package agdrequest;

/** Starts a market download task. */
public class StartDownloadRequest {
    private String packageName;
    private String downloadParams;
    private String installType;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDownloadParams(String downloadParams) {
        this.downloadParams = downloadParams;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }
}
