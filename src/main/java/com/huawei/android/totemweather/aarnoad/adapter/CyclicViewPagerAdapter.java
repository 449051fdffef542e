/*
 * Wraps another PagerAdapter to give an endless pager: with two or more real items it reports
 * Integer.MAX_VALUE pages and maps each virtual position to position % real count. Each view it
 * creates is tagged with its virtual position and recorded in mTempCacheData with flag 0.
 * notifyDataSetChanged sets every recorded flag to 1, so getItemPosition answers POSITION_NONE
 * once per view and the pager rebuilds it. The constructor registers an observer on the inner
 * adapter so its changes flow through here, and unRegisterAdapterDataSetObserver detaches it.
 */
package com.huawei.android.totemweather.aarnoad.adapter;

import android.annotation.SuppressLint;
import android.database.DataSetObserver;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.huawei.android.totemweather.aarnoad.R;

/**
 * 左右循环的ViewPager适配器
 *
 */
public class CyclicViewPagerAdapter extends PagerAdapter {
    private static final String TAG = "CyclicViewPagerAdapter";
    /*
     * 是否更换数据源的监听者
     */
    private OnDataSetChangeListener mListener;
    /**
     * Set only by setPrimaryItem and read through getPrimaryItem.
     */
    private View mPrimaryItem = null;

    /**
     * 用于记录缓存信息,存放数据为:key = position, value = flag 缓存标识 当flag为1，表示该position对应的item需要刷新
     * 当flag为0，表示无需刷新
     */
    private SparseIntArray mTempCacheData = new SparseIntArray();

    /**
     * 内部适配器
     */
    private PagerAdapter mAdapter;
    private AdapterDataObsver mAdapterDataObsver;

    public CyclicViewPagerAdapter(PagerAdapter adapter, OnDataSetChangeListener dataSetChangeListener) {
        this.mAdapter = adapter;
        mListener = dataSetChangeListener;
        // 如果adapter的数据发生了变化需要得到通知
        mAdapterDataObsver = new AdapterDataObsver();
        // The adapter is dereferenced here, so it must not be null.
        mAdapter.registerDataSetObserver(mAdapterDataObsver);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        if (mAdapter == null) {
            return;
        }

        mAdapter.destroyItem(container, getRealPosition(position), obj);
        // Drops the flag for this virtual position so a destroyed view is no longer marked for
        // refresh.
        mTempCacheData.delete(position); // 删除对应位置的缓存信息
    }

    /**
     * One real item gives one page, so paging is effectively off; two or more give
     * Integer.MAX_VALUE virtual pages.
     */
    @Override
    public int getCount() {
        // 当数据size为1时，关闭滑动翻页
        if (mAdapter == null) {
            return 0;
        } else if (mAdapter.getCount() == 1) {
            return 1;
        } else if (mAdapter.getCount() == 0) {
            return 0;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int getItemPosition(Object obj) {
        // 若在缓存表中，则更新此ItemView
        if (obj instanceof View) {
            // Relies on the position tag set in instantiateItem; a view without it would fail when
            // the null tag is unboxed.
            int pos = (Integer) ((View) obj).getTag(R.id.tag_banner_item_position);
            // 如果需要重新绘制，则不需要进行复用
            if (mTempCacheData.get(pos) > 0) {
                // The flag is reset, so each marked view is reported as POSITION_NONE only once
                // per notifyDataSetChanged.
                mTempCacheData.put(pos, 0);
                return POSITION_NONE;
            }
        }

        return mAdapter.getItemPosition(obj);
    }

    public PagerAdapter getNormalAdapter() {
        return mAdapter;
    }

    public View getPrimaryItem() {
        return mPrimaryItem;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj;

        if (mAdapter == null || mAdapter.getCount() == 0) {
            return null;
        }

        // With 3 real items, virtual position 1000 maps to real item 1.
        int realPosition = position % mAdapter.getCount();
        obj = mAdapter.instantiateItem(container, realPosition);

        if (obj instanceof View) {
            ((View) obj).setTag(R.id.tag_banner_item_position, position); // 设置ItemView的位置信息
        }

        // The entry lets notifyDataSetChanged find this position and mark it for refresh later.
        mTempCacheData.put(position, 0); // 生成ItemView后，则对该位置进行缓存记录
        return obj;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void notifyDataSetChanged() {
        // 将所有已缓存的位置标记为需要刷新
        int tempDataSize = mTempCacheData.size();
        int key;
        // Only positions currently recorded are marked, which are those created and not yet
        // destroyed.
        for (int i = 0; i < tempDataSize; i++) {
            key = mTempCacheData.keyAt(i);
            mTempCacheData.put(key, 1);
        }

        // Runs after the flags are set, because the pager queries getItemPosition during this
        // call.
        super.notifyDataSetChanged();

        if (mListener != null) {
            mListener.dataSetChange();
        }
    }

    public void setListener(OnDataSetChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Objects must be Views, matching the view == object test in isViewFromObject.
        mPrimaryItem = (View) object;
    }

    public void unRegisterAdapterDataSetObserver() {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterDataObsver);
        }
    }

    private int getRealPosition(int position) {
        // Guards the modulo against division by zero when the inner adapter is empty.
        if (mAdapter.getCount() == 0) {
            return position;
        }
        return position % mAdapter.getCount();
    }

    /**
     * Routes both change and invalidation of the inner adapter into this wrapper's
     * notifyDataSetChanged, so its views are rebuilt and mListener is told.
     */
    private class AdapterDataObsver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            notifyDataSetChanged();
        }
    }

    /**
     * 数据集发生变化时的监听
     */
    public interface OnDataSetChangeListener {
        void dataSetChange();
    }
}
