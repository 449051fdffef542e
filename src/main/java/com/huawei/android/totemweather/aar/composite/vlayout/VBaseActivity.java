/*
 * Base activity for vlayout screens. It supplies a scroll listener that records visible items when
 * scrolling stops and calls preLoadingMore near the end of the list. It also offers opt-in network
 * monitoring: setNetworkListener registers a cellular or Wi-Fi callback that forwards to
 * onNetAvailable and onNetLost, and onDestroy unregisters it. Subclasses override the empty hooks.
 */
package com.huawei.android.totemweather.aar.composite.vlayout;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.huawei.android.totemweather.aar.composite.exposure.RecordShowUtils;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ScreenUtil;

public class VBaseActivity extends FragmentActivity {
    public static final String TAG = "VBaseActivity";
    // preLoader count
    public static final int PRE_LOADING_NUM = 6;
    private boolean isSetNavigationShow;
    /**
     * Item count at the last preload trigger; every listener this activity creates shares it, and
     * it is 0 until the first trigger.
     */
    private int totelItemCount;
    private ConnectivityManager.NetworkCallback networkCallback;

    protected RecyclerView.OnScrollListener getPrepareScrollListener(final VirtualLayoutManager mLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is recorded once the list settles, for the first through last visible
                // positions, rather than on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    int last = mLayoutManager.findLastVisibleItemPosition();
                    RecordShowUtils.getInstance().recordVisibleViews(recyclerView, first, last);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling, toward higher positions, can trigger a preload.
                if (dy > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    // Example: 5 children, first visible 10 and 20 items give 15 >= 14, so the
                    // preload fires and 20 is stored. Further scrolling then does nothing until
                    // the item count changes. An empty list never fires, because 0 equals the
                    // initial stored count.
                    if ((visibleItemCount + firstVisibleItem >= totalItemCount - PRE_LOADING_NUM)
                            && totalItemCount != totelItemCount) {
                        totelItemCount = totalItemCount;
                        preLoadingMore();
                    }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isSetNavigationShow) {
            unregisterNavigationStatus();
        }

        // networkCallback is non-null only after setNetworkListener has run, so activities that
        // never opted in skip this.
        if (networkCallback != null) {
            Object object = getSystemService(Context.CONNECTIVITY_SERVICE);
            if (object instanceof ConnectivityManager) {
                ConnectivityManager manager = (ConnectivityManager) object;
                manager.unregisterNetworkCallback(networkCallback);
            }
        }
    }

    protected void onNetAvailable() { }

    protected void onNetLost() { }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void preLoadingMore() { }

    protected void setFullScreenShowType() {
        HwLog.info(TAG, "setFullScreenShowType");
        if (getWindow() != null) {
            ScreenUtil.setFullScreenModel(getWindow());
        }
    }

    /**
     * The callback object is created once and reused, and its hooks run on a ConnectivityManager
     * thread, not the UI thread. Any exception is logged and swallowed, which leaves the activity
     * without network notifications.
     */
    protected void setNetworkListener() {
        try {
            if (networkCallback == null) {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        onNetAvailable();
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        onNetLost();
                    }
                };
            }
            // Adding two transports makes the request match a network that has either cellular or
            // Wi-Fi.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            Object object = getSystemService(Context.CONNECTIVITY_SERVICE);
            if (object instanceof ConnectivityManager) {
                ConnectivityManager manager = (ConnectivityManager) object;
                manager.registerNetworkCallback(request, networkCallback);
            }
        } catch (RuntimeException exception) {
            HwLog.error(TAG, "setNetworkListener RuntimeException = " + HwLog.printException(exception));
        } catch (Exception exception) {
            HwLog.error(TAG, "setNetworkListener Exception = " + exception.getMessage());
        }
    }

    protected void unregisterNavigationStatus() {
        isSetNavigationShow = false;
    }
}
