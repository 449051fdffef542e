// Stand-in for com.google.android.games.paddleboat.GameControllerManager of the SDK, which no package registry serves; no network, no ads.
package com.google.android.games.paddleboat;

/** Stand-in for GameControllerManager: only the members the app calls. */
public class GameControllerManager {
}
