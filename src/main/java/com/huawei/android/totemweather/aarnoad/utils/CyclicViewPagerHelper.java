/*
 * Makes a ViewPager seem endless by wrapping the caller's PagerAdapter in a CyclicViewPagerAdapter
 * and starting near the middle of the int range. The start item's remainder by the real page count
 * is the first page, or the last page under a right-to-left locale. An internal page-change
 * listener rebuilds the wrapper and jumps back to that middle band when scrolling stops on one of
 * two edge items. A data-set callback does the same while keeping the current real index.
 * Positions sent to the outer listener are reduced modulo the real count and mirrored for
 * right-to-left locales.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.huawei.android.totemweather.aarnoad.adapter.CyclicViewPagerAdapter;

/**
 * CyclicViewPager帮助类
 */
public class CyclicViewPagerHelper {
    private CyclicViewPagerAdapter mAdapter;

    private ViewPager mViewPager;

    /**
     * Real page count seen at construction, at the last updateAdapter call or at the last data-set
     * change; the data-set callback divides the old current item by it to recover the real index
     * before the count changes.
     */
    private int mLastNotifyCount;

    private OnPageChangeListener mOutPageChangeListener;

    /**
     * Called by the wrapper when its data changes: rebuilds the wrapper around the same real
     * adapter and restores the same real index in the middle band. Example: old count 4 and
     * current item 1073741822 give pos 2; with a new count of 5 the first position is 1073741820,
     * so the pager moves to 1073741822, real index 2.
     */
    private CyclicViewPagerAdapter.OnDataSetChangeListener mDataSetChangeListener = new CyclicViewPagerAdapter.OnDataSetChangeListener() {
        @Override
        public void dataSetChange() {
            if (mViewPager != null && mAdapter != null) {
                int pos = mViewPager.getCurrentItem();
                // The same three steps recur in the idle-scroll handler: set the old wrapper
                // again, unregister its observer, then attach a new wrapper built on the same real
                // adapter.
                mViewPager.setAdapter(mAdapter);
                mAdapter.unRegisterAdapterDataSetObserver();

                mAdapter = new CyclicViewPagerAdapter(mAdapter.getNormalAdapter(), mDataSetChangeListener);
                mViewPager.setAdapter(mAdapter);

                int newCount = mAdapter.getNormalAdapter().getCount();
                // A zero count on either side leaves no index to carry over, so the pager just
                // goes to the first position.
                if (mLastNotifyCount != 0 && newCount != 0) {
                    pos %= mLastNotifyCount;
                    mViewPager.setCurrentItem(getFirstPosition() - getFirstPosition() % newCount + pos, false);
                } else {
                    mViewPager.setCurrentItem(getFirstPosition(), false);
                }

                mLastNotifyCount = newCount;
            }
        }
    };

    /**
     * 构造方法
     * 
     * @param viewPager
     * @param adapter
     */
    public CyclicViewPagerHelper(ViewPager viewPager, PagerAdapter adapter) {
        mViewPager = viewPager;
        // Read before the pager null check, so adapter must not be null even when the pager is.
        mLastNotifyCount = adapter.getCount();
        if (mViewPager != null) {
            mAdapter = new CyclicViewPagerAdapter(adapter, mDataSetChangeListener);
            mViewPager.setAdapter(mAdapter); // 先设置adapter,再setCurrentItem
            mViewPager.setCurrentItem(getFirstPosition(), false); // 切换到第一页;
        }
        init();
    }

    /**
     * RTL Language need to convert position.
     * @param position
     * @return
     */
    private int convert(int position) {
        // Mirrors a real index for right-to-left locales, e.g. with 4 pages index 0 becomes 3 and
        // 3 becomes 0; negative values and left-to-right locales pass through unchanged.
        if (mAdapter != null && mAdapter.getNormalAdapter() != null) {
            if (position >= 0 && LanguageUtils.isRtlLocale()) {
                return mAdapter.getNormalAdapter().getCount() - position - 1;
            }
        }
        return position;
    }

    /**
     * 第一页的位置
     * 
     * @return
     */
    private int getFirstPosition() {
        // 获取数量
        int count = mAdapter.getNormalAdapter().getCount();
        // With no pages there is no band to centre on, so item 0 is used.
        if (count == 0) {
            return 0;
        }
        // 中间值与数量取余,即为剩余的数量;
        // 取余后使用中间值减去剩余的数量,即为第一页的位置;
        int page = 1073741823 - 1073741823 % count;
        // 1073741823 is half of Integer.MAX_VALUE; subtracting its remainder gives the largest
        // multiple of count not above it, real index 0. Example: count 4 gives 1073741820; under
        // right-to-left adding 3 gives 1073741823, real index 3, which convert maps back to 0.
        if (LanguageUtils.isRtlLocale()) {
            page = page + count - 1;
        }
        return page;
    }

    /**
     * 初始化
     */
    private void init() {
        // No pager means no listener is attached, so outer listeners set later get no events.
        if (mViewPager == null) {
            return;
        }
        mViewPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (mViewPager == null || mAdapter == null) {
                    return;
                }
                int count = mAdapter.getNormalAdapter().getCount();
                // 只有多于一页时才处理循环跳转
                if (state == 0 && count > 1) {// ViewPager没有在滑动，当前停在某页
                    // Both checks compare the raw item with a fixed edge, the real count or the
                    // wrapper's count minus 1 minus the real count; landing there rebuilds the
                    // wrapper and jumps back to the first or last real page of the middle band.
                    int pageNum = mViewPager.getCurrentItem();
                    if (pageNum == count) {// 当前为第二组第一个，循环场景，滑动到了下一组
                        mViewPager.setAdapter(mAdapter);
                        mAdapter.unRegisterAdapterDataSetObserver();

                        mAdapter = new CyclicViewPagerAdapter(mAdapter.getNormalAdapter(), mDataSetChangeListener);
                        mViewPager.setAdapter(mAdapter);
                        mViewPager.setCurrentItem(getFirstPosition(), false);// 瞬间跳,跳到指定的位置,类似第一页;
                    } else if (pageNum == mAdapter.getCount() - 1 - count) {// 当前为第一组最后一个，循环场景，滑动到了上一组
                        mViewPager.setAdapter(mAdapter);
                        mAdapter.unRegisterAdapterDataSetObserver();

                        mAdapter = new CyclicViewPagerAdapter(mAdapter.getNormalAdapter(), mDataSetChangeListener);
                        mViewPager.setAdapter(mAdapter);
                        mViewPager.setCurrentItem(
                                getFirstPosition() + mAdapter.getNormalAdapter().getCount() - 1, false);// 瞬间跳,跳到指定的位置,类似最后一页
                    }
                }

                if (mOutPageChangeListener != null) {
                    mOutPageChangeListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Outer listeners get real, right-to-left-mirrored indices rather than raw wrapper
                // positions; offsets pass unchanged.
                if (mOutPageChangeListener != null) {
                    mOutPageChangeListener
                            .onPageScrolled(convert(getRealPosition(position)), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOutPageChangeListener != null) {
                    mOutPageChangeListener.onPageSelected(convert(getRealPosition(position)));
                }
            }
        });
    }

    /**
     * 获取当前页数的位置
     * 
     * @return
     */
    public int getCurrentItem() {
        // Returns the real index without convert, so under a right-to-left locale it is not
        // mirrored the way listener callbacks are.
        int pos = 0;
        if (mViewPager != null) {
            pos = getRealPosition(mViewPager.getCurrentItem());
        }
        return pos;
    }

    /**
     * 获取底层adapter的当前页数的view
     * 
     * @return
     */
    public View getPrimaryItem() {
        return mAdapter.getPrimaryItem();
    }

    /**
     * 通过索引获取真实索引
     * 
     * @param position
     * @return
     */
    public int getRealPosition(int position) {
        // Reduces a raw position modulo the real count, e.g. 1073741822 with 4 pages gives 2; with
        // no wrapper, no real adapter or zero pages the position comes back unchanged.
        if (mAdapter == null) {
            return position;
        }
        PagerAdapter adapter = mAdapter.getNormalAdapter();
        if (adapter == null) {
            return position;
        }
        int realCount = adapter.getCount();
        if (realCount == 0) {
            return position;
        }
        return position % realCount;
    }

    /**
     * 设置页卡切换监听器
     * 
     * @param listener
     */
    public void setOutPageChangeListener(OnPageChangeListener listener) {
        mOutPageChangeListener = listener;
    }

    /**
     * 更新适配器
     * 
     * @param adapter
     */
    public void updateAdapter(PagerAdapter adapter) {
        // Ignored for a null adapter or a helper without a pager; otherwise the old wrapper's
        // observer is released, the new count is recorded for later data-set changes and the pager
        // resets to the first position.
        if (adapter == null || mViewPager == null) {
            return;
        }

        if (mAdapter != null) {
            mAdapter.unRegisterAdapterDataSetObserver();
        }
        mLastNotifyCount = adapter.getCount();
        mAdapter = new CyclicViewPagerAdapter(adapter, mDataSetChangeListener);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(getFirstPosition(), false);
    }
}
