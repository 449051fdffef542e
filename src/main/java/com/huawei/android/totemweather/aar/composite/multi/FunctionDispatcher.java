/*
 * Fans fragment events out to every FragmentFunctionObserverImpl in its own FunctionRegistry by
 * wrapping each event as a FunctionT and applying it to each non-null observer. When built with a
 * fragment, it also listens to that fragment's lifecycle, turning pause into onRealHide and resume
 * into onRealShow, and removing itself on destroy. The caller pushes in configuration changes,
 * view destruction and the visibility hint. onDestroyView delivers its event and then empties the
 * registry, so observers must register again for a new view.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import android.content.res.Configuration;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

/**
 * Function Dispatcher.
 *
 */
public class FunctionDispatcher implements FunctionOwner<FragmentFunctionObserverImpl> {
    /**
     * Per-instance registry; getFunctionRegistry hands it out so observers can be added.
     */
    private final FunctionRegistry<FragmentFunctionObserverImpl> mRegistry = new FunctionRegistry<>();

    /**
     * Null when the no-argument constructor is used. In that case no lifecycle observer is added,
     * so pause and resume are never turned into hide and show.
     */
    private Fragment mFragment;

    private final SampleLifeCycleObserver mLifeCycleObserver = new SampleLifeCycleObserver() {
        @Override
        public void onDestroy(LifecycleOwner owner) {
            // Removes itself first so this dispatcher gets no further callbacks from the destroyed
            // fragment.
            owner.getLifecycle().removeObserver(FunctionDispatcher.this.mLifeCycleObserver);
            super.onDestroy(owner);
        }

        @Override
        public void onPause(LifecycleOwner owner) {
            super.onPause(owner);
            dispatchFunction(new FunctionT<FragmentFunctionObserverImpl>() {
                @Override
                public void apply(FragmentFunctionObserverImpl target) {
                    target.onRealHide();
                }
            });
        }

        @Override
        public void onResume(LifecycleOwner owner) {
            super.onResume(owner);
            // Show is sent only while mFragment is set and passes its user-visible-hint check; otherwise resume
            // reaches no observer.
            dispatchFunction(new FunctionT<FragmentFunctionObserverImpl>() {
                @Override
                public void apply(FragmentFunctionObserverImpl target) {
                    if (mFragment != null && mFragment.getUserVisibleHint()) {
                        target.onRealShow();
                    }
                }
            });
        }
    };

    /**
     * construct.
     *
     * @param fragment fragment.
     */
    public FunctionDispatcher(Fragment fragment) {
        // The fragment must be non-null, because its lifecycle is read immediately.
        mFragment = fragment;
        mFragment.getLifecycle().addObserver(mLifeCycleObserver);
    }

    /**
     * construct default.
     */
    public FunctionDispatcher() {
    }

    /**
     * dispatchFunction.
     *
     * @param familyFunction FamilyFunction.
     */
    public void dispatchFunction(FunctionT<FragmentFunctionObserverImpl> familyFunction) {
        // getObservers is a live ConcurrentHashMap key view, so observers added or removed during
        // dispatch do not cause an exception, though whether they see this event is not fixed.
        for (FragmentFunctionObserverImpl impl : getFunctionRegistry().getObservers()) {
            if (impl != null) {
                FunctionUtil.apply(familyFunction, impl);
            }
        }
    }

    @Override
    public FunctionRegistry<FragmentFunctionObserverImpl> getFunctionRegistry() {
        return mRegistry;
    }

    /**
     * onConfigurationChanged.
     *
     * @param newConfig newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
        dispatchFunction(new OnConfigurationChangedFunction(newConfig));
    }

    /**
     * onDestroyView.
     */
    public void onDestroyView() {
        // Observers receive onDestroyView before they are cleared; reversing the two steps would
        // drop the event.
        dispatchFunction(new OnDestroyView());
        // 清空观察者注册表的所有注册者
        getFunctionRegistry().clearObserver();
    }

    /**
     * setUserVisibleHint.
     *
     * @param isVisibleToUser isVisibleToUser
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        dispatchFunction(new UserVisibleHintFunction(isVisibleToUser));
    }

    private static class OnDestroyView implements FunctionT<FragmentFunctionObserverImpl> {
        @Override
        public void apply(FragmentFunctionObserverImpl target) {
            target.onDestroyView();
        }
    }

    /**
     * Each event wrapper captures its argument when created, so every observer receives the same
     * value.
     */
    private static class OnConfigurationChangedFunction implements FunctionT<FragmentFunctionObserverImpl> {
        private Configuration mConfiguration;

        public OnConfigurationChangedFunction(Configuration configuration) {
            mConfiguration = configuration;
        }

        @Override
        public void apply(FragmentFunctionObserverImpl target) {
            target.onConfigurationChanged(mConfiguration);
        }
    }

    private static class UserVisibleHintFunction implements FunctionT<FragmentFunctionObserverImpl> {
        private boolean isUserVisibleHint;

        public UserVisibleHintFunction(boolean isUserVisibleHint) {
            this.isUserVisibleHint = isUserVisibleHint;
        }

        @Override
        public void apply(FragmentFunctionObserverImpl target) {
            target.onSetUserVisibleHint(isUserVisibleHint);
        }
    }

}
