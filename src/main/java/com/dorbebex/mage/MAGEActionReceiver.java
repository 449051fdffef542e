/*
 * Receives broadcasts carrying the "com.dorbebex.mage.adb.cmd" action and forwards their "CMD_KEY"
 * and "CMD_VALUE" extras to the engine as a pair of strings.
 */
package com.dorbebex.mage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MAGEActionReceiver
        extends BroadcastReceiver
{
    public static final String ACTION_ADB_CMD = "com.dorbebex.mage.adb.cmd";
    private final MAGEEngineApi engineApi;

    public MAGEActionReceiver(MAGEEngineApi eApi)
    {
        this.engineApi = eApi;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        final long hENG = engineApi.getNativeHandle();
        // A native handle of 0 means no live engine, so the broadcast is dropped before the intent
        // is even examined.
        if (hENG==0) {
            Log.w("MAGEActionReceiver", "MAGEEngineApi is invalid !!!");
            return;
        }

        if (!ACTION_ADB_CMD.equals(intent.getAction())) {
            return;
        }

        if (intent.getExtras()==null) {
            Log.w("MAGEActionReceiver", "intent.getExtras() == null");
            return;
        }

        Object objKey = intent.getExtras().get("CMD_KEY");
        // A missing key is sent as an empty string rather than null.
        String key = "";
        if (objKey!=null) {
            key = objKey.toString();
        }

        String strValue = "";
        Object objValue =  intent.getExtras().get("CMD_VALUE");
        // Only Integer and String values are forwarded; any other type or a missing value leaves
        // strValue empty.
        if (objValue instanceof java.lang.Integer) {
            strValue = String.valueOf(intent.getIntExtra("CMD_VALUE", Integer.MIN_VALUE));
        } else
        if (objValue instanceof java.lang.String) {
            strValue = intent.getStringExtra("CMD_VALUE");
        }

        // Any Throwable is caught and logged, so a failing engine command cannot propagate out of
        // onReceive.
        try {
            engineApi.sendAdbCmd(key, strValue);
        } catch (Throwable throwable) {
            Log.e("MAGEActionReceiver", "MAGEEngineApi.sendAdbCmd failed!!!");
            throwable.printStackTrace();
        }
    }


}
