/*
 * Wraps one natively created plugin handle: load creates it from a shared-library path, execute
 * calls a named function with a parameter map and callback, and unloadSelf frees it. The handle is
 * a long in which 0 means none. A successful load frees any earlier handle before storing the new
 * one, and only a weak reference to the Context is held.
 */
package com.dorbebex.mage.plugin;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MAGEPlugin
{
    private static final String TAG = "MAGEPlugin";
    
    // Context: Activity、Service、Application 等
    private WeakReference<Context> mContextRef;
    
    // 插件地址值
    private long mNativeInstance;
    
    // 创建
    // @pluginName: 插件名
    // @soPath: 插件对应动态库文件路径
    private native long nativeCreatePlugin(String pluginName, String soPath);
    
    // 调用
    // @nativeInstance: 插件地址值
    // @functionName: 插件调用相应功能
    // @params: 插件调用传入参数
    // @callback: 插件调用反馈
    // @ret: 调用结果
    private native boolean nativePluginCall(long nativeInstance, String functionName,
            HashMap<String, MAGEPluginParameter> params, MAGEPluginCallback callback);
    
    // 销毁释放
    // @nativeInstance: 插件地址值
    private native void nativeReleasePlugin(long nativeInstance);
    
    public MAGEPlugin(Context context)
    {
        mContextRef = new WeakReference<>(context);
    }
    
    /**
     * Zeroing after the free makes repeated calls harmless, because a second call sees 0 and does
     * nothing.
     */
    private void release()
    {
        if (mNativeInstance != 0)
        {
            nativeReleasePlugin(mNativeInstance);
            mNativeInstance = 0;
        }
    }
    
    public boolean execute(String functionName, HashMap<String, MAGEPluginParameter> params,
            MAGEPluginCallback callback)
    {
        boolean ret;
        
        // Before any successful load, or after unloadSelf, every call fails here without reaching
        // native code.
        if (mNativeInstance == 0)
        {
            Log.w(TAG, "execute failed mNativeInstance is 0, " + functionName);
            ret = false;
        }
        else
        {
            ret = nativePluginCall(mNativeInstance, functionName, params, callback);
        }
        return ret;
    }
    
    /**
     * Returns null once the Context has been garbage-collected.
     */
    public Context getContext()
    {
        Context context = null;
        if (mContextRef != null)
        {
            context = mContextRef.get();
        }
        return context;
    }
    
    public boolean load(String pluginName, String soPath)
    {
        boolean ret = false;
        
        // Only existence is checked here. Whether the library is loadable is decided by
        // nativeCreatePlugin.
        File soFile = new File(soPath);
        if (!soFile.exists())
        {
            Log.e(TAG, "load failed, pluginName." + pluginName + ", soPath." + soPath);
        }
        else
        {
        	long instance = nativeCreatePlugin(pluginName, soPath);
        	// A 0 result from native code means failure. The current handle is then kept, and
        	// without an earlier load execute refuses every call.
        	if (instance != 0)
            {
                // The old handle is released only after the new one exists, so the plugin that was
                // loaded before stays usable until the replacement succeeds.
                release();
                mNativeInstance = instance;
                ret = true;
            } 
        }
        return ret;
    }    

    public void unloadSelf()
    {
        release();
    }
}
