/*
 * Base Android service that exposes an app's MCP tools to the system. When the platform's MCP
 * version is 2 or higher, the constructor builds a binder whose callback checks that the caller
 * holds the bind permission, wraps the request, asks getStatus whether the tool may run and then
 * calls onExecute. Otherwise no binder is made and onBind returns null. Subclasses either override
 * getStatus and onExecute, or leave useAutoDispatcher true so that requests go to a
 * ServiceDispatcher located from the subclass's class.
 */
package com.hihonor.internal.appmcp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.hihonor.android.mcp.AppMcpService;
import com.hihonor.android.mcp.McpExecuteCallback;
import com.hihonor.android.mcp.McpExecuteContext;

public abstract class AppMcpServiceCompat extends Service {
    /**
     * enabled
     */
    public static final int STATUS_ENABLED = 1;

    /**
     * disabled
     */
    public static final int STATUS_DISABLED = 2;

    /**
     * unsupported
     */
    public static final int STATUS_UNSUPPORTED = 3;

    private Binder mBinder;

    private ServiceDispatcher mDispatcher;

    public AppMcpServiceCompat() {
        Binder binder;
        if (McpCompatUtils.hasMagicSdk()) {
            McpExecuteCallback callback = new McpExecuteCallback() {
                @Override
                public void onExecute(McpExecuteContext context) {
                    // step 1. check
                    if (checkCallingPermission("com.hihonor.android.mcp.permission.BIND_MCP_SERVICE") == -1) {
                        Log.i("McpManagerKit", "no BIND_MCP_SERVICE_PERMISSION for " + Binder.getCallingUid());
                        throw new SecurityException("Can only be called by the system");
                    }

                    // step 2. convert
                    ExecuteContext wrap = ExecuteContext.wrap(context);

                    // step 3. get status

                    String tool_name = context.getRequest().getToolName();

                    // This is a subclass hook. Any value other than unsupported or disabled,
                    // including unknown numbers, lets the call run.
                    int status = getStatus(tool_name);

                    if (status == STATUS_UNSUPPORTED) {
                        // Codes 3002 and 3003 go straight back to the caller through the platform
                        // context, so onExecute is never reached for these tools.
                        context.onError(3002, "Method is unsupported: " + tool_name);
                    } else if (status == STATUS_DISABLED) {
                        context.onError(3003, "Method is disabled: " + tool_name);
                    } else {
                        // step 4. exec
                        AppMcpServiceCompat.this.onExecute(wrap);
                    }
                }
            };
            binder = AppMcpService.createBinder(callback);
        } else {
            Log.i("McpManagerKit", "didn't support kit AppMcpService");
            // Returning here leaves both mBinder and mDispatcher null, so a bind gets no binder.
            return;
        }
        mBinder = binder;
        // useAutoDispatcher is overridable and is called from the constructor, so an override runs
        // before the subclass's own fields are set and must not depend on them.
        if (useAutoDispatcher()) {
            Log.i("McpManagerKit", "Create KitDispatcherController");
            mDispatcher = new ServiceDispatcher(this);
        }
    }

    /**
     * getExtra
     * @return Object
     */
    protected Object getExtra(Bundle extra) {
        return null;
    }

    /**
     * getStatus
     * @return int
     */
    protected int getStatus(String tool_name) {
        return STATUS_ENABLED;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * onExecute
     */
    protected void onExecute(ExecuteContext context) {
        // With auto dispatch off, this default does nothing, so the caller gets a reply only if a
        // subclass override answers through the context.
        if (useAutoDispatcher()) {
            if (mDispatcher != null) {
                mDispatcher.dispatch(context);
            } else {
                // Reached when useAutoDispatcher reports true now but reported false while the
                // constructor ran, so no dispatcher was created.
                context.error(2004,
                        "Cannot find dispatcher for: " + this.getClass().getSimpleName());
            }
        }
    }

    /**
     * useAutoDispatcher
     * @return boolean
     */
    protected boolean useAutoDispatcher() {
        return true;
    }
}
