// Stand-in for the GRS SDK's server settings bean (com.hihonor.framework.network.grs's server config model).
package com.hihonor.framework.network.grs;

import java.util.List;

/**
 * Where the router asks for its routes: base URLs, the two query endpoints and the query timeout,
 * as read from grs_sdk_server_config.json.
 */
public class GrsServerBean {
    private List<String> baseUrls;
    private String queryEndpointV1;
    private String queryEndpointV2;
    private int queryTimeout;

    public void setBaseUrls(List<String> baseUrls) {
        this.baseUrls = baseUrls;
    }

    public void setQueryEndpointV1(String queryEndpointV1) {
        this.queryEndpointV1 = queryEndpointV1;
    }

    public void setQueryEndpointV2(String queryEndpointV2) {
        this.queryEndpointV2 = queryEndpointV2;
    }

    public void setQueryTimeout(int queryTimeout) {
        this.queryTimeout = queryTimeout;
    }
}
