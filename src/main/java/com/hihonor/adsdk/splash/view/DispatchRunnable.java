/*
 * Wraps a target and a kind code so one Runnable can carry either posted action: kind 0 runs a
 * pending task, and any other kind runs a splash view's posted action.
 */
package com.hihonor.adsdk.splash.view;

/**
 * Runs one of the posted splash view actions, chosen by kind.
 */
public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object target;

   public DispatchRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      // The kind must match the target's type, otherwise the cast throws ClassCastException when
      // run.
      switch (this.kind) {
         case 0:
            BaseSplashAdView.PendingTask.runPending((BaseSplashAdView.PendingTask) this.target);
            return;
         default:
            BaseSplashAdView.runPosted((BaseSplashAdView) this.target);
            return;
      }
   }
}
