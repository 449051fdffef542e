// Stand-in for the app-market download service's ResumeTaskRequest, which no package registry serves; there is no market here.
package agdrequest;

/** Resumes a paused market download task. */
public class ResumeTaskRequest {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
