/*
 * Caches an icon, a description text and an enclosing item view for one gallery row. They are
 * looked up once in the constructor, so an adapter's bind step only sets content on them.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;

final class GalleryViewHolder extends RecyclerView.ViewHolder {
    private ImageView galleryIcon;
    private TextView galleryDesc;
    private View galleryItemView;

    public GalleryViewHolder(View itemView) {
        super(itemView);
        galleryIcon = itemView.findViewById(R.id.allergy_gallery_icon_iv);
        galleryDesc = itemView.findViewById(R.id.allergy_gallery_desc_tv);
        // gallery_item_view is stored as a plain View, so only View-level operations such as
        // visibility or click listeners apply to it.
        galleryItemView = itemView.findViewById(R.id.gallery_item_view);
    }

    public TextView getGalleryDesc() {
        return galleryDesc;
    }

    public ImageView getGalleryIcon() {
        return galleryIcon;
    }

    public View getGalleryItemView() {
        return galleryItemView;
    }
}
