// Stand-in for com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import com.hihonor.gamecenter.attributionsdk.base.widget.adapter.BaseGWViewAdapter;

/** Stand-in for BaseGWView: a game ad's view that shows the item its adapter builds. */
public class BaseGWView<T> extends android.widget.FrameLayout {
    /** The context the view was created with. */
    protected android.content.Context context;
    /** The ad data bound to this view. */
    protected T gw;

    public BaseGWView(android.content.Context context) {
        super(context);
        this.context = context;
    }
    public BaseGWView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public BaseGWView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    public static void a(com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView a0, android.content.res.Configuration a1) {
    }
    public void initView() {
    }
    /** Keeps the ad data that this view shows. */
    protected void bindData(T gw) {
        this.gw = gw;
    }
    /** Shows the adapter's one item: creates its holder, binds it and puts its view in this one. */
    public void setAdapter(BaseGWViewAdapter adapter) {
        BaseGWViewAdapter.ViewHolder holder = adapter.createViewHolder(0, context);
        adapter.onBindDataToHolder(holder);
        removeAllViews();
        addView(holder.getRootView());
    }
}
