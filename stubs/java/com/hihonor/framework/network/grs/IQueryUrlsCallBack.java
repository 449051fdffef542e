// Stand-in for the GRS SDK's multi-URL callback (com.hihonor.framework.network.grs.IQueryUrlsCallBack).
package com.hihonor.framework.network.grs;

import java.util.Map;

/**
 * Answer of an asynchronous lookup of all keys of one service: key to URL.
 */
public interface IQueryUrlsCallBack {
    void onCallBackSuccess(Map<String, String> urls);

    void onCallBackFail(int code);
}
