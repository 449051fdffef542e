/*
 * Turns log calls into one message string each, rendering throwables in the layout of
 * Throwable.printStackTrace while the installed IExceptionLogChecker can hide messages or the
 * whole trace. Each call captures the caller's process and thread ids, then posts the text through
 * LogTaskUtils to logp on the shared worker thread. Formatting therefore happens on the caller,
 * and writing happens later in posting order. logp here does nothing; JDKLogger overrides it to
 * write files.
 */
package com.huawei.android.totemweather.aarnoad.log.impl;

import android.os.Process;


import com.huawei.android.totemweather.aarnoad.log.IExceptionLogChecker;
import com.huawei.android.totemweather.aarnoad.log.ILog;
import com.huawei.android.totemweather.aarnoad.log.Logger;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class BaseLogger implements ILog {
    private static final String CAUSE_CAPTION = "Caused by: ";
    private static final String SUPPRESSED_CAPTION = "Suppressed: ";

    public BaseLogger() {
    }

    /**
     * A null throwable always counts as FORBIDDEN; with no checker installed, every throwable is
     * ALLOW.
     */
    private IExceptionLogChecker.Type getExceptionAllowType(Throwable tr) {
        IExceptionLogChecker exceptionLogChecker;
        if (tr == null) {
            return IExceptionLogChecker.Type.FORBIDDEN;
        }
        if (Logger.getExceptionLogChecker() != null) {
            exceptionLogChecker = Logger.getExceptionLogChecker();
        } else {
            exceptionLogChecker = new IExceptionLogChecker() {
                @Override
                public IExceptionLogChecker.Type forbidden(Throwable throwable) {
                    return IExceptionLogChecker.Type.ALLOW;
                }
            };
        }
        return exceptionLogChecker.forbidden(tr);
    }

    /**
     * ALLOW keeps the full toString; SIMPLE and FORBIDDEN keep only the class name, so a SIMPLE
     * trace shows frames but no message text. Each throwable in a chain is judged on its own.
     */
    private String getSafeCauseMessage(Throwable tr) {
        if (getExceptionAllowType(tr).equals(IExceptionLogChecker.Type.ALLOW)) {
            return tr.toString() + System.lineSeparator();
        }
        return tr.getClass().getName() + ": Simplified Cause Message" + System.lineSeparator();
    }

    private String getSafeThrowableInfo(Throwable tr) {
        // Identity set of throwables already printed, shared through the recursion so a cycle
        // among causes or suppressed throwables prints a circular-reference line instead of
        // looping.
        Set<Throwable> dejaVu = Collections.newSetFromMap(new IdentityHashMap<>());
        dejaVu.add(tr);
        StringBuffer sb = new StringBuffer();
        sb.append(getSafeCauseMessage(tr));
        StackTraceElement[] trace = tr.getStackTrace();
        for (StackTraceElement traceElement : trace) {
            sb.append("\tat ");
            sb.append(traceElement);
            sb.append(System.lineSeparator());
        }
        for (Throwable se : tr.getSuppressed()) {
            printEnclosedStackTrace(sb, se, trace, SUPPRESSED_CAPTION, "\t", dejaVu);
        }
        Throwable ourCause = tr.getCause();
        if (ourCause != null) {
            printEnclosedStackTrace(sb, ourCause, trace, CAUSE_CAPTION, "", dejaVu);
        }
        return sb.toString();
    }

    /**
     * FORBIDDEN, which includes a null throwable, yields only the fixed text; ALLOW and SIMPLE
     * both yield the full trace.
     */
    private String getThrowableInfo(Throwable tr) {
        String result = "";
        switch (getExceptionAllowType(tr)) {
            case ALLOW:
            case SIMPLE:
                result = getSafeThrowableInfo(tr);
                break;
            case FORBIDDEN:
                result = "Something is wrong!";
                break;
        }
        return result;
    }

    /**
     * Frames are compared from the end against the enclosing trace and the shared tail is
     * collapsed. For example, for a 5-frame trace whose last 3 frames equal the enclosing trace's
     * last 3, m ends at 1, so two frames print, followed by "... 3 more".
     */
    private void printEnclosedStackTrace(StringBuffer s, Throwable tr, StackTraceElement[] enclosingTrace, String caption, String prefix, Set<Throwable> dejaVu) {
        if (!dejaVu.contains(tr)) {
            dejaVu.add(tr);
            StackTraceElement[] trace = tr.getStackTrace();
            int m = trace.length - 1;
            int n = enclosingTrace.length - 1;
            // skip the frames shared with the enclosing trace
            while (m >= 0 && n >= 0 && trace[m].equals(enclosingTrace[n])) {
                m--;
                n--;
            }
            int framesInCommon = (trace.length - 1) - m;
            s.append(prefix);
            s.append(caption);
            s.append(getSafeCauseMessage(tr));
            for (int i = 0; i <= m; i++) {
                s.append(prefix);
                s.append("\tat ");
                s.append(trace[i]);
                s.append(System.lineSeparator());
            }
            if (framesInCommon != 0) {
                s.append(prefix);
                s.append("\t... ");
                s.append(framesInCommon);
                s.append(" more");
                s.append(System.lineSeparator());
            }
            for (Throwable se : tr.getSuppressed()) {
                // Suppressed throwables get one more tab of indent, while causes keep the current
                // prefix.
                printEnclosedStackTrace(s, se, trace, SUPPRESSED_CAPTION, prefix + "\t", dejaVu);
            }
            Throwable ourCause = tr.getCause();
            if (ourCause != null) {
                printEnclosedStackTrace(s, ourCause, trace, CAUSE_CAPTION, prefix, dejaVu);
            }
            return;
        }
        // Reached when this throwable was already printed earlier in the same trace.
        s.append("\t[CIRCULAR REFERENCE:");
        s.append(getSafeCauseMessage(tr));
        s.append("]");
        s.append(System.lineSeparator());
    }

    @Override
    public void debug(String tag, Object message) {
        log(3, tag, String.valueOf(message));
    }

    @Override
    public void error(String tag, Object message) {
        log(6, tag, String.valueOf(message));
    }

    @Override
    public void info(String tag, Object message) {
        log(4, tag, String.valueOf(message));
    }

    @Override
    public void warn(String tag, Object message) {
        log(5, tag, String.valueOf(message));
    }

    @Override
    public void error(String tag, Throwable tr) {
        log(6, tag, getThrowableInfo(tr));
    }

    @Override
    public void info(String tag, Object message, Throwable tr) {
        // Plain string concatenation is used, so a null message appears as "null" before the
        // trace.
        log(4, tag, message + "\n" + getThrowableInfo(tr));
    }

    @Override
    public void warn(String tag, Throwable tr) {
        log(5, tag, getThrowableInfo(tr));
    }

    @Override
    public void error(String tag, Object message, Throwable tr) {
        log(6, tag, message + "\n" + getThrowableInfo(tr));
    }

    @Override
    public void warn(String tag, Object message, Throwable tr) {
        log(5, tag, message + "\n" + getThrowableInfo(tr));
    }

    private void log(final int priority, final String tag, String message) {
        // The ids are read on the calling thread, because the posted task runs on the logging
        // worker, where myTid would name that thread instead.
        String mProcessAndThreadInfo = Process.myPid() + "-" + Process.myTid();
        final String id = mProcessAndThreadInfo;
        LogTaskUtils.post(new Runnable() {
            @Override
            public void run() {
                BaseLogger.this.logp(priority, tag, id, message);
            }
        });
    }

    /**
     * Called on the worker thread with priority 3 to 6 as in android.util.Log; subclasses write
     * the text.
     */
    protected void logp(int priority, String tag, String processAndThreadInfo, String message) {
    }
}
