/*
 * Base engine that owns an MAGEEngineApi bridge and forwards surface, visibility, touch,
 * frame-rate and lifecycle events to it, while subclasses supply the native entry and exit hooks
 * and the callbacks. The constructor calls onNativeEntryPoint, builds the bridge with an
 * EngineApiHookForwarder, registers a HolidayFireAnimUtils and attaches a MageMessageCallback.
 * Engine messages reach the subclass through dispatchEngineMessage. The pause and resume flags are
 * shared with PauseRenderTask and ResumeRenderTask, which update them when a request from another
 * thread has been posted to the main looper. onDestroy must be the last call, since it drops the
 * handler.
 */
package com.dorbebex.mage.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.hihonor.android.totemweather.MageMessageCallback;
import com.dorbebex.mage.MAGEEngineApi;

public abstract class MAGEBaseBusinessEngine
{
    private static final String TAG = "MAGEBaseBusinessEngine";
    
    private static final String VERSION = "1.0.0_1";
    
    protected Context globalContext;
    
    protected Handler uiHandler;
    
    protected MAGEEngineApi engineApi;
    
    protected boolean isResumedRender = false;
    
    protected boolean isPausedRender = false;
    
    // 引擎初始化
    public MAGEBaseBusinessEngine(Context context)
    {
        // Runs before any field of this class is assigned. By Java rules, the subclass's own field
        // initializers have not run yet either, so an override here sees globalContext, uiHandler
        // and engineApi as null.
        onNativeEntryPoint();
        
        // Global Context
        globalContext = context;
        
        // UI Handler
        uiHandler = new Handler(Looper.getMainLooper());
        
        // 引擎API桥接对象
        engineApi = new MAGEEngineApi(new EngineApiHookForwarder(this));
        
        // This registration is undone by unregisterAll in onDestroy.
        engineApi.register(new HolidayFireAnimUtils(this));
        
        // 引擎API消息对象
        engineApi.setEngineMessageListener(new MageMessageCallback(this,1));
    }
    
    /**
     * Static entry point for engine messages. The instance must be non-null. It reaches the
     * subclass's onEngineMessageCallback_RenderThread through the private handleEngineMessage.
     */
    public static void dispatchEngineMessage(MAGEBaseBusinessEngine instance, String message, String data)
    {
        instance.handleEngineMessage(message, data);
    }
    
    private void handleEngineMessage(String message, String data)
    {
        onEngineMessageCallback_RenderThread(message, data);
    }
    
    public Context getContext()
    {
        return globalContext;
    }
    
    public MAGEEngineApi getEngineApi()
    {
        return engineApi;
    }
    
    public Handler getUIHandler()
    {
        return uiHandler;
    }
    
    /**
     * Compares threads, while isUIThread compares loopers. On a thread without a looper, myLooper
     * returns null, so isUIThread is false there too.
     */
    public boolean isMainThread()
    {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
    
    public boolean isRenderPaused()
    {
        return isPausedRender;
    }
    
    public boolean isRenderResumed()
    {
        return isResumedRender;
    }
    
    public boolean isUIThread()
    {
        return Looper.getMainLooper() == Looper.myLooper();
    }
    
    // 引擎生命周期 - 激活
    public void onCreate(SurfaceHolder surfaceHolder)
    {
        Log.i("MAGEBaseBusinessEngine", "onCreate");
        
        // The bridge receives the application context and the asset manager rather than the
        // context given to the constructor.
        engineApi.onCreate(globalContext.getApplicationContext(), globalContext.getAssets());
    }
    
    // 引擎生命周期 - 销毁
    public void onDestroy()
    {
        Log.i("MAGEBaseBusinessEngine", "onDestroy");
        
        // Teardown order: unregister everything from the bridge, run the native exit hook, destroy
        // the bridge, then discard every pending handler task. A pause or resume that was posted
        // but has not run yet is therefore dropped.
        engineApi.unregisterAll();
        
        onNativeExitPoint();
        
        engineApi.onDestroy();
        
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
    }
    
    public abstract void onEngineApiCreate_UIThread(Context context);
    
    public abstract void onEngineApiDestroy_UIThread(Context context);
    
    // 引擎消息 - 渲染线程
    public abstract void onEngineMessageCallback_RenderThread(String message, String data);
    
    // 引擎生命周期 - 渲染销毁 - 渲染线程
    public abstract void onEngineRenderDestroyed_RenderThread();
    
    // 引擎生命周期 - 渲染开始 - 渲染线程
    public abstract void onEngineRenderStarted_RenderThread();
    
    // 引擎生命周期 - 渲染更新 - 渲染线程
    public abstract void onEngineRenderUpdated_RenderThread();
    
    // Jni方法 - 进入
    public abstract void onNativeEntryPoint();
    
    // Jni方法 - 退出
    public abstract void onNativeExitPoint();
    
    // 引擎生命周期 - SurfaceView发生变更
    public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
    {
        Log.i("MAGEBaseBusinessEngine", "onSurfaceChanged, width: " + width + ", height: " + height);
        
        engineApi.surfaceChanged(surfaceHolder.getSurface(), format, width, height);
    }
    
    // 引擎生命周期 - SurfaceView创建
    public void onSurfaceCreated(SurfaceHolder surfaceHolder)
    {
        Log.i("MAGEBaseBusinessEngine", "onSurfaceCreated");
        
        // onStart precedes surfaceCreated, mirroring onSurfaceDestroyed, which calls onStop before
        // surfaceDestroyed.
        engineApi.onStart();
        engineApi.surfaceCreated(surfaceHolder.getSurface());
    }
    
    // 引擎生命周期 - SurfaceView销毁
    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder)
    {
        Log.i("MAGEBaseBusinessEngine", "onSurfaceDestroyed");
        
        engineApi.onStop();
        engineApi.surfaceDestroyed(surfaceHolder.getSurface());
    }
    
    // 引擎生命周期 - SurfaceView需重新绘制
    public void onSurfaceRedrawNeeded(SurfaceHolder surfaceHolder)
    {
        Log.i("MAGEBaseBusinessEngine", "onSurfaceRedrawNeeded");
        
        engineApi.surfaceRedrawNeeded(surfaceHolder.getSurface());
    }
    
    public void onTouchEvent(MotionEvent event)
    {
        engineApi.onTouchEvent(event);
    }
    
    // 引擎生命周期 - 窗口可见性发生变更
    public void onVisibilityChanged(boolean isVisible)
    {
        Log.i("MAGEBaseBusinessEngine", "onVisibilityChanged: " + isVisible);
        
        // Visible resumes and hidden pauses. Either way, focus is reported with the same flag.
        if (isVisible)
        {
            engineApi.onResume();
        }
        else
        {
            engineApi.onPause();
        }
        
        engineApi.onWindowFocusChanged(isVisible);
    }
    
    // 引擎生命周期 - 暂停渲染 - UI线程
    public void pauseRender_UIThread()
    {
        // On the main thread the flags change and rendering pauses at once. Otherwise the flags
        // keep their old values until the posted task runs, and that task skips everything if the
        // bridge is no longer valid.
        if (isUIThread())
        {
            isResumedRender = false;
            isPausedRender = true;
            engineApi.pauseRender();
        }
        else
        {
            uiHandler.post(new PauseRenderTask(this));
        }
        
    }
    
    // 引擎生命周期 - 恢复渲染 - UI线程
    public void resumeRender_UIThread()
    {
        // Same split as pauseRender_UIThread, with the flags reversed.
        if (isUIThread())
        {
            isResumedRender = true;
            isPausedRender = false;
            engineApi.resumeRender();
        }
        else
        {
            uiHandler.post(new ResumeRenderTask(this));
        }
    }
    
    // 引擎配置 - 帧率
    public void setRenderFps(int fps)
    {
        engineApi.setEngineFps(fps);
    }

}
