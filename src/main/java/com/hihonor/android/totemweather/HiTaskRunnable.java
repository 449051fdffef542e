/*
 * A Runnable that runs one of five static ListenerCallback actions on the stored target, chosen by
 * kind.
 */
package com.hihonor.android.totemweather;

public final class HiTaskRunnable implements Runnable{

    public final int kind;

    public final ListenerCallback target;

    public HiTaskRunnable(ListenerCallback target,int kind){
        this.kind=kind;
        this.target=target;
    }

    @Override
    public void run(){
        switch(this.kind){
        case 0:ListenerCallback.notifyTaskStatusChange(this.target);return;
        case 1:ListenerCallback.reconnectListener(this.target);return;
        case 2:ListenerCallback.reconnectDownload(this.target);return;
        case 3:ListenerCallback.showCardException(this.target);return;
        // Any kind other than 0 to 3, negatives included, ends up here.
        default:ListenerCallback.notifyShutdown(this.target);
        }
    }
}
