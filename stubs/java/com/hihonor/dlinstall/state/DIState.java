// Stand-in for com.hihonor.dlinstall.state.DIState of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.dlinstall.state;

/** Stand-in for DIState: only the members the app calls. */
public class DIState {
}
