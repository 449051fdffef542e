package com.hihonor.adsdk.reward;

/**
 * Posted by SlideAnimationListener when the slide hint animation ends: restarts it on the
 * listener. The int is the merged runnable's selector; 0 is the restart.
 */
final class RestartRunnable implements Runnable {
    private final SlideAnimationListener listener;

    private final int selector;

    RestartRunnable(SlideAnimationListener listener, int selector) {
        this.listener = listener;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 0) {
            SlideAnimationListener.runRestart(listener);
        }
    }
}
