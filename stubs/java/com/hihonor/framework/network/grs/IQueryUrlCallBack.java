// Stand-in for the GRS SDK's single-URL callback (com.hihonor.framework.network.grs.IQueryUrlCallBack).
package com.hihonor.framework.network.grs;

/**
 * Answer of an asynchronous lookup of one service URL.
 */
public interface IQueryUrlCallBack {
    void onCallBackSuccess(String url);

    void onCallBackFail(int code);
}
