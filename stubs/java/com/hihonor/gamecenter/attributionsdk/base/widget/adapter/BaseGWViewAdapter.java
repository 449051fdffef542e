// Stand-in for com.hihonor.gamecenter.attributionsdk.base.widget.adapter.BaseGWViewAdapter of the game-centre attribution SDK, which no package registry serves; no network.
package com.hihonor.gamecenter.attributionsdk.base.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Adapter of a game ad's view: one item, whose holder the subclass creates and binds. */
public abstract class BaseGWViewAdapter extends RecyclerView.Adapter<BaseGWViewAdapter.ViewHolder> {
    public abstract ViewHolder createViewHolder(int viewType, Context context);

    public abstract void onBindDataToHolder(ViewHolder holder);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(viewType, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindDataToHolder(holder);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /** Holder of the game ad's item view. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected final View mRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
        }

        public View getRootView() {
            return mRootView;
        }

        /** Sets the view's layout width in pixels. */
        protected void setViewWidth(View view, int width) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = width;
            }
            view.setLayoutParams(params);
        }

        /** Sets the view's layout height in pixels. */
        protected void setViewHeight(View view, int height) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            } else {
                params.height = height;
            }
            view.setLayoutParams(params);
        }
    }
}
