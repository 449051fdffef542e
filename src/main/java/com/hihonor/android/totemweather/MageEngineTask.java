/*
 * Runnable that captures a MAGEEngineApi, a type code and two strings so that one engine call can
 * run later; run passes both strings on in their original order.
 */
package com.hihonor.android.totemweather;

import com.dorbebex.mage.MAGEEngineApi;

public final class MageEngineTask implements Runnable {
    public final int type;
    public final MAGEEngineApi api;
    public final String arg1;
    public final String arg2;
    /**
     * The type is the last parameter, although it is the first field.
     */
    public MageEngineTask(MAGEEngineApi engineApi, String firstArg, String secondArg, int taskType) {
        this.type = taskType;
        this.api = engineApi;
        this.arg1 = firstArg;
        this.arg2 = secondArg;
    }

	@Override
    public final void run() {
        int taskType = this.type;
        MAGEEngineApi engineApi = this.api;
        String secondArg = this.arg2;
        String firstArg = this.arg1;
        // Type 0 sends an adb command; every other value sends a key-value message.
        switch (taskType) {
            case 0:
                engineApi.sendAdbCmd(firstArg, secondArg);
                return;
            default:
                engineApi.sendMessageToEngine(firstArg, secondArg);
                return;
        }
    }
}
