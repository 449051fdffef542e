package com.hihonor.android.totemweather;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.base.player.HnSplashPlayerView;
import com.hihonor.adsdk.reward.SlideActionView;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;

/**
 * One class serves four unrelated callback interfaces. The type, fixed at construction, picks
 * which branch each method runs, so an instance is only meaningful for the interface its type was
 * chosen for.
 */
public final class DispatchAdapter implements Interpolator, Bundleable.Creator, CacheKeyFactory, com.hihonor.adsdk.common.e.g {
    public final int type;

    public DispatchAdapter(int i) {
        this.type = i;
    }

    @Override // com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
    public final String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.a(dataSpec);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // Types 7 to 14 and 16 each select a creator. Any other value, including 15, falls through
        // to VideoSize.
        switch (this.type) {
            case 7:
                return AudioAttributes.a(bundle);
            case 8:
                return TrackGroup.a(bundle);
            case 9:
                return AdPlaybackState.a(bundle);
            case 10:
                return AdPlaybackState.AdGroup.a(bundle);
            case 11:
                return Cue.a(bundle);
            case 12:
                return CueGroup.a(bundle);
            case 13:
                return TrackSelectionOverride.a(bundle);
            case 14:
                return TrackSelectionParameters.fromBundle(bundle);
            case 16:
                return ColorInfo.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        // Types 0 to 5 each select a curve. Any other value uses Transition.e.
        switch (this.type) {
            case 0:
                return Transition.c(f);
            case 1:
                return Transition.d(f);
            case 2:
                return Transition.a(f);
            case 3:
                return Transition.b(f);
            case 4:
                return Transition.g(f);
            case 5:
                return Transition.h(f);
            default:
                return Transition.e(f);
        }
    }

    @Override // com.hihonor.adsdk.common.e.g
    public final void hnadsa(Object obj) {
        // Handled types are 18 to 24, 27 and 28. Every other value casts obj to
        // MarginLayoutParams, so a mismatched type and argument throws ClassCastException.
        switch (this.type) {
            case 18:
                HnSplashPlayerView.c((ViewGroup.LayoutParams) obj);
                break;
            case 19:
                ((com.hihonor.adsdk.base.widget.b.a.a_2) obj).hnadsa();
                break;
            case 20:
                ((com.hihonor.adsdk.base.widget.b.a.a_2) obj).hnadsc();
                break;
            case 21:
                ((com.hihonor.adsdk.base.widget.b.a.a_2) obj).hnadsb();
                break;
            case 22:
                ((DislikeItemClickListener) obj).onCancel();
                break;
            case 23:
                ((DislikeItemClickListener) obj).onShow();
                break;
            // Type 24 runs the same call as type 22.
            case 24:
                ((DislikeItemClickListener) obj).onCancel();
                break;
            case 27:
                SlideActionView.cancelAnimatorAction((ObjectAnimator) obj);
                break;
            case 28:
                ((com.hihonor.adsdk.base.widget.action.d) obj).release();
                break;
            default:
                BaseSplashAdView.g((ViewGroup.MarginLayoutParams) obj);
                break;
        }
    }
}
