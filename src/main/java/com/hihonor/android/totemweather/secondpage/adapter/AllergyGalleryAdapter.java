/*
 * Shows pollen gallery images with captions, where each item is a tag string. The image URL for a
 * tag is the ALLERGY_GALLERY_URL string with the tag and a .webp suffix appended. Glide loads it
 * with a placeholder, an error drawable and rounded corners. The caption comes from
 * AllergyHelper.getPollenGalleryTextRes for the same tag. Position decides the padding, so the
 * outer edges of the list get more space than the gaps between items.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.R;

import java.util.List;

public final class AllergyGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    /**
     * May be null, which gives zero items.
     */
    private List urls;

    public AllergyGalleryAdapter(Context context, List urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public final int getItemCount() {
        List list = urls;
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder galleryVH = (GalleryViewHolder) holder;
        List list = urls;
        String tag = list != null ? (String) list.get(position) : null;
        int defaultLevel = AllergyHelper.DEFAULT_LEVEL;
        Context context = this.context;
        // For a tag "birch" the URL is the base string followed by "birch.webp"; a null or empty
        // tag, or a null context, gives an empty URL instead.
        String url =
                context != null && !(tag == null || tag.length() == 0) ? context
                        .getString(R.string.ALLERGY_GALLERY_URL) + tag + ".webp"
                        : "";
        // The first item gets 12dp left and 4dp right, the last gets 4dp left and 12dp right, and
        // middle items get 4dp on both sides, all with 12dp top and bottom. Neighbours therefore
        // sit 8dp apart, and a one-item list gets only the first-item padding.
        if (position == 0) {
            View galleryItemView = galleryVH.getGalleryItemView();
            if (galleryItemView != null) {
                galleryItemView.setPadding(AppUtils.dpToPxInt(context, 12.0F),
                        AppUtils.dpToPxInt(context, 12.0F),
                        AppUtils.dpToPxInt(context, 4.0F),
                        AppUtils.dpToPxInt(context, 12.0F));
            }
        } else {
            List list2 = urls;
            int lastPos = (list2 != null ? list2.size() : 0) - 1;
            if (position == lastPos) {
                View galleryItemView2 = galleryVH.getGalleryItemView();
                if (galleryItemView2 != null) {
                    galleryItemView2.setPadding(AppUtils.dpToPxInt(context, 4.0F),
                            AppUtils.dpToPxInt(context, 12.0F),
                            AppUtils.dpToPxInt(context, 12.0F),
                            AppUtils.dpToPxInt(context, 12.0F));
                }
            } else {
                View galleryItemView3 = galleryVH.getGalleryItemView();
                if (galleryItemView3 != null) {
                    galleryItemView3.setPadding(AppUtils.dpToPxInt(context, 4.0F),
                            AppUtils.dpToPxInt(context, 12.0F),
                            AppUtils.dpToPxInt(context, 4.0F),
                            AppUtils.dpToPxInt(context, 12.0F));
                }
            }
        }
        ImageView tmpIcon = galleryVH.getGalleryIcon();
        if (tmpIcon != null) {
            // Glide.with(context) ties the request to that context's lifecycle, and into(tmpIcon)
            // replaces any earlier request on the same recycled view.
            RequestBuilder roundRadius = (RequestBuilder) ((RequestBuilder) Glide.with(context).load(url)
                    .placeholder(R.drawable.allergy_replace_holder_icon))
                    .error(R.drawable.allergy_replace_holder_icon);
            Resources resources = context.getResources();
            RequestBuilder thumbnail =
                    (RequestBuilder) roundRadius.transform(new RoundedCorners((int) resources.getDimension(
                            R.dimen.dimen_8dp)));
            thumbnail.into(tmpIcon);
        }
        int galleryTypeTextRes = AllergyHelper.getPollenGalleryTextRes(tag);
        // A result of 0 means the tag has no caption, and the text is cleared.
        TextView galleryDesc = galleryVH.getGalleryDesc();
        if (galleryDesc != null) {
            galleryDesc.setText(galleryTypeTextRes != 0 ? context.getString(galleryTypeTextRes) : "");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the row.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_allergy_gallery, parent, false);
        return new GalleryViewHolder(inflate);
    }
}
