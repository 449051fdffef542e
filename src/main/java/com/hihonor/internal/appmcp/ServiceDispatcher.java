/*
 * Routes an MCP call to a dispatcher class found by name. The constructor loads the class named
 * after the service's canonical name plus "Dispatcher", creates it with its no-argument
 * constructor, and keeps null if any step fails. dispatch checks the request and the tool name,
 * then hands the service, tool name, parameters, extras and context to that dispatcher. Each
 * failure is reported to the caller as an error code.
 */
package com.hihonor.internal.appmcp;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.mcp.WeatherMcpServiceDispatcher;

import java.lang.reflect.Constructor;

final class ServiceDispatcher {
    private final WeatherMcpServiceDispatcher dispatcher;

    private final AppMcpServiceCompat service;

    /**
     * @param service service
     */
    public ServiceDispatcher(AppMcpServiceCompat service) {
        Class clazz;
        this.service = service;

        clazz = service.getClass();

        // the dispatcher is the service's class name with a "Dispatcher" suffix, loaded reflectively
        String className = StringUtils.concat(clazz.getCanonicalName(), "Dispatcher");

        WeatherMcpServiceDispatcher newInstance;
        try {
            // Uses the service's own class loader so the dispatcher class is looked up beside the
            // subclass. A missing class, a missing no-argument constructor or the wrong type all
            // end in the catch.
            Class<?> cls = clazz.getClassLoader().loadClass(className);

            Constructor<?> declaredConstructor = cls.getDeclaredConstructor();

            newInstance = (WeatherMcpServiceDispatcher) declaredConstructor.newInstance();
        } catch (Throwable th) {
            Log.i("McpManagerKit", StringUtils.builderOf("createDispatcher for ", className, " failed msg ").append(th.getMessage()).toString());
            // A null dispatcher is kept, so every later dispatch answers with error 2004 instead
            // of failing.
            newInstance = null;
        }
        this.dispatcher = newInstance;
    }

    final void dispatch(ExecuteContext context) {
        if (dispatcher != null) {
            McpRequest mcpRequest = context.getRequest();
            // getRequest is null when MCP is unavailable or the platform request is null.
            if (mcpRequest == null) {
                context.error(3005, "request is null.");
                return;
            }
            String mcpName = mcpRequest.getToolName();
            if (!TextUtils.isEmpty(mcpName)) {
                try {
                    // Any throwable from the dispatcher, including errors raised inside tool code,
                    // becomes error 3007 carrying its message.
                    dispatcher.dispatch(service, mcpName, mcpRequest.getParameters(), mcpRequest.getExtras(), context);
                } catch (Throwable th) {
                    context.error(3007, "Dispatch exception: " + th.getMessage());
                }
            } else {
                // Here mcpName is null or empty, so the message ends with "null" or with nothing.
                context.error(3001, "Dispatch exception Cannot find method: " + mcpName);
            }
        } else {
            context.error(2004, "Cannot find dispatcher for: " + service.getClass().getCanonicalName());
        }
    }
}
