package com.hihonor.gamecenter.attributionsdk.base;

/**
 * Marker type only; HnGWHolder passes null for it.
 */
public abstract class PrivateCtorTag {
}
