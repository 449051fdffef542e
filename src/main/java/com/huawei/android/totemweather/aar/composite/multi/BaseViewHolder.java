/*
 * Base RecyclerView holder for the multi-type list. The constructor resolves a context and the
 * adapter's TypeFactory, runs the subclass hooks configView, init and loadData in that order, and
 * then forwards window attach and detach of the item view to two overridable hooks. Binding
 * attaches the ShownReportBean of BaseVisibleBean data to the item view as a tag, and report also
 * registers the view for exposure tracking. bindViewDataWithOffset wires item click and long click
 * to listeners that are set separately, passing along the bound position values and data.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.composite.bean.ShownReportBean;
import com.huawei.android.totemweather.aar.composite.exposure.OpExpHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * base view holder
 *
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private static final int DEFAULT_INFO_POS = 1;

    private static final String TAG = "BaseViewHolder";

    /**
     * Holds the activity when one was given, otherwise ContextHelper.getSafeContext(); setmContext
     * can replace it later.
     */
    private Context mContext;

    /**
     * Caches child views by resource id and is filled lazily by getView, so each id is looked up
     * with findViewById only until a non-null view has been found.
     */
    private SparseArray<View> mViews;

    public View holderItemView;

    private ComponentActivity mActivity;

    protected MultiListAdapter mParentAdapter;

    /**
     * Taken from the adapter at construction; it stays null when no adapter was passed, and
     * setParentAdapter does not refresh it.
     */
    private TypeFactory mFactory;

    private OnMultipleItemClickListener<T> mOnMultipleItemClickListener;

    private OnMultipleItemLongClickListener<T> mOnMultipleItemLongClickListener;

    /**
     * Held weakly so a recycled holder does not keep a fragment alive; getFragment returns null
     * once the fragment is collected or if none was ever set.
     */
    private WeakReference<Fragment> fragment;

    /**
     * 添加View的attach和detach关注.
     */
    private View.OnAttachStateChangeListener mOnAttachStateChangeListener =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    BaseViewHolder.this.onViewHolderAttachedToRecycler();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    BaseViewHolder.this.onViewHolderDetachedFromRecycler();
                }
            };

    /**
     * Callbacks passed to OpExpHelper by report; all three are empty, so exposure start, end and
     * reload cause no action in this class.
     */
    private final OpExpHelper.OnExpListener mOnExpListener = new OpExpHelper.OnExpListener() {
        @Override
        public void onExpStart(ShownReportBean shownReportBean) {
        }

        @Override
        public void onExpEnd(ShownReportBean shownReportBean) {
        }

        @Override
        public void onReloadData(ShownReportBean shownReportBean) {
        }
    };

    /**
     * 构造函数.
     *
     * @param itemView        itemView
     * @param activity        activity
     * @param parentAdapter   MultiListAdapter
     */
    @SuppressWarnings({"rawtypes"})
    public BaseViewHolder(View itemView, ComponentActivity activity, MultiListAdapter parentAdapter) {
        super(itemView);
        this.holderItemView = itemView;
        this.mActivity = activity;
        mViews = new SparseArray<>();
        if (activity != null) {
            mContext = activity;
        } else {
            mContext = ContextHelper.getSafeContext();
        }
        mParentAdapter = parentAdapter;
        // mFactory is assigned before dealMethod runs, so getType already works inside the
        // subclass hooks.
        if (parentAdapter != null) {
            mFactory = parentAdapter.getTypeFactory();
        }
        // 开始处理方法
        dealMethod();
        // 监听View的添加和移除
        this.holderItemView.addOnAttachStateChangeListener(mOnAttachStateChangeListener);
    }

    /**
     * Runs from the base constructor, so overrides of configView, init and loadData execute before
     * the subclass's own field initializers and constructor body; any subclass field read there
     * still holds its default value.
     */
    private void dealMethod() {
        // 配置View资源
        configView();
        // 初始化控件
        init();
        // 加载数据到内存或缓存
        loadData();
    }

    /**
     * 绑定View      Data.
     */
    public void bindViewData(T data, List<Visitable> list) {
        // Only BaseVisibleBean data carries report info; for any other type the tag is left as it
        // was.
        if (data instanceof BaseVisibleBean) {
            // 传入要上报的数据
            BaseVisibleBean temp = (BaseVisibleBean) data;
            ShownReportBean shownReportBean = temp.getShownReportBean();
            // A null bean stores null under analytics_online_shown_key; report writes to the same
            // key.
            itemView.setTag(R.id.analytics_online_shown_key, shownReportBean);
        }
    }

    /**
     * 绑定View的数据.
     *
     * @param list            被绑定的数据
     * @param payloads        必须在实现类再次实现,并且调用父方法
     */
    public void bindViewData(T data, List<Visitable> list, List<Object> payloads) {
    }

    /**
     * 绑定View的数据.
     *
     * @param list            被绑定的数据
     * @param offsetTotal     需要跳跃的位置
     * @param offset          修正位置
     */
    public void bindViewDataWithOffset(T data, List<Visitable> list, int offsetTotal, int offset) {
        // 设置OnItemClick监听
        holderItemView.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onMultiClick(View itemViewTemp) {
                // Clicks for which isSeriesClick(view, 1000) returns true end here, before any
                // listener is reached.
                if (isSeriesClick(itemViewTemp, 1000)) {
                    return;
                }
                // The listener is read at click time, so one set after binding still receives
                // clicks; offsetTotal, offset and data are the values captured at this bind.
                if (mOnMultipleItemClickListener == null) {
                    HwLog.info(TAG, "mOnMultipleItemClickListener == null");
                } else {
                    mOnMultipleItemClickListener.onMultipleClick(itemViewTemp, offsetTotal, offset, data);
                }
            }
        });
        // 设置OnItemLongClick监听
        holderItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View itemViewTemp) {
                if (mOnMultipleItemLongClickListener == null) {
                    HwLog.info(TAG, "mOnMultipleItemClickListener == null");
                    // Returning false leaves the long press unconsumed so the view's normal
                    // handling continues; true is returned only after the listener has run.
                    return false;
                }
                mOnMultipleItemLongClickListener.onMultipleLongClick(itemViewTemp, offsetTotal, data);
                return true;
            }
        });
    }

    /**
     * 配置View信息.
     */
    protected abstract void configView();

    /**
     * 获取Activity对象.
     *
     * @return Activity
     */
    public ComponentActivity getActivity() {
        return mActivity;
    }

    /**
     * 获取上下文.
     *
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取Fragment.
     *
     * @return Fragment
     */
    public Fragment getFragment() {
        return fragment == null ? null : fragment.get();
    }

    /**
     * getOnMultipleItemClickListener.
     *
     * @return getOnMultipleItemClickListener
     */
    public OnMultipleItemClickListener<T> getOnMultipleItemClickListener() {
        return mOnMultipleItemClickListener;
    }

    /**
     * 获取type.
     *
     * @param multiType The visitor to decide type.
     * @return The type for the Visitable to bind.
     */
    protected int getType(Visitable multiType) {
        // A null item maps to view type 0; otherwise the item's own type(mFactory) decides, and
        // with no adapter that call receives a null factory.
        if (multiType == null) {
            return 0;
        }
        return multiType.type(mFactory);
    }

    /**
     * 获取View的方法.
     * 泛型的返回值在父类也可返回
     *
     * @param id      资源ID
     * @param <Value> 泛型参数
     * @return 泛型结果
     */
    protected <Value> Value getView(int id) {
        // The generic return type lets callers assign the result without a cast; the conversion
        // itself is left to Utils.safeTypeConvert.
        View view = mViews.get(id);
        if (view == null) {
            view = holderItemView.findViewById(id);
            // A missing id stores null, which the check above treats as a miss, so that id is
            // searched again on the next call.
            mViews.put(id, view);
        }
        return Utils.safeTypeConvert(view);
    }

    /**
     * 初始化View.
     */
    protected abstract void init();

    /**
     * 加载数据到内存或者缓存.
     */
    protected void loadData() {
    }

    /**
     * View或者ViewHolder被添加到Recycler上的回调.
     */
    protected void onViewHolderAttachedToRecycler() {
    }

    /**
     * View或者ViewHolder从Recycler中移除的回调.
     */
    protected void onViewHolderDetachedFromRecycler() {
    }

    /**
     * report.
     *
     * @param data data
     */
    public void report(T data) {
        // Data that is not a BaseVisibleBean, and items without a ShownReportBean, are not
        // tracked.
        if (!(data instanceof BaseVisibleBean)) {
            return;
        }
        BaseVisibleBean temp = (BaseVisibleBean) data;
        ShownReportBean shownReportBean = temp.getShownReportBean();
        if (shownReportBean == null) {
            return;
        }
        itemView.setTag(R.id.analytics_online_shown_key, shownReportBean);
        // The tag is written here as well, so report works without a prior bindViewData call.
        OpExpHelper.addRecyclerItemViewExposureListener(itemView, shownReportBean, mOnExpListener);
    }

    /**
     * 设置Fragment.
     *
     * @param fragment Fragment
     */
    public void setFragment(Fragment fragment) {
        // Passing null keeps any earlier fragment instead of clearing it.
        if (fragment != null) {
            this.fragment = new WeakReference<>(fragment);
        }
    }

    /**
     * setOnMultipleItemClickListener.
     *
     * @param onMultipleItemClickListener onMultipleItemClickListener
     */
    public void setOnMultipleItemClickListener(OnMultipleItemClickListener onMultipleItemClickListener) {
        // The parameter has a raw type, so a listener of any element type is accepted without a
        // compile-time check against T.
        this.mOnMultipleItemClickListener = onMultipleItemClickListener;
    }
    /**
     * 设置适配器.
     *
     * @param parentAdapter MultiListAdapter
     */
    public void setParentAdapter(MultiListAdapter parentAdapter) {
        this.mParentAdapter = parentAdapter;
    }

    /**
     * 设置type.
     *
     * @param type type
     */
    public void setType(int type) {
    }

    /**
     * 设置上下文.
     *
     * @param context 上下文
     */
    public void setmContext(Context context) {
        this.mContext = context;
    }

    /**
     * setmOnMultipleItemLongClickListener.
     *
     * @param onMultipleItemLongClickListener onMultipleItemLongClickListener
     */
    public void setmOnMultipleItemLongClickListener(OnMultipleItemLongClickListener<T> onMultipleItemLongClickListener) {
        this.mOnMultipleItemLongClickListener = onMultipleItemLongClickListener;
    }

    /**
     * 滚动监听.
     */
    public abstract static class ScrollListener extends RecyclerView.OnScrollListener {
    }
}
