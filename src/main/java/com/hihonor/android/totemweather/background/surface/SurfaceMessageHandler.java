/*
 * Routes messages to one of two owners chosen by the constructor. The controller form turns 1218
 * into reloadBackground, 1223 into an unforced setPlaying and 1227 into a forced one, ignoring
 * other codes. The view form runs on the given looper and turns 1 into a background update and 2
 * into creating a MAGE surface view from the shared SurfaceManager and adding it to the view.
 */
package com.hihonor.android.totemweather.background.surface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.totemweather.Logger2;
import com.dorbebex.mage.MAGESurfaceView;

/**
 * Handles messages either for a {@link SurfaceBackgroundView} (mode 0) or for a
 * {@link SurfaceController} (mode 1).
 */
final class SurfaceMessageHandler extends Handler {
    /**
     * 消息编号
     */
    private static final int MSG_WHAT_1 = 1;

    private static final int MSG_WHAT_2 = 2;

    /**
     * Matches SurfaceController's MSG_START_BACKGROUND, which start() removes and
     * FadeAnimationListener sends after a fade-in.
     */
    private static final int MSG_WHAT_1218 = 1218;

    private static final int MSG_WHAT_1223 = 1223;

    private static final int MSG_WHAT_1227 = 1227;

    public final int mode;

    final Object target;

    /**
     * Handler() without a looper binds to the constructing thread's Looper, so the controller must
     * be created on a thread that has one.
     */
    public SurfaceMessageHandler(SurfaceController controller) {
        mode = 1;
        target = controller;
    }

    public SurfaceMessageHandler(SurfaceBackgroundView view, Looper looper) {
        super(looper);
        mode = 0;
        target = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (mode) {
            case 0:
                super.handleMessage(msg);
                int what = msg.what;
                if (what == MSG_WHAT_1) {
                    SurfaceBackgroundView.accessUpdateBackground((SurfaceBackgroundView) target);
                } else if (what == MSG_WHAT_2) {
                    SurfaceBackgroundView sbv = (SurfaceBackgroundView) target;
                    SurfaceManager instance = EngineHolder.getInstance();
                    Context context = sbv.getContext();
                    MAGESurfaceView surfaceView = instance.createSurfaceView(context);
                    // Nothing is added when the manager returns null.
                    if (surfaceView != null) {
                        sbv.addView(surfaceView);
                    }
                }
                break;
            default:
                int controllerWhat = msg.what;
                if (controllerWhat != MSG_WHAT_1218) {
                    if (controllerWhat != MSG_WHAT_1223) {
                        if (controllerWhat == MSG_WHAT_1227) {
                            ((SurfaceController) target).setPlaying(true);
                        }
                    } else {
                        ((SurfaceController) target).setPlaying(false);
                    }
                } else {
                    Logger2.d("SurfaceContorller",
                        "mOnDisplayListener mHandler MSG_START_BACKGROUND");
                    ((SurfaceController) target).reloadBackground();
                }
                super.handleMessage(msg);
                break;
        }
    }
}
