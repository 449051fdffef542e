/*
 * Runnable that does one toolbar operation chosen by action: 0 invalidates the menu so it gets
 * rebuilt, and any other value collapses an expanded action view.
 */
package com.hihonor.android.totemweather;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarAction implements Runnable {
    public final int action;
    public final Toolbar toolbar;

    public ToolbarAction(Toolbar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.toolbar.invalidateMenu();
                break;
            default:
                this.toolbar.collapseActionView();
        }

    }
}
