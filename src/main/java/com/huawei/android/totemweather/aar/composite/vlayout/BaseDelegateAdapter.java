/*
 * Base class for vlayout sub-adapters that follow a host fragment's lifecycle and pass its
 * visibility on to item views. The constructor registers a weakly held observer with the
 * fragment's function registry. It does this directly on the main thread, or through a task posted
 * to it otherwise. That observer relays configuration, hide, show and user-visible-hint events to
 * overridable hooks. Item views that implement OnModuleVisibilityChangedListener join a listener
 * list while attached to a window and leave it when detached, and onFragmentVisibilityChanged
 * sends the fragment's visibility to everything in that list.
 */
package com.huawei.android.totemweather.aar.composite.vlayout;

import android.content.res.Configuration;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.composite.multi.FragmentFunctionObserverImpl;
import com.huawei.android.totemweather.aar.composite.multi.FragmentFunctionOwner;
import com.huawei.android.totemweather.aar.composite.multi.OnFragmentVisibilityChangedListener;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseDelegateAdapter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH>
        implements OnFragmentVisibilityChangedListener {
    /**
     * Flag that callers set and read through the accessor pair; nothing in this class reads it
     * when deciding whether to notify.
     */
    private boolean needNotifyDataChanged;
    /**
     * Created lazily on the first attach, so it stays null until some item view that implements
     * the listener interface is attached; each listener is held at most once.
     */
    private ArrayList<OnModuleVisibilityChangedListener> onVisibilityChangedListeners;

    public interface OnModuleVisibilityChangedListener {
        void onModuleVisibilityChanged(boolean isShow);
    }

    private static class SampleFragmentFunctionObserver extends FragmentFunctionObserverImpl {

        /**
         * Held weakly so this observer, once handed to the registry, does not itself keep the
         * adapter reachable; after the adapter is collected, each callback runs only the
         * superclass behaviour.
         */
        private WeakReference<BaseDelegateAdapter> mAdapterWeakReference;

        public SampleFragmentFunctionObserver(BaseDelegateAdapter adapter) {
            mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
            super.onConfigurationChanged(configuration);
            if (mAdapterWeakReference.get() != null) {
                BaseDelegateAdapter adapter = mAdapterWeakReference.get();
                if (adapter != null) {
                    adapter.onConfigurationChanged(configuration);
                }
            }
        }

        @Override
        public void onRealHide() {
            super.onRealHide();
            if (mAdapterWeakReference.get() != null) {
                BaseDelegateAdapter adapter = mAdapterWeakReference.get();
                if (adapter != null) {
                    adapter.onRealHide();
                }
            }
        }

        @Override
        public void onRealShow() {
            super.onRealShow();
            if (mAdapterWeakReference.get() != null) {
                BaseDelegateAdapter adapter = mAdapterWeakReference.get();
                if (adapter != null) {
                    adapter.onRealShow();
                }
            }
        }

        @Override
        public void onSetUserVisibleHint(boolean isVisibleToUser) {
            super.onSetUserVisibleHint(isVisibleToUser);
            BaseDelegateAdapter adapter = mAdapterWeakReference.get();
            if (adapter != null) {
                adapter.onUserVisibleHint(isVisibleToUser);
            }
        }
    }

    /**
     * Call this for each item view; views that don't implement the listener interface are ignored.
     * The listener is tied to attach state, so only views currently in a window receive module
     * visibility changes.
     */
    protected void registerItemViewListeners(View view) {
        if (view instanceof OnModuleVisibilityChangedListener) {
            OnModuleVisibilityChangedListener listener = (OnModuleVisibilityChangedListener) view;
            View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    addOnVisibilityChangedListeners(listener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    removeOnVisibilityChangedListeners(listener);
                }
            };
            // The previous attach listener is kept under R.id.attach_listener and removed first,
            // so binding the same view again leaves one attach listener on it instead of stacking
            // them. The tag holds it weakly, and the view's own registration keeps it alive while
            // it is registered.
            Object tagObj = view.getTag(R.id.attach_listener);
            if (tagObj instanceof  WeakReference) {
                WeakReference reference = (WeakReference) tagObj;
                if (reference.get() instanceof View.OnAttachStateChangeListener) {
                    view.removeOnAttachStateChangeListener
                            ((View.OnAttachStateChangeListener) reference.get());
                }
            }
            view.setTag(R.id.attach_listener, new WeakReference(attachListener));
            view.addOnAttachStateChangeListener(attachListener);
        }
    }

    /**
     * An owner that is null or not a FragmentFunctionOwner registers nothing. Off the main thread
     * the registration goes through postInMainThread, so it can happen after the constructor
     * returns.
     */
    public BaseDelegateAdapter(LifecycleOwner fragment) {
        if (!BackgroundTaskUtils.isMainThread()) {
            addObserver(fragment);
        } else {
            addMObserver(fragment);
        }
    }

    private void addMObserver(LifecycleOwner fragment) {
        addToObserver(fragment);
    }

    private void addObserver(LifecycleOwner fragment) {
        BackgroundTaskUtils.postInMainThread(() -> addObserverTask(fragment));
    }

    private void addOnVisibilityChangedListeners(OnModuleVisibilityChangedListener listener) {
        if (onVisibilityChangedListeners == null) {
            onVisibilityChangedListeners = new ArrayList<>();
        }
        // The contains check makes re-attaching the same view idempotent; ArrayList compares with
        // equals.
        if (!onVisibilityChangedListeners.contains(listener)) {
            onVisibilityChangedListeners.add(listener);
        }
    }

    private void addObserverTask(LifecycleOwner fragment) {
        addToObserver(fragment);
    }

    private void removeOnVisibilityChangedListeners(OnModuleVisibilityChangedListener listener) {
        if (onVisibilityChangedListeners != null && onVisibilityChangedListeners.contains(listener)) {
            onVisibilityChangedListeners.remove(listener);
        }
    }

    /**
     * Public, so calling it again registers another observer for the same adapter.
     */
    public void addToObserver(LifecycleOwner fragment) {
        if (fragment instanceof FragmentFunctionOwner) {
            FragmentFunctionOwner owner = (FragmentFunctionOwner) fragment;
            owner.getFunctionDispatcher()
                    .getFunctionRegistry()
                    .observe(new SampleFragmentFunctionObserver(this), fragment);
        }
    }

    public boolean isNeedNotifyDataChanged() {
        return needNotifyDataChanged;
    }

    public void onConfigurationChanged(Configuration configuration) {
        // child rewrite
    }

    @Override
    public void onFragmentVisibilityChanged(boolean isVisible) {
        // Null when no listener view has ever attached, and in that case the change is dropped.
        if (onVisibilityChangedListeners != null) {
            for (OnModuleVisibilityChangedListener listener : onVisibilityChangedListeners) {
                listener.onModuleVisibilityChanged(isVisible);
            }
        }
    }

    public void onRealHide() {
        // child rewrite
    }

    public void onRealShow() {
        // child rewrite
    }

    public void onUserVisibleHint(boolean isVisible) {
        // child rewrite
    }

    public void setNeedNotifyDataChanged(boolean needNotifyDataChanged) {
        this.needNotifyDataChanged = needNotifyDataChanged;
    }
}
