/*
 * Empty abstract marker type, passed to HnGWConfig's public constructor, which ignores it.
 */
package com.hihonor.gamecenter.attributionsdk.base;

public abstract class ConfigCtorTag {
}
