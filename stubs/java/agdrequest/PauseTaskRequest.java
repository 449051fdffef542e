// Stand-in for the app-market download service's PauseTaskRequest, which no package registry serves; there is no market here.
package agdrequest;

/** Pauses a market download task. */
public class PauseTaskRequest {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
