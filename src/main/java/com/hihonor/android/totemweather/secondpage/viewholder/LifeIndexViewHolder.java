/*
 * Binds a simple life-index row: the item's title, its content text or a no-content view, and an
 * optional icon. Content counts as missing when it is null, empty or equal to the not_available
 * string fetched through AppContextHolder. The icon is hidden for a resource id of 0, shown for
 * any other id, and left untouched when the id is null.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.LifeIndexItem;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;

public class LifeIndexViewHolder extends BasicViewHolder {
    public LifeIndexViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindItem(BasicViewHolder holder, int position, SecondItemData item) {
        if (!(item instanceof LifeIndexItem)) {
            return;
        }
        LifeIndexItem lifeIndex = (LifeIndexItem) item;
        TextView title = (TextView) holder.findCachedView(R.id.life_index_title);
        ImageView icon = (ImageView) holder.findCachedView(R.id.life_index_icon);
        TextView content = (TextView) holder.findCachedView(R.id.life_index_content);
        TextView noContent = (TextView) holder.findCachedView(R.id.life_index_no_content);
        title.setText(lifeIndex.getTitle());
        // Each branch sets both views, so the content and the no-content placeholder never show
        // together.
        if (TextUtils.isEmpty(lifeIndex.getContent())
                || TextUtils.equals(lifeIndex.getContent(),
                AppContextHolder.getContext().getString(R.string.not_available))) {
            noContent.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else {
            noContent.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            content.setText(lifeIndex.getContent());
        }
        // A null Integer skips both branches, so the icon keeps the visibility and image from its
        // previous bind. The null check also keeps the comparison with 0 from unboxing null.
        Integer iconRes = lifeIndex.getIconRes();
        if (iconRes != null) {
            if (iconRes == 0) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(iconRes);
            }
        }
    }
}
