/*
 * Binds the version footer card: a vendor icon, vendor text, app version text and a spacer whose
 * margins depend on freeform window mode. Views are held in LazyValue wrappers from LazyFactory
 * and read through getValue. bindVersion posts a PostRunnable carrying this holder and the icon
 * resource on the image view, so that work runs later on the view's thread. adjustIconSize sizes
 * the icon from the vendor text's measured height and then posts a HolderRunnable.
 * adjustSecondaryTextSize brings the secondary text size halfway to the vendor text size.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LocaleUtils;
import com.hihonor.android.totemweather.PostRunnable;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.LazyFactory;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.WeatherIconItem;
import com.hihonor.android.totemweather.ViewFieldSupplier;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class HomeVersionViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_POSITION = 0;
    private final LazyValue imageHolder$delegate;
    private final LazyValue vendorTextHolder$delegate;
    private final LazyValue secondaryTextHolder$delegate;
    private final LazyValue versionTextHolder$delegate;
    private final LazyValue spacerHolder$delegate;

    public HomeVersionViewHolder(View displayView) {
        super(displayView);
        this.imageHolder$delegate = LazyFactory.create(new ViewFieldSupplier(displayView, 0));
        this.vendorTextHolder$delegate = LazyFactory.create(new ViewFieldSupplier(displayView, 1));
        this.secondaryTextHolder$delegate = LazyFactory.create(new ViewFieldSupplier(displayView, 2));
        this.versionTextHolder$delegate = LazyFactory.create(new ViewFieldSupplier(displayView, 3));
        this.spacerHolder$delegate = LazyFactory.create(new ViewFieldSupplier(displayView, 4));
    }

    // Sizes the vendor icon to the height of the vendor text, keeping the drawable's aspect ratio.
    public static void adjustIconSize(HomeVersionViewHolder holder, int iconRes) {
        Drawable drawable = ContextCompat.getDrawable(holder.itemView.getContext(), iconRes);
        // A missing drawable gives a ratio of 1 (1/1); an intrinsic size of 120x40 gives 3.
        float aspectRatio = (float) (drawable != null ? drawable.getIntrinsicWidth() : 1)
                / (drawable != null ? drawable.getIntrinsicHeight() : 1);
        Preconditions.checkNotNullExpressionValue(holder.vendorTextHolder$delegate.getValue(), "getValue(...)");
        // The height is the vendor text height plus 10 px, times 0.6 when the locale shrinks
        // icons. A text height of 40 gives 50, or 30 when shrunk. Before layout the measured
        // height is 0, which gives 10 or 6.
        int iconHeight = (int) ((((HwTextView) holder.vendorTextHolder$delegate.getValue()).getHeight() + 10)
                * (LocaleUtils.shouldShrinkIcon() ? 0.6F : 1.0F));
        holder.getImageView().getLayoutParams().height = iconHeight;
        ViewGroup.LayoutParams layoutParams = holder.getImageView().getLayoutParams();
        float heightValue = iconHeight;
        // The width keeps the aspect ratio, so ratio 3 with height 30 gives 90.
        layoutParams.width = (int) (aspectRatio * heightValue);
        holder.getImageView().requestLayout();
        // FIT_XY stretches the drawable to the box, and the box was just sized to the drawable's
        // ratio.
        holder.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
        if (LocaleUtils.shouldShrinkIcon()) {
            ViewGroup.LayoutParams currentParams = holder.getImageView().getLayoutParams();
            LinearLayout.LayoutParams linearParams = currentParams instanceof LinearLayout.LayoutParams
                    ? (LinearLayout.LayoutParams) currentParams : null;
            if (linearParams != null) {
                // The bottom margin is a fifth of the icon height, e.g. 6 px for a height of 30.
                // It is set only when the params are LinearLayout ones.
                linearParams.bottomMargin = (int) (heightValue * 0.2F);
                holder.getImageView().setLayoutParams(linearParams);
            }
        }
        holder.getImageView().post(new HolderRunnable(holder, 2));
    }

    // Moves the secondary text size halfway towards the vendor text size.
    public static void adjustSecondaryTextSize(HomeVersionViewHolder holder) {
        Preconditions.checkNotNullExpressionValue(holder.vendorTextHolder$delegate.getValue(), "getValue(...)");
        HwTextView vendorText = (HwTextView) holder.vendorTextHolder$delegate.getValue();
        // Both sizes are converted from px to dp by dividing by density, so the DIP setTextSize
        // below uses the same unit. Vendor 16 dp and secondary 12 dp give (12-16)/2+16 = 14 dp.
        float vendorSize = vendorText.getTextSize() / vendorText.getResources().getDisplayMetrics().density;
        Preconditions.checkNotNullExpressionValue(holder.secondaryTextHolder$delegate.getValue(), "getValue(...)");
        HwTextView secondaryText = (HwTextView) holder.secondaryTextHolder$delegate.getValue();
        float secondarySize = secondaryText.getTextSize() / secondaryText.getResources().getDisplayMetrics().density;
        // Skipped when the sizes match; each repeated call moves the secondary size halfway again.
        if (secondarySize != vendorSize) {
            Preconditions.checkNotNullExpressionValue(holder.secondaryTextHolder$delegate.getValue(), "getValue(...)");
            ((HwTextView) holder.secondaryTextHolder$delegate.getValue()).setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    ((secondarySize - vendorSize) / 2 + vendorSize) * 1.0F);
            Preconditions.checkNotNullExpressionValue(holder.secondaryTextHolder$delegate.getValue(), "getValue(...)");
            ((HwTextView) holder.secondaryTextHolder$delegate.getValue()).requestLayout();
        }
    }

    private final ImageView getImageView() {
        Preconditions.checkNotNullExpressionValue(this.imageHolder$delegate.getValue(), "getValue(...)");
        return (ImageView) this.imageHolder$delegate.getValue();
    }

    /**
     * Only WeatherIconItem cards are bound. An icon resource of -1 hides the image, and the post
     * below still runs with that -1.
     */
    public final void bindVersion(View view, BaseCard card) {
        if (card instanceof WeatherIconItem) {
            if (((WeatherIconItem) card).getIconRes() != -1) {
                getImageView().setImageResource(((WeatherIconItem) card).getIconRes());
                getImageView().setVisibility(View.VISIBLE);
            } else {
                getImageView().setVisibility(View.GONE);
            }
            Preconditions.checkNotNullExpressionValue(this.vendorTextHolder$delegate.getValue(), "getValue(...)");
            ((HwTextView) this.vendorTextHolder$delegate.getValue()).setText(
                    view.getContext() == null ? null : view.getContext().getString(R.string.vendar_extra, view.getContext().getString(((WeatherIconItem) card).getTextRes())));
            Preconditions.checkNotNullExpressionValue(this.versionTextHolder$delegate.getValue(), "getValue(...)");
            ((TextView) this.versionTextHolder$delegate.getValue()).setText(
                    view.getContext() == null ? null : view.getContext().getString(R.string.weather_version_new, AppUtils.getVersionName(view.getContext())));
            getImageView().post(new PostRunnable(this, ((WeatherIconItem) card).getIconRes(), 5));
            ViewGroup.LayoutParams layoutParams = null;
            Preconditions.checkNotNullExpressionValue(this.spacerHolder$delegate.getValue(), "getValue(...)");
            ViewGroup.LayoutParams layoutParams2 = ((View) this.spacerHolder$delegate.getValue()).getLayoutParams();
            // Margins change only when the spacer's params are margin params. The top margin is
            // dimen_20dp, and the bottom margin is dimen_32dp in freeform window mode, else
            // dimen_16dp.
            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                layoutParams = layoutParams2;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (marginLayoutParams != null) {
                marginLayoutParams.topMargin = (int) view.getContext().getResources().getDimension(R.dimen.dimen_20dp);
                int spacerHeight = AppUtils.isFreeformWindowMode() ?
                        (int) view.getContext().getResources().getDimension(R.dimen.dimen_32dp) :
                        (int) view.getContext().getResources().getDimension(R.dimen.dimen_16dp);
                marginLayoutParams.bottomMargin = spacerHeight;
            }
        }
    }
}
