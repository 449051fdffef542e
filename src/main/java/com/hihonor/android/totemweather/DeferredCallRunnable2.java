/*
 * Runnable that stores an opcode, a target and one argument, and on run forwards them to one of
 * thirty static helpers, casting both objects to the types that helper takes. One class serves
 * many callers: each caller chooses the opcode, so opcode and object types must agree or run
 * throws ClassCastException. Branches reach androidx helpers for browser, constraint layout,
 * resources, profile installer, Room and window, an ExoPlayer network observer, and ad SDK
 * classes. The call happens once per run and no state is kept between runs.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;

import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.dialog.InstallNotifyActivity;
import com.hihonor.adsdk.base.init.HnAdManager;
import com.hihonor.adsdk.base.widget.web.WebCommonActivity;
import com.hihonor.adsdk.reward.RewardActivity;

import java.util.List;

public final class DeferredCallRunnable2 implements Runnable {
    /**
     * Selects the branch in run; 0 to 28 each name a distinct call, and any other value falls to
     * the default branch.
     */
    public final int opcode;
    /**
     * Usually the receiver passed as the helper's first parameter; case 5 stores a Runnable here
     * and case 13 a String.
     */
    public final Object target;
    /**
     * Second parameter of the helper; its expected type depends on the opcode, and case 18 passes
     * it without a cast.
     */
    public final Object argument;

    public DeferredCallRunnable2(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Object argument = this.argument;
        Object target = this.target;
        switch (opcode) {
            // Cases 0 to 8 forward to library classes outside the ad SDK, each pairing its own
            // receiver type with one argument type.
            case 0:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) target, (Uri) argument);
                return;
            case 1:
                ViewTransition.a((ViewTransition) target, (View[]) argument);
                return;
            case 2:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) target, (Typeface) argument);
                return;
            case 3:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) argument);
                return;
            case 4:
                MultiInstanceInvalidationClient$callback$1.u((MultiInstanceInvalidationClient) target, (String[]) argument);
                return;
            case 5:
                // Order is swapped compared with most cases: the target is the Runnable and the
                // argument is the TransactionExecutor.
                TransactionExecutor.a((Runnable) target, (TransactionExecutor) argument);
                return;
            case 6:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(((ExtensionEmbeddingBackend.SplitListenerWrapper) target), (List) argument);
                return;
            case 7:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target, (WindowLayoutInfo) argument);
                return;
            case 8:
                NetworkTypeObserver.a((NetworkTypeObserver) target, (NetworkTypeObserver.Listener) argument);
                return;
            case 9:
                // The only case that takes an IBinder as its argument.
                com.hihonor.ads.identifier.b.a((com.hihonor.ads.identifier.b) target, (IBinder) argument);
                return;
            case 10:
                InstallNotifyActivity.a((InstallNotifyActivity) target, (View) argument);
                return;
            case 11:
                com.hihonor.adsdk.base.download.marketdownload.b.b((com.hihonor.adsdk.base.download.marketdownload.b) target, (com.hihonor.adsdk.base.download.g) argument);
                return;
            case 12:
                com.hihonor.adsdk.base.e.a.a((com.hihonor.adsdk.base.e.a) target, (List) argument);
                return;
            case 13:
                // Here the target is a plain String, paired with a QueryAdCountListener argument.
                com.hihonor.adsdk.base.f.b.h((String) target, (HnAdManager.QueryAdCountListener) argument);
                return;
            case 14:
                com.hihonor.adsdk.base.init.b.b((com.hihonor.adsdk.base.init.b) target, (Context) argument);
                return;
            case 15:
                com.hihonor.adsdk.base.init.f.a((com.hihonor.adsdk.base.init.f) target, (Context) argument);
                return;
            case 16:
                com.hihonor.adsdk.base.j.a.a((com.hihonor.adsdk.base.j.a) target, (com.hihonor.adsdk.base.j.c) argument);
                return;
            case 17:
                WebCommonActivity.e((WebCommonActivity) target, (View) argument);
                return;
            case 18:
                // The argument is passed as Object with no cast, so its type is not checked before
                // the helper runs.
                com.hihonor.adsdk.base.widget.web.a.a((com.hihonor.adsdk.base.widget.web.a) target, argument);
                return;
            case 19:
                // Cases 19 and 20 both route an error to a method named C on their receivers, one
                // typed as Exception and one as any Throwable.
                com.hihonor.adsdk.common.video.exo.b.a.C((com.hihonor.adsdk.common.video.exo.b.a) target, (Exception) argument);
                return;
            case 20:
                com.hihonor.adsdk.common.video.exo.c.a.C((com.hihonor.adsdk.common.video.exo.c.a) target, (Throwable) argument);
                return;
            case 21:
                com.hihonor.adsdk.common.video.f.a((com.hihonor.adsdk.common.video.f) target, (String) argument);
                return;
            case 22:
                com.hihonor.adsdk.common.video.h.j.e.a((com.hihonor.adsdk.common.video.h.j.e) target, (String) argument);
                return;
            case 23:
                com.hihonor.adsdk.common.video.i.b.a((com.hihonor.adsdk.common.video.i.b) target, (MediaPlayer) argument);
                return;
            case 24:
                // The target is the listener and the argument the InterstitialExpressAd handed to
                // it.
                com.hihonor.adsdk.interstitial.d.a.f((InterstitialAdLoadListener) target, (InterstitialExpressAd) argument);
                return;
            case 25:
                // Cases 25 to 28 each pass a BaseAd to a different receiver class.
                com.hihonor.adsdk.picturetextad.d.a.o((com.hihonor.adsdk.picturetextad.d.a) target, (BaseAd) argument);
                return;
            case 26:
                com.hihonor.adsdk.picturetextad.d.b.p((com.hihonor.adsdk.picturetextad.d.b) target, (BaseAd) argument);
                return;
            case 27:
                com.hihonor.adsdk.picturetextad.d.f.o((com.hihonor.adsdk.picturetextad.d.f) target, (BaseAd) argument);
                return;
            case 28:
                com.hihonor.adsdk.picturetextad.d.g.o((com.hihonor.adsdk.picturetextad.d.g) target, (BaseAd) argument);
                return;
            // Any opcode outside 0 to 28 lands here, so the target is cast to RewardActivity and a
            // ClassCastException follows unless it is one.
            default:
                RewardActivity.a((RewardActivity) target, (View) argument);
                return;
        }
    }
}
