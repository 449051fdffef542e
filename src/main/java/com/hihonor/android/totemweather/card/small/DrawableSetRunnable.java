/*
 * Puts the travel assist card's placeholder foreground image back in place when run. run gets the
 * right-to-left or left-to-right drawable from the owner's home view resources and sets it on
 * imageView. It then sets tag -1 on the home view's own assist image view, which it reads through
 * SmallTravelWeatherAssistHomeView.getImageView. setPathPic skips a reload only when the tag is an
 * equal String key, so the Integer -1 makes the next setPathPic call request the image again.
 */
package com.hihonor.android.totemweather.card.small;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class DrawableSetRunnable implements Runnable
{
    /**
     * Chooses a switch branch in run; case 0 and the default branch carry out the same steps.
     */
    public final int action;

    /**
     * Gives the home view whose context resolves the drawables and whose assist image view gets
     * the tag.
     */
    public final ImageTarget owner;

    public final HwImageView imageView;

    public DrawableSetRunnable(ImageTarget imageTarget, HwImageView hwImageView, int i)
    {
        this.action = i;
        this.owner = imageTarget;
        this.imageView = hwImageView;
    }

    @Override
    public final void run()
    {
        switch (this.action)
        {
            case 0:
            {
                final ImageTarget imageTarget = this.owner;
                final SmallTravelWeatherAssistHomeView holder = imageTarget.homeView;
                final HwImageView hwImageView = this.imageView;
                // BuildersKt.isRtl() picks the _rl drawable for right-to-left layouts and the
                // plain drawable otherwise.
                if (BuildersKt.isRtl())
                {
                    hwImageView.setImageDrawable(
                            imageTarget.homeView.getContext().getResources().getDrawable(
                                    R.drawable.travel_weather_assist_fg_rl, null));
                }
                else
                {
                    hwImageView.setImageDrawable(
                            imageTarget.homeView.getContext().getResources().getDrawable(
                                    R.drawable.travel_weather_assist_fg, null));
                }
                // The tag goes on the home view's assist image view, which setPathPic later
                // compares against its String key.
                SmallTravelWeatherAssistHomeView.getImageView(holder).setTag(-1);
            }
            break;
            default:
            {
                final ImageTarget imageTarget2 = this.owner;
                final SmallTravelWeatherAssistHomeView holder = imageTarget2.homeView;
                final HwImageView hwImageView = this.imageView;
                if (BuildersKt.isRtl())
                {
                    hwImageView.setImageDrawable(
                            imageTarget2.homeView.getContext().getResources().getDrawable(
                                    R.drawable.travel_weather_assist_fg_rl, null));
                }
                else
                {
                    hwImageView.setImageDrawable(
                            imageTarget2.homeView.getContext().getResources().getDrawable(
                                    R.drawable.travel_weather_assist_fg, null));
                }
                SmallTravelWeatherAssistHomeView.getImageView(holder).setTag(-1);
            }
            break;
        }
    }
}
