/*
 * Maps the activity's own lifecycle callbacks onto a LifecycleRegistry so that it can serve as a
 * LifecycleOwner for lifecycle-aware observers. The registry is created in onCreate after super
 * runs, and each later callback moves its state after calling super. Any call to getLifecycle or
 * to a later callback before onCreate reaches `throw null`, which raises a NullPointerException.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifeCycleOwnerActivity extends DataMoniterActivity implements LifecycleOwner {
    /**
     * Null until onCreate assigns it; every other method here depends on it being set.
     */
    private LifecycleRegistry lifecycleRegistry;

    @Override
    public Lifecycle getLifecycle() {
        LifecycleRegistry registry = lifecycleRegistry;
        if (registry != null) {
            return registry;
        } else {
            // `throw null` raises a NullPointerException, so asking for the lifecycle before
            // onCreate fails instead of returning null.
            throw null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleRegistry registry = new LifecycleRegistry(this);
        this.lifecycleRegistry = registry;
        // CREATED is set only after super.onCreate has returned.
        registry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry != null) {
            registry.setCurrentState(Lifecycle.State.STARTED);
        } else {
            throw null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry != null) {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        } else {
            throw null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry != null) {
            // Pausing steps back from RESUMED to STARTED, the reverse of onResume.
            registry.setCurrentState(Lifecycle.State.STARTED);
        } else {
            throw null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry != null) {
            // Stopping steps back from STARTED to CREATED, the reverse of onStart.
            registry.setCurrentState(Lifecycle.State.CREATED);
        } else {
            throw null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry != null) {
            // DESTROYED is the final state, and the registry stays assigned afterwards.
            registry.setCurrentState(Lifecycle.State.DESTROYED);
        } else {
            throw null;
        }
    }
}
