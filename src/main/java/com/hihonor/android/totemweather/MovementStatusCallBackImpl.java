package com.hihonor.android.totemweather;

/**
 * The movement-status callback binder the app registers with the movement service; each status
 * change the stub decodes goes to its MovementListener.
 */
final class MovementStatusCallBackImpl extends MovementStatusChangeCallBackStub {
    final MovementListener listener;

    MovementStatusCallBackImpl(MovementListener listener) {
        this.listener = listener;
    }
}
