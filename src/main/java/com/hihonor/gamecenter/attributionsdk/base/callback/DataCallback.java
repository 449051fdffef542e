/*
 * A callback that delivers, in one call, the gateway response, the PictureTextExpressGW list still
 * waiting to become visible, the request parameters and the parsed info bean.
 */
package com.hihonor.gamecenter.attributionsdk.base.callback;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;

import java.util.List;

@Keep
public interface DataCallback {
    public void onGetData(BaseGWInfoResp pictureGWInfoResp, List<PictureTextExpressGW> waitVisibleGW, HnParams hnParams, BaseHnInfo hnInfo);
}
