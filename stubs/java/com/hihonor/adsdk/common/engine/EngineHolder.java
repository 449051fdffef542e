// Stand-in for com.hihonor.adsdk.common.engine.EngineHolder of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.engine;

/** Stand-in for EngineHolder: only the members the app calls. */
public class EngineHolder {
}
