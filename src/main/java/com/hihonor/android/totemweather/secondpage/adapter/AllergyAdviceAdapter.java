/*
 * Shows allergy advice phrases as rows with a title, an optional short description and an icon.
 * The constructor keeps the given context and list as they are, and a null list yields zero rows.
 * Each bind reads the PhraseItem at its position. It resolves the title and description through
 * AppUtils.getIdentifierString and the icon through AllergyHelper.getIconRes. Every holder getter
 * may return null, and that view is then skipped.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.BuildersKt;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.allergy.advice.PhraseItem;

import java.util.List;

public final class AllergyAdviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    /**
     * May be null; each read checks for null before use.
     */
    private List phrases;

    public AllergyAdviceAdapter(Context context, List phrases) {
        this.context = context;
        this.phrases = phrases;
    }

    @Override
    public final int getItemCount() {
        List list = phrases;
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdviceViewHolder adviceVH = (AdviceViewHolder) holder;
        List list = phrases;
        // A null element is tolerated: the title and description are then looked up with null, and
        // the icon with a null name.
        PhraseItem phrase = list != null ? (PhraseItem) list.get(position) : null;
        TextView adviceTitle = adviceVH.getAdviceTitle();
        Context context = this.context;
        if (adviceTitle != null) {
            adviceTitle.setText(AppUtils.getIdentifierString(context,
                    phrase != null ? phrase.getPhrase() : null, false));
        }
        // The description shows only when the phrase has a non-empty short description and
        // BuildersKt.isSimplifiedScript is true. In every other case it is set to GONE, so a
        // recycled holder does not keep a previous row's text visible.
        boolean shouldShowDesc =
                !TextUtils.isEmpty(phrase != null ? phrase.getShortDesc() : null) && BuildersKt
                        .isSimplifiedScript();
        if (shouldShowDesc) {
            View adviceDesc = adviceVH.getAdviceDesc();
            if (adviceDesc != null) {
                adviceDesc.setVisibility(View.VISIBLE);
            }
            TextView adviceDesc2 = adviceVH.getAdviceDesc();
            if (adviceDesc2 != null) {
                adviceDesc2.setText(AppUtils.getIdentifierString(context,
                        phrase != null ? phrase.getShortDesc() : null, false));
            }
        } else {
            View adviceDesc3 = adviceVH.getAdviceDesc();
            if (adviceDesc3 != null) {
                adviceDesc3.setVisibility(View.GONE);
            }
        }
        int defaultLevel = AllergyHelper.DEFAULT_LEVEL;
        int phraseIcon = AllergyHelper
                .getIconRes(phrase != null ? phrase.getIcon() : null);
        // A result of 0 means the icon name matched nothing, and the image is cleared.
        if (phraseIcon != 0) {
            ImageView it = adviceVH.getAdviceIcon();
            if (it != null) {
                it.setImageResource(phraseIcon);
            }
        } else {
            ImageView it = adviceVH.getAdviceIcon();
            if (it != null) {
                it.setImageDrawable(null);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false; RecyclerView attaches the row.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_allergy_advice, parent, false);
        return new AdviceViewHolder(inflate);
    }
}
