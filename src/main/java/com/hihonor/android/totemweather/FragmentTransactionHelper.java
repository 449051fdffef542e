/*
 * Holds dialog fragments in order with a cursor. Each showNext call binds a RefreshController
 * dismiss listener to this helper, shows the dialog at the cursor and moves the cursor on. Once
 * the cursor runs past the end, the list is emptied and the cursor reset, so the helper can be
 * filled again.
 */
package com.hihonor.android.totemweather;

import android.app.FragmentManager;
import android.os.BaseBundle;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Shows queued dialogs one after another; each dismissal triggers the next one.
 */
public final class FragmentTransactionHelper {
    private ArrayList<AlertDialogFragment> dialogs;
    private FragmentManager fragmentManager;
    /**
     * Index of the next dialog to show; between calls it stays within 0 to dialogs.size().
     */
    private int currentIndex = 0;

    public FragmentTransactionHelper(FragmentManager fragmentManager) {
        Preconditions.checkParameterNotNull(fragmentManager, "fragmentManager");
        this.fragmentManager = fragmentManager;
        this.dialogs = new ArrayList<>();
    }

    public final void addDialog(AlertDialogFragment alertDialogFragment) {
        this.dialogs.add(alertDialogFragment);
    }

    public final void showNext() {
        if (this.currentIndex >= 0 && this.currentIndex < this.dialogs.size()) {
            AlertDialogFragment alertDialogFragment = this.dialogs.get(this.currentIndex);
            alertDialogFragment.setDismissListener(new RefreshController(this));
            BaseBundle arguments = alertDialogFragment.getArguments();
            // A dialog with no arguments is skipped without being shown, but the cursor still
            // advances past it.
            if (arguments != null) {
                try {
                    // The tag uses the dialogId argument; a bundle without that key gives 0, so
                    // the tag becomes "dialogId0". Show failures are only logged and the cursor
                    // still moves on.
                    alertDialogFragment.show(this.fragmentManager, "dialogId" + arguments.getInt("dialogId"));
                } catch (IllegalStateException e) {
                    Logger2.e("DialogManager", "new fragment show IllegalStateException " + e.getMessage());
                } catch (WindowManager.BadTokenException e2) {
                    Logger2.e("DialogManager", "new fragment show WindowManager.BadTokenException " + e2.getMessage());
                }
            }
            this.currentIndex++;
            return;
        }
        // Reached only once the cursor is out of range. With three dialogs, calls one to three
        // show indices 0, 1 and 2, and the fourth call lands here and clears the queue.
        this.dialogs.clear();
        this.currentIndex = 0;
    }
}
