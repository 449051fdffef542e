/*
 * Installs itself as the process-wide default handler for uncaught exceptions and keeps the
 * handler that was installed before. An exception on a non-main thread whose stack mentions
 * "wearable" is logged and swallowed. Any other exception goes to the earlier handler, or the
 * process is killed if there was none.
 */
package com.hihonor.android.totemweather;

import android.os.Looper;
import android.os.Process;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * A single instance is created eagerly. init should run only once, because a second call would
     * record this handler as its own predecessor.
     */
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public final void init() {
        Logger2.d("CrashHandler", "init");
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        boolean fromWearable = false;
        // The check compares the thread running this handler, not the thread argument, against the
        // main looper's thread.
        Thread currentThread = Thread.currentThread();
        Looper mainLooper = Looper.getMainLooper();
        // Crashes from the wearable library on background threads are swallowed
        if (currentThread != mainLooper.getThread() && throwable != null) {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            int length = stackTrace.length;
            for (int i = 0; i < length; i++) {
                StackTraceElement stackTraceElement = stackTrace[i];
                // Matches any frame whose text contains "wearable"; that text covers the class,
                // method and file names alike.
                if (stackTraceElement != null && stackTraceElement.toString().contains("wearable")) {
                    fromWearable = true;
                    break;
                }
            }
        }
        if (fromWearable) {
            Logger2.e("CrashHandler", "I Catched gms uncaughtException");
            return;
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            Logger2.e("CrashHandler", "mDefaultHandler uncaughtException");
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
            return;
        }
        Logger2.e("CrashHandler", "uncaughtException killProcess");
        // With no earlier handler to delegate to, the process is killed directly.
        Process.killProcess(Process.myPid());
    }
}
