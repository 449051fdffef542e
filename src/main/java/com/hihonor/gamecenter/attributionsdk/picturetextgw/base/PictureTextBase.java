/*
 * Declares an empty package-private abstract base type with no members.
 */
package com.hihonor.gamecenter.attributionsdk.picturetextgw.base;

abstract class PictureTextBase {}
