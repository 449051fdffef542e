package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.ApplicationStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.inject.Injector;

import java.lang.reflect.Method;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;
import java.util.function.Function;

/**
 * Starts the app in its host (README, "Start"): Robolectric creates the manifest's application, starts the
 * launcher activity (or -Dstart.activity=...), follows it to the page it opened if it finished at once, and saves a picture of its window and a dump of its views.
 * With -Dstart.china=true the device is one issued for China, as the tests set it: region code 156, simplified Chinese.
 * The application is created in the process the manifest gives the started activity, as on a device.
 * Run by `mvn exec:java@start`; its name keeps it out of the test run.
 */
@RunWith(AppStart.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = createApplicationFor(context -> new ComponentName(context, activityName(context)));
        Class<? extends Activity> started = Class.forName(activityName(app)).asSubclass(Activity.class);
        ActivityController<? extends Activity> launched = Robolectric.buildActivity(started).create();
        // as on a device, an activity that finished in onCreate goes through none of its later lifecycle
        if (!launched.get().isFinishing()) {
            launched.start().postCreate(null).resume().visible();
        }
        Activity activity = launched.get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        if (activity.isFinishing() && next != null) {
            // what the user sees: the page the finished activity opened (e.g. the privacy page on a first start)
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "window.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter views = new PrintWriter(new File(out, "views.txt"), "UTF-8")) {
            dump(root, "", views);
        }
        System.out.println("started " + activity.getClass().getName() + (activity.isFinishing() ? " (it closed)" : "")
                + ", saved " + out);
    }

    /** Robolectric's runner, giving the device of -Dstart.china before the application is created. */
    public static class Runner extends RobolectricTestRunner {
        private static final boolean CHINA = Boolean.getBoolean("start.china");

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, injector());
        }

        private static Injector injector() {
            Injector.Builder builder = defaultInjector();
            if (CHINA) {
                builder.bind(GlobalConfigProvider.class, () -> new Config.Builder().setQualifiers("b+zh+Hans+CN").build());
            }
            return builder.build();
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            if (CHINA) {
                sandbox.getRobolectricClassLoader().loadClass("org.robolectric.shadows.ShadowSystemProperties")
                        .getMethod("override", String.class, String.class).invoke(null, "msc.config.optb", "156");
            }
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /**
     * Creates the application (lazy in the test class: {@code @LazyApplication(LazyLoad.ON)}) in the process the
     * manifest gives the activity, as a device does: before its onCreate, Application.getProcessName() and the
     * running processes (ActivityManager) name that process. What runs first (beforeTest) must not create it.
     */
    public static Application createApplicationFor(Function<Context, ComponentName> activity) {
        ApplicationLifecycleCallback inProcess = (app, stage) -> {
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                ComponentName component = activity.apply(app);
                String process;
                try {
                    process = app.getPackageManager().getActivityInfo(component, 0).processName;
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException("the manifest names no " + component, e);
                }
                ShadowApplication.setProcessName(process);
                ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo(process,
                        android.os.Process.myPid(), new String[] {app.getPackageName()});
                running.uid = android.os.Process.myUid();
                Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(running));
            }
        };
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(inProcess);
        try {
            return RuntimeEnvironment.getApplication();
        } finally {
            ApplicationLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(inProcess);
        }
    }

    /** The launcher activity's class name, or -Dstart.activity's. */
    private static String activityName(Context app) {
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            name = found.get(0).activityInfo.name;
        } else if (name.startsWith(".")) {
            name = app.getPackageName() + name;
        }
        return name;
    }

    private static void dump(View view, String indent, PrintWriter out) {
        String id = view.getId() == View.NO_ID ? "" : " id=" + resourceName(view);
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getName() + id + text + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static String resourceName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }
}
