/*
 * A Runnable that, each time it runs, calls one static CardTriggerController method on the stored
 * owner, chosen by kind: 0 calls onCancelClick, 1 calls onDialogShow, and any other value calls
 * onConfirmClick.
 */
package com.hihonor.android.totemweather;

public final class DelayedTaskRunner implements Runnable {

    public final int kind;
    public final CardTriggerController owner;

    public DelayedTaskRunner(CardTriggerController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final void run() {
        int n = this.kind;
        CardTriggerController owner = this.owner;
        switch (n) {
            case 0:
                CardTriggerController.onCancelClick(owner);
                break;
            case 1:
                CardTriggerController.onDialogShow(owner);
                break;
            default:
                CardTriggerController.onConfirmClick(owner);
                break;
        }
    }
}
