/*
 * A checked exception that carries only a message and no cause, so callers must catch or declare
 * it.
 */
package com.huawei.android.totemweather.aarnoad.ad.identifier;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

/**
 * 广告id鉴权异常
 *
 */
@NoProguard
public class AdIdVerifyException extends Exception {
    public AdIdVerifyException(String message) {
        super(message);
    }
}
