// Stand-in for the app-market download service's StartDownloadRequest, which no package registry serves; there is no market here.
package agdrequest;

/** Starts a market download task. */
public class StartDownloadRequest {
}
