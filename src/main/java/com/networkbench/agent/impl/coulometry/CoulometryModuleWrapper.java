/*
 * Gathers battery metric and abnormal-event text for the agent's harvest cycle, as a lazily
 * created singleton. initModule builds c, d and f, passes named event objects to b, and swaps
 * entries in the platform ServiceManager binder cache for dynamic proxies. getModuleData returns
 * "" until initModule has run. After that it emits metric text at most once per interval, unless
 * the app was marked backgrounded, and always appends the text from a(). The background flag lasts
 * only until the next getModuleData.
 */
package com.networkbench.agent.impl.coulometry;

import android.content.Context;
import android.os.IBinder;

import com.hihonor.android.totemweather.StringOps;
import com.networkbench.agent.impl.coulometry.data.otel.e;
import com.networkbench.agent.impl.coulometry.event.c;
import com.networkbench.agent.impl.coulometry.event.d;
import com.networkbench.agent.impl.coulometry.event.f;
import com.networkbench.agent.impl.coulometry.event.k;
import com.networkbench.agent.impl.coulometry.event.l;
import com.networkbench.agent.impl.coulometry.hook.g;
import com.networkbench.agent.impl.harvest.httpdata.data.NBSBatteryConfig;
import com.networkbench.agent.impl.harvest.httpdata.data.NBSModuleConfig;
import com.networkbench.agent.impl.logging.h;
import com.networkbench.agent.impl.module.NBSModuleComponent;
import com.networkbench.agent.impl.util.p;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class CoulometryModuleWrapper implements NBSModuleComponent {
    private static CoulometryModuleWrapper i;
    NBSBatteryConfig e;
    c f;
    com.networkbench.agent.impl.coulometry.data.error.a d;
    e c;
    /**
     * Time in ms of the last metric output, or of initModule; getModuleData measures its interval
     * from it.
     */
    private long g = 0;
    /**
     * Interval in seconds, also given to e's constructor; metric output is allowed once (a - 5) *
     * 1000 ms have passed, which is 295000 ms at the default 300.
     */
    private int a = 300;
    /**
     * Set by setApplicationBackgrounded and cleared after each full getModuleData; while true, the
     * interval check cannot hold back metric output.
     */
    private boolean h_2 = false;
    volatile f b = new f();

    private CoulometryModuleWrapper() {
    }

    private void a(g locationHook, g wakeLockHook, g alarmHook) {
        // One failed reflective lookup here skips all three hooks, while each per-hook call
        // catches its own failure, so the other hooks still go in.
        try {
            Class<?> cls = Class.forName("android.os.ServiceManager");
            Method declaredMethod = cls.getDeclaredMethod("getService", String.class);
            Field declaredField = cls.getDeclaredField("sCache");
            declaredField.setAccessible(true);
            a(cls, declaredMethod, declaredField, locationHook);
            a(cls, declaredMethod, declaredField, wakeLockHook);
            a(cls, declaredMethod, declaredField, alarmHook);
        } catch (Throwable th) {
            h.b("CoulometryModuleWrapper hookManager error:" + th.getMessage());
        }
    }

    // Replaces the cached system service binder with a proxy that routes calls through the hook.
    private void a(Class<?> cls, Method method, Field field, g hook) {
        try {
            // hook.e() gives the service name, used both to fetch the real binder and as the cache
            // key under which the proxy replaces it.
            IBinder service = (IBinder) method.invoke(null, hook.e());
            IBinder proxy = (IBinder) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{IBinder.class}, new com.networkbench.agent.impl.coulometry.hook.c(service, hook));
            field.setAccessible(true);
            ((Map) field.get(null)).put(hook.e(), proxy);
        } catch (Throwable th) {
            h.b("CoulometryModuleWrapper extracted error:" + th.getMessage());
        }
    }

    /**
     * Lazy creation under the class monitor, held by both the method and the block, so only one
     * instance is ever created.
     */
    public static synchronized CoulometryModuleWrapper getInstance() {
        CoulometryModuleWrapper coulometryModuleWrapper;
        synchronized (CoulometryModuleWrapper.class) {
            if (i == null) {
                i = new CoulometryModuleWrapper();
            }
            coulometryModuleWrapper = i;
        }
        return coulometryModuleWrapper;
    }

    public void clearCount() {
        if (this.b != null) {
            this.b.a();
        }
    }

    public synchronized d getEvent(String str) {
        if (this.b == null) {
            h.b("CoulometryModuleWrapper getEvent eventManager is null");
        }
        return this.b.a(str);
    }

    @Override
    public String getModuleData() {
        com.networkbench.agent.impl.coulometry.data.error.a errorData = this.d;
        String metricData = "";
        if (errorData == null || this.c == null) {
            h.b("CoulometryModuleWrapper not initModule !");
            return "";
        }
        processForgetData(this.h_2);
        String abnormalData;
        if (p.y().D().d()) {
            // Example: with g set at time T, a call at T + 200 s falls inside the 295 s window. A
            // foreground call then returns only the a() text and leaves c and g untouched, while a
            // backgrounded call falls through and emits metrics early.
            if (System.currentTimeMillis() - this.g < (this.a - 5) * 1000) {
                h.b("CoulometryModuleWrapper get otelMetricData  interval is not enough");
                h.b("applicationBackgrounded :" + this.h_2);
                if (!this.h_2) {
                    String pendingAbnormalData = a();
                    h.b("CoulometryModuleWrapper getModuleData  otelMetricData: abnormalData:" + pendingAbnormalData);
                    return "" + pendingAbnormalData;
                }
            }
            // The error text is taken first; c is then filled and formatted, the counts and c are
            // reset, and g moves to now to start the next window.
            abnormalData = a();
            this.f.a().a(this.c);
            this.c.k().i();
            metricData = this.c.formatInfo();
            clearCount();
            this.c.reset();
            this.g = System.currentTimeMillis();
        } else {
            abnormalData = a();
        }
        h.b("CoulometryModuleWrapper getModuleData  otelMetricData:" + metricData + " abnormalData:" + abnormalData);
        // Cleared only here; the early return above runs only while the flag is already false, so
        // no path leaves a stale true.
        this.h_2 = false;
        return StringOps.concat(metricData, abnormalData);
    }

    @Override
    public String getModuleName() {
        return "nbs_module_coulometry";
    }

    @Override
    public void harvestRestart() {
        if (this.f != null) {
            this.f.b();
        }
    }

    @Override
    public void harvestStop() {
        this.f.c();
    }

    @Override
    public void initModule(Context context, com.networkbench.agent.impl.logging.e log, NBSModuleConfig nBSModuleConfig, int i) {
        try {
            h.b("CoulometryModuleWrapper initModule");
            this.g = System.currentTimeMillis();
            // A config of another type throws ClassCastException, which is caught below, leaving
            // c, d and f unassigned.
            this.e = (NBSBatteryConfig) nBSModuleConfig;
            this.c = new e("batteryMetrics", this.a);
            this.d = new com.networkbench.agent.impl.coulometry.data.error.a("batteryAbnormal", (int) p.y().v());
            this.f = new c(true);
            this.b.a("network.traffic", new k());
            com.networkbench.agent.impl.coulometry.event.e locationEvent = new com.networkbench.agent.impl.coulometry.event.e(this.d, this.e);
            l wakeLockEvent = new l(this.d, this.e);
            com.networkbench.agent.impl.coulometry.event.a alarmEvent = new com.networkbench.agent.impl.coulometry.event.a(this.d, this.e);
            // Hooks are installed before the events are registered. Any throwable is logged, and
            // a failed init stays partial.
            a(locationEvent.h(), wakeLockEvent.h(), alarmEvent.g());
            this.b.a("Location", locationEvent);
            this.b.a("WakeLock", wakeLockEvent);
            this.b.a("Alarm", alarmEvent);
        } catch (Throwable th) {
            h.b("CoulometryModuleWrapper initModule error:" + th.getMessage());
        }
    }

    public void processForgetData(boolean backgrounded) {
        if ((p.y().D().c() || p.y().D().d()) && this.b != null) {
            this.b.a(backgrounded);
        }
    }

    public void setApplicationBackgrounded(boolean backgrounded) {
        this.h_2 = backgrounded;
    }

    /**
     * Returns "" when p.y().D().c() is false; otherwise the text is captured before d.reset(), so
     * it covers all data recorded up to this call.
     */
    private String a() {
        if (p.y().D().c()) {
            String formatInfo = this.d.formatInfo();
            this.d.reset();
            this.d.h();
            return formatInfo;
        }
        return "";
    }
}
