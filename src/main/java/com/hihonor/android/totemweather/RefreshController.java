/*
 * Forwards each refresh to `showNext` on the `FragmentTransactionHelper` given at construction.
 */
package com.hihonor.android.totemweather;

public final class RefreshController {
    final FragmentTransactionHelper helper;

    RefreshController(FragmentTransactionHelper fragmentTransactionHelper) {
        this.helper = fragmentTransactionHelper;
    }

    public final void refresh() {
        this.helper.showNext();
    }
}
