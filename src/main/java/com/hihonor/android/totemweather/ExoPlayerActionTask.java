/*
 * Runnable that captures a player of type a and an int action code, and on run calls exactly one
 * static method of class a with that player. Codes 0 to 9 map in turn to c, a, j, e, b, d, f, l, h
 * and g. Every other code, negative ones included, goes to k. Both fields are final, so one
 * instance always makes the same call.
 */
package com.hihonor.android.totemweather;

public final class ExoPlayerActionTask implements Runnable {
    public final int type;
    public final com.hihonor.adsdk.common.video.exo.a exoPlayer;

    /**
     * The parameters come as player then code, the reverse of the order in which the fields are
     * declared.
     */
    public ExoPlayerActionTask(com.hihonor.adsdk.common.video.exo.a player, int actionType) {
        this.type = actionType;
        this.exoPlayer = player;
    }

    @Override
    public final void run() {
        int actionType = this.type;
        com.hihonor.adsdk.common.video.exo.a exoPlayer = this.exoPlayer;
        switch (actionType) {
            case 0:
                com.hihonor.adsdk.common.video.exo.a.c(exoPlayer);
                return;
            case 1:
                com.hihonor.adsdk.common.video.exo.a.a(exoPlayer);
                return;
            case 2:
                com.hihonor.adsdk.common.video.exo.a.j(exoPlayer);
                return;
            case 3:
                com.hihonor.adsdk.common.video.exo.a.e(exoPlayer);
                return;
            case 4:
                com.hihonor.adsdk.common.video.exo.a.b(exoPlayer);
                return;
            case 5:
                com.hihonor.adsdk.common.video.exo.a.d(exoPlayer);
                return;
            case 6:
                com.hihonor.adsdk.common.video.exo.a.f(exoPlayer);
                return;
            case 7:
                com.hihonor.adsdk.common.video.exo.a.l(exoPlayer);
                return;
            case 8:
                com.hihonor.adsdk.common.video.exo.a.h(exoPlayer);
                return;
            case 9:
                com.hihonor.adsdk.common.video.exo.a.g(exoPlayer);
                return;
            // Codes outside 0 to 9 are not rejected; they all reach k.
            default:
                com.hihonor.adsdk.common.video.exo.a.k(exoPlayer);
                return;
        }
    }
}
