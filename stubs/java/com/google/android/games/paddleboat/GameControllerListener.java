// Stand-in for com.google.android.games.paddleboat.GameControllerListener of the SDK, which no package registry serves; no network, no ads.
package com.google.android.games.paddleboat;

/** Stand-in for GameControllerListener: only the members the app calls. */
public class GameControllerListener {
}
