/*
 * Holds one advice row of a RecyclerView. The constructor looks up an icon, a title and a
 * description view once, and the getters hand those cached views to whatever adapter binds the
 * row.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;

final class AdviceViewHolder extends RecyclerView.ViewHolder {
    private ImageView adviceIcon;
    private TextView adviceTitle;
    private TextView adviceDesc;

    /**
     * Any of the three ids missing from the inflated layout leaves its field null.
     */
    public AdviceViewHolder(View itemView) {
        super(itemView);
        adviceIcon = itemView.findViewById(R.id.advice_icon);
        adviceTitle = itemView.findViewById(R.id.advice_title);
        adviceDesc = itemView.findViewById(R.id.advice_desc);
    }

    public TextView getAdviceDesc() {
        return adviceDesc;
    }

    public ImageView getAdviceIcon() {
        return adviceIcon;
    }

    public TextView getAdviceTitle() {
        return adviceTitle;
    }
}
