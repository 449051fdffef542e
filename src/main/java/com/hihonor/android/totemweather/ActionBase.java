/*
 * Base for actions tied to one FrameManager; subclasses do their work in run().
 */
package com.hihonor.android.totemweather;

abstract class ActionBase {
    final FrameManager owner;

    ActionBase(FrameManager frameManager) {
        this.owner = frameManager;
    }

    abstract void run();
}
