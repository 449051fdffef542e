/*
 * Base holder for the second-page multi-type list. It tags its root view with itself, caches child
 * views by id so repeated binds skip findViewById, and gives subclasses empty bindItem,
 * bindDetails and onRecycled hooks to override.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.WeatherCallback;

/*
 * 功能描述：辅助2级页面多类型列表实现ViewHolder缓存跟页面回收逻辑
 * */
public class BasicViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    /**
     * Maps a view id to the child view found for it.
     */
    private SparseArray viewCache = new SparseArray();

    public BasicViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        // Lets code holding only the root view get this holder back through getTag.
        rootView.setTag(this);
    }

    public void bindItem(BasicViewHolder viewHolder, int position, SecondItemData itemData){};
    public void bindDetails(BasicViewHolder viewHolder, SecondItemData itemData, WeatherCallback callback){};

    public final View getRootView() {
        return rootView;
    }

    /**
     * On a miss it calls findViewById and stores the result. A null result is stored too, and
     * since get then returns null again, the lookup is simply retried on the next call.
     */
    public final View findCachedView(int res) {
        View localView;
        View viewIsNull = (View) viewCache.get(res);
        if (viewIsNull == null) {
            viewIsNull = getRootView().findViewById(res);
            viewCache.put(res, viewIsNull);
            localView = viewIsNull;
        } else {
            localView = viewIsNull;
        }
        return localView;
    }

    public void onRecycled() {

    }
}
