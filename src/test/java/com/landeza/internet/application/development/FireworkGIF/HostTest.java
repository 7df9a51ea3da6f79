/*
 * Base class for every test here: it runs them under its own Robolectric runner, gives each test a
 * device laid out as a host device is, and resets process-wide state afterwards. Each test points
 * the public storage folders at external storage, and after it the FileProvider path cache and the
 * process lifecycle statics are reset, so the next test's new Application starts as a new process
 * does. Subclasses share idle, idleUntil and startFromLauncher.
 */
package com.landeza.internet.application.development.FireworkGIF;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric as this app's host, doing what Android does and Robolectric leaves out: it installs
 * the manifest's content providers before the Application is created, and starts the app's
 * launcher entries as a launcher does.
 */
@RunWith(HostTest.Runner.class)
public abstract class HostTest {

    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            // The setter is found and called by reflection on the returned object's own class; it
            // runs before super.beforeTest, in which Robolectric sets up the Application, so the
            // flag is in place by then.
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /** External storage is the host's: Android keeps its public folders, Pictures among them, in it. */
    @Before
    public void putPublicFoldersInExternalStorage() {
        // Pictures and the other public folders then resolve under the external storage root,
        // where the share code writes its copies.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** The process ends with the test: the statics that would go with it go, before the next one. */
    @After
    public void endProcess() throws ReflectiveOperationException {
        // FileProvider keeps the path setup for each authority in a static map; clearing it makes
        // the next test's provider resolve its paths against that test's own storage folders.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // ProcessLifecycleOwner is a static singleton; a new registry, zero counters and pause and
        // stop marked as sent return it to the stopped state a new process starts in, so the next
        // test's first activity counts as coming to the foreground.
        LifecycleOwner process = ProcessLifecycleOwner.get();
        set(process, "mRegistry", new LifecycleRegistry(process));
        set(process, "mStartedCounter", 0);
        set(process, "mResumedCounter", 0);
        set(process, "mPauseSent", true);
        set(process, "mStopSent", true);
        // LifecycleDispatcher registers its activity callbacks only while sInitialized is false;
        // resetting it lets the next test's new Application get them.
        Field dispatcherStarted = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        dispatcherStarted.setAccessible(true);
        ((AtomicBoolean) dispatcherStarted.get(null)).set(false);
    }

    /**
     * Reads only fields declared on the object's own class, not on a superclass.
     */
    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** Asks the PackageManager for the launcher entries and starts each, in their order. */
    public static List<Activity> startFromLauncher() throws ClassNotFoundException {
        // setPackage keeps other apps' launcher entries out of the query.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> started = new ArrayList<>();
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            // FLAG_ACTIVITY_NEW_TASK, as a launcher starts an app from outside any task of its
            // own.
            Intent launch = new Intent(main).setClassName(entry.activityInfo.packageName, entry.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Each entry is built through resume and idled before the next starts, so its start-up
            // work is done first.
            started.add(Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch).setup().get());
            idle();
        }
        return started;
    }

    /** Runs what the main thread has due, and what falls due in the next 150 ms. */
    public static void idle() {
        // 150 ms of looper time, not wall time: Robolectric's paused looper moves its clock
        // forward and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** Idles until the condition holds, for work that other threads hand back (Picasso's). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds, about 2 s of wall time and 30 s of looper time; when they run out it
        // returns without failing, so the assertions that follow report the failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
    }
}
