/*
 * Tracks whether a fragment is actually visible to the user by combining resume and pause, hidden
 * changes and the user-visible hint into one visible flag. Subclasses get onVisible and
 * onInvisible on each transition and onVisibleFirst once per instance. Visibility follows the
 * child fragment tree: a child can become visible only while its BaseFragment parent is visible,
 * and going invisible cascades down to the children. For FeedFragment instances the visible span
 * is timed and reported as an analytics event. The lifecycle callbacks are also logged.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.Logger2;

import java.util.List;

public class BaseFragment extends Fragment {
    /**
     * TAG
     */
    private static final String TAG = "BaseFragment";

    /**
     * Set in onVisible only for FeedFragment instances and read in onInvisible to compute the
     * duration.
     */
    private long visibleStartTime;

    private boolean visible = false;

    /**
     * Instance field, so onVisibleFirst fires once per fragment instance, even when the view is
     * recreated.
     */
    private boolean firstVisit = true;

    protected final boolean isActivityAlive() {
        if (getActivity() == null) {
            return false;
        }
        try {
            // requireActivity throws IllegalStateException if the fragment detaches after the null
            // check; the catch maps that case to false.
            if (requireActivity().isFinishing() || requireActivity().isDestroyed()) {
                return false;
            }
        } catch (IllegalStateException e) {
            return false;
        }
        return true;
    }

    public final boolean isUserVisible() {
        return visible;
    }

    public void onInvisible() {
        Logger2.debug(TAG, getClass().getSimpleName() + ":onInvisible");
        if (this instanceof FeedFragment) {
            long visibleEndTime = System.currentTimeMillis();
            // Example: visible at 10,000 ms and invisible at 11,500 ms gives 1,500, which is
            // reported; a 900 ms span is not reported. Overrides must call super to keep this.
            Long duration = visibleEndTime - visibleStartTime;
            if (duration > 1000) {
                Long messageId = ((FeedFragment) this).time;
                AnalyticsEvent event = new AnalyticsEvent("88133001000105");
                event.putLong(duration, "time");
                // msgId is attached only when the subclass's time field is non-null.
                if (messageId != null) {
                    event.putLong(messageId, "msgId");
                }
                event.withCommonParams().submitInBackground();
            }
        }
    }

    public void onVisible() {
        Logger2.debug(TAG, getClass().getSimpleName() + ":onVisible");
        if (this instanceof FeedFragment) {
            visibleStartTime = System.currentTimeMillis();
        }
    }

    public void onVisibleFirst() {
        Logger2.debug(TAG, getClass().getSimpleName() + ":onVisibleFirst");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(TAG, getClass().getSimpleName() + ":onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug(TAG, getClass().getSimpleName() + ":onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.debug(TAG, getClass().getSimpleName() + ":onDestroyView");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Logger2.debug(TAG, getClass().getSimpleName() + ":onDetach");
    }

    /**
     * @param hidden Fragment当前是否被隐藏
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchInvisible();
        } else {
            dispatchVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug(TAG, getClass().getSimpleName() + ":onPause");
        dispatchInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, getClass().getSimpleName() + ":onResume");
        dispatchVisible();
    }

    /**
     * 设置Fragment的用户可见性
     *
     * @param isVisibleToUser true表示设置可被用户可见，false表示设置不可被用户可见
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        Logger2.debug(TAG, getClass().getSimpleName() + "setUserVisibleHint===isVisibleToUser: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            dispatchInvisible();
        }
    }

    /**
     * All of these must hold: a visible BaseFragment parent, or no such parent; resumed; not
     * hidden; the hint true; and not already visible. Whichever of onResume,
     * onHiddenChanged(false) or setUserVisibleHint(true) arrives last makes the fragment visible,
     * and repeated calls are no-ops.
     */
    private void dispatchVisible() {
        Fragment parentFragment = getParentFragment();
        // A parent that is not a BaseFragment does not gate visibility.
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
            BaseFragment parent = (BaseFragment) parentFragment;
            if (!parent.visible) {
                return;
            }
        }
        if (isResumed() && !isHidden() && getUserVisibleHint() && !visible) {
            visible = true;
            onVisible();
            if (firstVisit) {
                firstVisit = false;
                onVisibleFirst();
            } else {
                Logger2.debug(TAG, getClass().getSimpleName() + ":onVisibleExceptFirst");
            }

            // Children are dispatched only after visible is set, so their own parent check passes.
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            for (Fragment f : childFragments) {
                if (f instanceof BaseFragment) {
                    ((BaseFragment) f).dispatchVisible();
                }
            }
        }
    }

    private void dispatchInvisible() {
        // Acting only on the visible-to-invisible transition makes onInvisible fire once per
        // visible span, even when pause and hide both arrive.
        if (visible) {
            visible = false;
            onInvisible();

            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            for (Fragment f : childFragments) {
                if (f instanceof BaseFragment) {
                    ((BaseFragment) f).dispatchInvisible();
                }
            }
        }
    }
}
