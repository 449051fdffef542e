/*
 * Runnable posted to the main looper by pauseRender_UIThread. It marks the engine paused and
 * pauses rendering, skipping both when the engine API is null or no longer valid.
 */
package com.dorbebex.mage.business;

public final class PauseRenderTask implements Runnable
{
    public final MAGEBaseBusinessEngine engine;
    
    public PauseRenderTask(MAGEBaseBusinessEngine render)
    {
        engine = render;
    }
    
    @Override
    public final void run()
    {
        if ((engine.engineApi != null) && engine.engineApi.isValid())
        {
            engine.isResumedRender = false;
            engine.isPausedRender = true;
            engine.engineApi.pauseRender();
        }
    }
}
