/*
 * Runnable posted to the main looper by resumeRender_UIThread. It marks the engine resumed and
 * resumes rendering, skipping both when the engine API is null or no longer valid.
 */
package com.dorbebex.mage.business;

public final class ResumeRenderTask implements Runnable
{
    public final MAGEBaseBusinessEngine engine;
    
    public ResumeRenderTask(MAGEBaseBusinessEngine render)
    {
        engine = render;
    }
    
    @Override
    public final void run()
    {
        if ((engine.engineApi != null) && engine.engineApi.isValid())
        {
            engine.isResumedRender = true;
            engine.isPausedRender = false;
            engine.engineApi.resumeRender();
        }
    }
}
