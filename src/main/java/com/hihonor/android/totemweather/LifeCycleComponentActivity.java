/*
 * Hosts a lifecycle registry and a view model store for an activity, so components can observe its
 * lifecycle and keep view models across recreation. The constructor attaches observers to the
 * registry, one of which fills the store on the first state change. getViewModelStore and
 * ensureViewModelStore either reuse the store carried by the last non-configuration instance or
 * create a new one. onRetainNonConfigurationInstance wraps the current store in a holder so the
 * next instance can pick it up. onCreate adds a tagged report fragment once per fragment manager.
 */
package com.hihonor.android.totemweather;

import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModelStore;

public class LifeCycleComponentActivity extends DataMoniterActivity implements LifecycleOwner, ViewModelStoreOwner {
    private static final String TAG = "LifeCycleComponentActivity";

    public static final int INITIAL_STATE;

    private ViewModelStore mViewModelStore;

    private final androidx.lifecycle.j mLifecycleRegistry = new androidx.lifecycle.j(this);

    static {
        INITIAL_STATE = 0;
    }

    public LifeCycleComponentActivity() {
        // Guards against a getLifecycle override that returns null, since both observers below are
        // registered on that result.
        if (getLifecycle() == null) {
            throw new IllegalStateException("getLifecycle() returned null in ComponentActivity's constructor. Please make sure you are lazily constructing your Lifecycle in the first call to getLifecycle() rather than relying on field initialization.");
        }
        getLifecycle().addObserver(new ActivityLifecycleObserver(this));
        // Restore the view model store on the first lifecycle change, then stop observing.
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
                ensureViewModelStore();
                getLifecycle().removeObserver(this);
            }
        });
    }

    /**
     * Runs lazily: a holder retained by the previous instance supplies its store, and a new store
     * is made only when there is no holder or the holder's store is null.
     */
    void ensureViewModelStore() {
        if (mViewModelStore == null) {
            ViewModelHolder viewModelHolder = (ViewModelHolder) getLastNonConfigurationInstance();
            if (viewModelHolder != null) {
                mViewModelStore = viewModelHolder.viewModelStore;
            }
            if (mViewModelStore == null) {
                mViewModelStore = new ViewModelStore();
            }
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // The store cannot be resolved before the activity is attached to its Application, so this
        // throws instead of returning null.
        if (getApplication() != null) {
            ensureViewModelStore();
            return mViewModelStore;
        }
        throw new IllegalStateException("Your activity is not yet attached to the Application instance. You can't request ViewModel before onCreate call.");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reading the field makes sure the report fragment class is initialized.
        int i = LifecycleReportFragment.INIT_MARKER;
        registerActivityLifecycleCallbacks(new ActivityCallbackHandler());
        FragmentManager fragmentManager = getFragmentManager();
        // The tag check keeps a fragment restored after recreation from being added a second time.
        if (fragmentManager.findFragmentByTag("LifecycleDispatcherFragment") == null) {
            fragmentManager.beginTransaction().add(new LifecycleReportFragment(), "LifecycleDispatcherFragment").commit();
            // Runs the add right away instead of leaving the transaction queued.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public final Object onRetainNonConfigurationInstance() {
        Log.w(TAG, "onRetainNonConfigurationInstance invoked. ");
        ViewModelStore viewModelStore = mViewModelStore;
        // If no store was ever created in this instance, the previous holder's store is passed on,
        // so view models survive several configuration changes in a row. Null is returned only
        // when neither instance had a store.
        if (viewModelStore == null) {
            ViewModelHolder viewModelHolder = (ViewModelHolder) getLastNonConfigurationInstance();
            if (viewModelHolder != null) {
                viewModelStore = viewModelHolder.viewModelStore;
            }
        }
        if (viewModelStore == null) {
            return null;
        }
        ViewModelHolder holder = new ViewModelHolder();
        holder.viewModelStore = viewModelStore;
        return holder;
    }
}
