package com.hihonor.android.totemweather;

/**
 * A string value tagged with its kind.
 */
public interface LabeledValue {
    ValueKind getKind();

    String getValue();
}
