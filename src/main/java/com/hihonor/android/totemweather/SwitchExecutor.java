package com.hihonor.android.totemweather;

import java.util.concurrent.Executor;

final class SwitchExecutor implements Executor {
    public final int mode;

    public SwitchExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Mode 0 posts the task to the main thread, and any other mode runs it at once on the
        // calling thread.
        switch (this.mode) {
            case 0:
                WeatherExecutors.post(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
