// Stand-in for the app-market download service's QueryTasksRequest, which no package registry serves; there is no market here.
package agdrequest;

/** Queries the market's download tasks. */
public class QueryTasksRequest {
}
