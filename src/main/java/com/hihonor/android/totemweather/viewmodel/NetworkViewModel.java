/*
 * Tracks whether the device is online and shows a network error dialog when it is not.
 * checkNetwork posts true or false to a non-sticky LiveData and, on the offline path, calls
 * showNetworkErrorDialog. That call builds a new dialog bound to the given lifecycle and keeps it
 * in errorDialog. showExistingDialog later rebuilds that kept dialog on another activity, and does
 * nothing if no dialog has been shown yet.
 */
package com.hihonor.android.totemweather.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.hihonor.android.totemweather.ActivityIndexHolder;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.NoStickyMutableLiveData;
import com.hihonor.android.totemweather.secondpage.fragment.TravelAssistantFragment;
import com.hihonor.android.totemweather.view.NetworkErrorDialog;

public final class NetworkViewModel extends ViewModel {

    /**
     * 网络状态
     */
    private final NoStickyMutableLiveData networkStatus = new NoStickyMutableLiveData();

    /**
     * 错误对话框实例
     */
    private NetworkErrorDialog errorDialog;

    /**
     * 检查网络状态，无网络时展示网络错误对话框
     *
     * @param fragmentActivity 所在 Activity
     * @param lifecycleOwner lifecycleOwner
     */
    public final void checkNetwork(FragmentActivity fragmentActivity,
        TravelAssistantFragment lifecycleOwner) {
        // A finishing activity gets no status post and no dialog, so observers keep the last value
        // they received.
        if (fragmentActivity.isFinishing()) {
            return;
        }
        if (BuildersKt.isNetworkOnline(fragmentActivity)) {
            networkStatus.postValue(true);
        } else {
            networkStatus.postValue(false);
            // Each offline check builds a fresh dialog and replaces the kept reference; an online
            // result shows nothing and leaves any kept dialog in place.
            showNetworkErrorDialog(fragmentActivity, lifecycleOwner);
        }
    }

    /**
     * 获取网络状态
     *
     * @return NoStickyMutableLiveData
     */
    public final NoStickyMutableLiveData getNetworkStatus() {
        return networkStatus;
    }

    /**
     * 重建对话框
     *
     * @param fragmentActivity 所在 Activity
     */
    public final void showExistingDialog(FragmentActivity fragmentActivity) {
        // A rebuilt dialog gets holders built with 1 and 0, while a first show uses 3 and 2; the
        // numbers go to ActivityIndexHolder unchanged.
        final ActivityIndexHolder confirmButtonFragmentActivity =
            new ActivityIndexHolder(fragmentActivity, 1);

        final ActivityIndexHolder cancelButtonFragmentActivity =
            new ActivityIndexHolder(fragmentActivity, 0);

        final NetworkErrorDialog dialog = errorDialog;
        // Nothing is rebuilt when this model has never shown a dialog.
        if (dialog != null) {
            dialog.recreateDialog(fragmentActivity, confirmButtonFragmentActivity,
                cancelButtonFragmentActivity);
        }
    }

    /**
     * 展示网络错误对话框
     *
     * @param fragmentActivity 所在 Activity
     * @param lifecycleOwner 绑定生命周期
     */
    public final void showNetworkErrorDialog(FragmentActivity fragmentActivity,
        LifecycleOwner lifecycleOwner) {
        final ActivityIndexHolder confirmButtonFragmentActivity =
            new ActivityIndexHolder(fragmentActivity, 3);
        final ActivityIndexHolder cancelButtonFragmentActivity =
            new ActivityIndexHolder(fragmentActivity, 2);
        final NetworkErrorDialog dialog = new NetworkErrorDialog();
        // The dialog is registered as a lifecycle observer, so it receives the owner's lifecycle
        // events from here on.
        lifecycleOwner.getLifecycle().addObserver(dialog);
        dialog.createDialog(fragmentActivity, confirmButtonFragmentActivity,
            cancelButtonFragmentActivity);
        // Keeping the dialog lets showExistingDialog rebuild this same instance on a new activity.
        errorDialog = dialog;
        dialog.showDialog();
    }
}
