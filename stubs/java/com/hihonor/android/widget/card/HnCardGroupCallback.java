// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget.card;

/**
 * Groups list rows into cards.
 */
public interface HnCardGroupCallback {
    /** The card group of the row. */
    int getCardGroupId(int position);

    int getDividerPaddingStart(int position);

    int getDividerPaddingEnd(int position);
}
