package com.hihonor.android.totemweather;

import java.security.MessageDigest;

/**
 * Declares a single method, so a lambda can supply the digest update step.
 */
public interface DigestUpdater {

    /**
     * 更新指定的 MessageDigest 对象。
     *
     * @param data 指定的数据
     * @param input 关联数据
     * @param digest 要更新的 MessageDigest
     */
    void updateDigest(byte[] data, Object input, MessageDigest digest);
}
