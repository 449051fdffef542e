/*
 * Keeps a list of banner items and presents it to RecyclerView as an endless loop: with more than
 * one item it reports a large fixed count and maps each adapter position back onto the list by
 * remainder. setData replaces the list and refreshes the view, and disableLooping switches the
 * adapter back to the real count. Binding and view creation are passed on to
 * BannerWeatherAdapter's bindCardView and createCardView. Every created holder gets a ClickHandler
 * as its click listener.
 */
package com.hihonor.android.totemweather.weathermagic.banner.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Count reported while looping is on. It also acts as the on/off flag: getItemCount and
     * getRealPosition test virtualCount against it, so any other value means no looping.
     */
    private static final int VIRTUALCOUNT = 50000;

    // 使用vitureCount让RecyclerView可以循环滚动
    protected ArrayList items = new ArrayList<T>();

    private int virtualCount = VIRTUALCOUNT;

    public final int getDataSize() {
        return items.size();
    }

    public final ArrayList getDataList() {
        return items;
    }

    public final int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemCount() {
        //为保证轮播 如果原个数大于1则返回定义的虚拟个数 如果小于来则返回原始个数
        return getDataCount() > 1 && virtualCount == VIRTUALCOUNT ? virtualCount : getDataCount();
    }

    /**
     * Maps an adapter position to a list index. With 3 items and looping on, position 7 gives 7 %
     * 3 = 1. With looping disabled, the position is used unchanged.
     */
    public final int getRealPosition(int position) {
        // 得到当前真正显示的第pos条
        boolean isScrollingAllowed = virtualCount == VIRTUALCOUNT;
        int count = getDataCount();
        return isScrollingAllowed ? position % count : position;
    }

    /**
     * 外部类调用设置
     *
     * @param list 数据集合
     */
    public final void setData(List<T> list) {
        List<T> tmp;
        // A null list is turned into an empty one, so the adapter is cleared instead of failing in
        // addAll.
        if (list == null) {
            tmp = new ArrayList<>();
        } else {
            tmp = list;
        }
        items.clear();
        items.addAll(tmp);
        notifyDataSetChanged();
    }

    /**
     * 禁用滚动
     */
    public final void disableLooping() {
        // getItemCount then reports the real item count.
        virtualCount = 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The real item and its index are stored as view tags under the banner keys, so code that
        // reads them from the view sees the list entry rather than the virtual position.
        int realPosition = getRealPosition(position);
        holder.itemView.setTag(R.id.banner_data_key, items.get(realPosition));
        holder.itemView.setTag(R.id.banner_pos_key, realPosition);
        Object data = items.get(realPosition);
        getDataCount();
        ((BannerWeatherAdapter) this).bindCardView(realPosition, holder, data);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = (VH) ((BannerWeatherAdapter) this).createCardView(viewType, parent);
        holder.itemView.setOnClickListener(new ClickHandler(9, this, holder));
        return holder;
    }
}
