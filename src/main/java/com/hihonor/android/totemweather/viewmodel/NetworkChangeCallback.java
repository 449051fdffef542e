/*
 * ConnectivityManager callback that keeps the view model's network-connected state in step with
 * the device and publishes changes. onAvailable and onLost ignore which network fired. Both
 * re-check overall connectivity through the current context, so losing one network while another
 * remains can still report connected. The stored state and the LiveData are touched only when the
 * new value differs, so repeated callbacks for the same state post nothing.
 */
package com.hihonor.android.totemweather.viewmodel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.AppContextHolder;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    final SharedViewModel viewModel;

    NetworkChangeCallback(SharedViewModel sharedViewModel) {
        this.viewModel = sharedViewModel;
    }

    @Override
    public final void onAvailable(Network network) {
        Preconditions.checkParameterNotNull(network, "network");
        super.onAvailable(network);
        Context lastContext = AppContextHolder.getCurrentContext();
        // Without a current context connectivity cannot be checked, so the event is dropped and
        // the state is left unchanged.
        if (lastContext == null) {
            return;
        }
        boolean isConnected = BuildersKt.isNetworkOnline(lastContext);
        if (!Preconditions.equalsNullable(SharedViewModel.getNetworkConnected(this.viewModel), isConnected)) {
            SharedViewModel.setNetworkConnected(this.viewModel, isConnected);
            StringBuilder networkChangeSBuilder = new StringBuilder();
            networkChangeSBuilder.append("networkChange-onAvailable ");
            networkChangeSBuilder.append(isConnected);
            // The stored value was written just above, so the last: part logs the new value.
            networkChangeSBuilder.append(", last:");
            networkChangeSBuilder.append(SharedViewModel.getNetworkConnected(this.viewModel));
            Logger2.debug("SharedViewModel", networkChangeSBuilder.toString());
            // postValue can be called from any thread; observers receive the value on the main
            // thread.
            SharedViewModel.getLocationLiveData(this.viewModel).postValue(Boolean.valueOf(isConnected));
        }
    }

    @Override
    public final void onLost(Network network) {
        Preconditions.checkParameterNotNull(network, "network");
        super.onLost(network);
        Context lastContext = AppContextHolder.getCurrentContext();
        if (lastContext == null) {
            return;
        }
        boolean isConnected = BuildersKt.isNetworkOnline(lastContext);
        // Same comparison as onAvailable: state changes only when overall connectivity differs
        // from the stored value.
        if (!Preconditions.equalsNullable(SharedViewModel.getNetworkConnected(this.viewModel), isConnected)) {
            SharedViewModel.setNetworkConnected(this.viewModel, isConnected);
            StringBuilder networkChangeSBuilder = new StringBuilder();
            networkChangeSBuilder.append("networkChange-onLost:");
            networkChangeSBuilder.append(isConnected);
            Logger2.debug("SharedViewModel", networkChangeSBuilder.toString());
            SharedViewModel.getLocationLiveData(this.viewModel).postValue(Boolean.valueOf(isConnected));
        }
    }
}
