/*
 * Chooses the splash image for foldable screens. On a fully unfolded large fold, the ad's expanded
 * image is loaded if its URL is non-empty, and isExpandAsset is set to true. In every other case,
 * the URL picked from the ad's regular image list is loaded, and the flag is set to false.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.Img;
import com.hihonor.adsdk.base.util.AdUtil;
import com.hihonor.adsdk.common.engine.EngineHolder;
import com.hihonor.adsdk.common.log.Logger2;

public class FoldImageView extends VerticalImageView {
    private static final String TAG = "FoldImageView";

    public FoldImageView(Context context) {
        super(context);
    }

    public FoldImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FoldImageView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Returns null when the ad has no expanded image, which bindImageView treats like an empty URL
     * and falls back.
     */
    private String getExpandImgUrl() {
        Img expandImg = AdUtil.getExpandImage(splashAd);
        if (expandImg == null) {
            return null;
        }
        return expandImg.getImgUrl();
    }

    @Override
    protected void bindImageView() {
        setDisplayMode(getDisplayMode());
        String expandImgUrl = getExpandImgUrl();
        // Use the expanded asset only on a fully unfolded large screen when one is available
        if (isBigFoldingScreenFull() && !TextUtils.isEmpty(expandImgUrl)) {
            isExpandAsset = true;
            Logger2.info(TAG, "bindImageView: expand asset big folding screen full or pad");
        } else {
            // The fallback overwrites the variable so that the single loadImage call below serves
            // both branches.
            expandImgUrl = EngineHolder.getImageUrl(splashAd.getImages());
            isExpandAsset = false;
            Logger2.info(TAG, "bindImageView: normal asset,isBigFoldingScreenFull is " + isBigFoldingScreenFull());
        }
        loadImage(expandImgUrl);
    }

    /**
     * Always false, so this view never asks for a blank layout area.
     */
    @Override
    protected boolean isLeaveBlankLayout() {
        return false;
    }
}
