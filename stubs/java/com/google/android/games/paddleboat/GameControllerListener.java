// Stand-in for com.google.android.games.paddleboat.GameControllerListener of the games controller library, which the registries here do not serve.
package com.google.android.games.paddleboat;

/** One game controller's input device and the manager its motion data goes to. */
public class GameControllerListener {
    public final GameControllerManager gameControllerManager;

    public final int inputDeviceId;

    public GameControllerListener(GameControllerManager gameControllerManager, int inputDeviceId) {
        this.gameControllerManager = gameControllerManager;
        this.inputDeviceId = inputDeviceId;
    }
}
