package com.hihonor.gamecenter.attributionsdk.router;

/**
 * 路由基类
 */
abstract class RouterBase {
}
