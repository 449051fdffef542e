/*
 * Defers one of several view, network or engine actions until run() is called. The kind chosen at
 * construction picks a switch branch; that branch casts the first object to its target and the
 * second object to its argument. Branches 4, 5 and 9 update views by replacing a bitmap, setting a
 * clipped search query and animating a popup in. Branch 12 makes a blocking HTTP pre-connect,
 * branches 13 and 14 call MAGEEngineApi, and the others forward to static helpers. Each runnable
 * holds only its own three final fields, so instances share no state.
 */
package com.hihonor.android.totemweather;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView;

import com.hihonor.android.totemweather.entity.secondview.SecondCalendarInfo;
import com.hihonor.android.totemweather.utils.exposure.RecyclerViewExposureHelper;
import com.hihonor.android.totemweather.view.home.HomeTidalView;
import com.hihonor.android.totemweather.view.second.CalendarWeatherSecondView;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;
import com.hihonor.hm.httpdns.DnsManager;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;
import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.MAGESurfaceView;
import com.dorbebex.mage.weather.runtimeshader.FrameBuffer;

import java.io.IOException;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import kotlin.Pair;

public final class ActionRunnable2 implements Runnable {
    /**
     * Branch selector for run(). It must match the runtime types of first and second, or the casts
     * in run() throw ClassCastException.
     */
    public final int kind;
    /**
     * Target of the action: the receiver or first argument of the chosen call.
     */
    public final Object first;
    /**
     * Argument of the action, cast in run() to the type the chosen branch expects.
     */
    public final Object second;

    public ActionRunnable2(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 2:
                AmsLogicManager.signVisitorStatic((AmsLogicManager) obj2, (List) obj);
                return;
            case 3:
                AmsLogicManager.queryVisitorGray((AmsLogicManager) obj2, (String) obj);
                return;
            case 4: {
                ImageView imageView = (ImageView) obj2;
                Bitmap bitmap = (Bitmap) obj;
                Drawable drawable = imageView.getDrawable();
                // Recycle the previously shown bitmap unless it is the one being set
                if (drawable instanceof BitmapDrawable) {
                    Bitmap oldBitmap = ((BitmapDrawable) drawable).getBitmap();
                    // The null check covers a BitmapDrawable that has no bitmap, and the
                    // isRecycled check avoids recycling a bitmap that was already freed.
                    if (oldBitmap != null && !oldBitmap.isRecycled() && oldBitmap != bitmap) {
                        oldBitmap.recycle();
                    }
                }
                imageView.setImageBitmap(bitmap);
                return;
            }
            case 5: {
                SearchView searchView = (HwSearchView) obj2;
                String str = (String) obj;
                // Queries longer than 50 characters are cut to their first 50, so a 60-character
                // string keeps characters 0 to 49.
                if (str.length() > 50) {
                    str = str.substring(0, 50);
                }
                // Passing false sets the text without submitting the query.
                searchView.setQuery(str, false);
                return;
            }
            case 6:
                RecyclerViewExposureHelper.onCheckExposureDelayed((LongValue) obj2, (RecyclerViewExposureHelper) obj);
                return;
            case 7:
                HomeTidalView.bindDetailItems((HomeTidalView) obj2, (HomeTidalBean) obj);
                return;
            case 8:
                CalendarWeatherSecondView.updateCalendarText((CalendarWeatherSecondView) obj2, (SecondCalendarInfo) obj);
                return;
            case 9: {
                PopupWindow popupWindow = (PopupWindow) obj2;
                int[] location = (int[]) obj;
                float x = location[0];
                float y = location[1];
                // The Pair only boxes and then unboxes the two floats, so for {120, 300} the pivot
                // becomes (120.0, 300.0).
                Pair pair = new Pair<>(x, y);
                float pivotX = ((Number) pair.component1()).floatValue();
                float pivotY = ((Number) pair.component2()).floatValue();
                popupWindow.getContentView().setPivotX(pivotX);
                popupWindow.getContentView().setPivotY(pivotY);
                // Animates from the content view's current alpha and scale to 1.0 over 150 ms.
                popupWindow.getContentView().animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(150L).start();
                return;
            }
            case 10:
                BaseGWView.a((BaseGWView) obj2, (Configuration) obj);
                return;
            case 11:
                DnsManager.b((DnsManager) obj2, (String[]) obj);
                return;
            case 12: {
                OkHttpClient client = (OkHttpClient) obj2;
                Request request = (Request) obj;
                try {
                    // execute() blocks the running thread until the response arrives. The response
                    // is closed at once, which releases its resources.
                    client.newCall(request).execute().close();
                } catch (IOException e) {
                    // Failures are only logged; nothing is retried or reported to the caller.
                    Logger2.error("PreConnectManager", "pre connect error:" + e.getMessage());
                }
                return;
            }
            // Branches 13 and 14 act on the engine held in first: 13 sets its render mode and 14
            // passes the raw bytes through unchanged.
            case 13:
                ((MAGEEngineApi) obj2).setRenderMode((MAGESurfaceView.MAGERenderMode) obj);
                return;
            case 14:
                ((MAGEEngineApi) obj2).sendMessageToEngine((byte[]) obj);
                return;
            // Covers every kind other than 2 to 14, not only the next number.
            default:
                ((FrameBuffer.OnImageReadyCallback) obj2).onImageReady((Bitmap) obj);
                return;
        }
    }
}
