package com.hihonor.android.totemweather;

/**
 * A CDMA cell location as LearnManager keeps it per cell key.
 */
public class CdmaCellLocationWrapper {
}
