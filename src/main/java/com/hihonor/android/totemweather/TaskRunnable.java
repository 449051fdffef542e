/*
 * Runs one of several deferred actions chosen by kind, casting the three untyped fields to what
 * that action needs. Kind 13 downloads an image URL into a cache-directory file and hands an open
 * read-only descriptor to a callback. Kinds 14, 15, 18 and 19 forward their fields to static
 * helpers. Any other kind sends a string and a float array to the engine in target. Which field
 * carries which argument differs between constructors, so the caller must pair the constructor
 * with the kind.
 */
package com.hihonor.android.totemweather;

import android.os.ParcelFileDescriptor;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.card.medium.MediumTomorrowCardWeatherHomeView;
import com.hihonor.android.totemweather.utils.exposure.RecyclerViewExposureHelper;
import com.hihonor.android.totemweather.utils.exposure.RecyclerViewExposureHelper$bindRecyclerView$1;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.mage.MAGEEngineApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class TaskRunnable implements Runnable
{

    public final Object arg1;

    public final Object arg2;

    public final Object target;

    public final int kind;

    /**
     * Parameter order is kind, arg2, arg1, target; kind 13 reads arg1 as the URL and target as the
     * location string.
     */
    public TaskRunnable(int kind, Object arg2, String arg1, String target)
    {
        this.kind = kind;

        this.arg1 = arg1;
        this.target = target;
        this.arg2 = arg2;
    }


    public TaskRunnable(int kind, String arg1, Object target, Object arg2)
    {
        this.kind = kind;

        this.target = target;
        this.arg2 = arg2;
        this.arg1 = arg1;
    }

    public TaskRunnable(Object target, int kind, Object arg1, Object arg2)
    {
        this.kind = kind;

        this.target = target;

        this.arg1 = arg1;

        this.arg2 = arg2;
    }

    @Override
    public final void run()
    {
        switch(this.kind)
        {
            case 13:
            {
                String url = (String) this.arg1;
                String loc = (String) this.target;
                WeatherDataCallback callback = (WeatherDataCallback) this.arg2;
                ParcelFileDescriptor pfd = null;
                try {
                    // The file name comes from BitmapLoader.buildKey(url, loc); a file already
                    // present is reused with no network request.
                    File tmp = new File(WeatherApplication.getContext().getCacheDir(), BitmapLoader.buildKey(url, loc));
                    if (tmp.exists()) {
                        Logger2.d("WeatherData", "downloadImageAsync temp file exists ");
                        // 0x10000000 is ParcelFileDescriptor.MODE_READ_ONLY.
                        pfd = ParcelFileDescriptor.open(tmp, 0x10000000);
                        callback.sendFileDescriptor(pfd);
                        // The callback receives the open descriptor, and this path does not close
                        // it.
                        return;
                    }
                    File cacheDir = WeatherApplication.getContext().getCacheDir();
                    boolean dirReady;
                    try {
                        // The mkdirs result is ignored; only a thrown error marks the directory as
                        // not ready.
                        if (!cacheDir.isDirectory() || !cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        dirReady = true;
                    } catch (Throwable dirError) {
                        Logger2.e("FileUtil", "checkFileExist error :" + dirError.getMessage());
                        dirReady = false;
                    }
                    if (dirReady) {
                        // Cache files are cleaned with the location and current key only when the
                        // directory check did not throw, and before the new file is written.
                        FileUtil.cleanCacheFiles(WeatherApplication.getContext().getCacheDir(), loc, BitmapLoader.buildKey(url, loc));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // The timeouts are 5 s to connect and 10 s per read; a timeout throws and ends
                    // in the error callback.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    // try-with-resources closes both streams; data is copied in 8 KB chunks until
                    // read returns -1.
                    try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        while (true) {
                            int n = in.read(buf);
                            if (n == -1) {
                                break;
                            }
                            out.write(buf, 0, n);
                        }
                    } catch (Throwable downloadError) {
                        // A partial file is deleted so a later run cannot find it and send it
                        // through the exists() shortcut as if it were complete.
                        tmp.delete();
                        throw downloadError;
                    }
                    pfd = ParcelFileDescriptor.open(tmp, 0x10000000);
                    callback.sendFileDescriptor(pfd);
                } catch (Throwable error) {
                    try {
                        callback.sendResult("error :" + error.getMessage());
                    } catch (Throwable sendError) {
                        LogUtils.appendMessageAndLogError(sendError, new StringBuilder("error :"), "WeatherData");
                    }
                    // The descriptor is closed only if it was opened before the failure, for
                    // example when sendFileDescriptor itself threw.
                    if (pfd != null) {
                        try {
                            pfd.close();
                        } catch (Throwable closeError) {
                            LogUtils.appendMessageAndLogError(closeError, new StringBuilder("error :"), "WeatherData");
                        }
                    }

                }
                return;
            }
            case 14:
                AmsLogicManager amsLogicManager = (AmsLogicManager) this.target;

                AmsLogicManager.postSignListResult(amsLogicManager, (List) this.arg2, (String) this.arg1);
                return;
            case 15:
                MediumTomorrowCardWeatherHomeView mediumTomorrowCardWeatherHomeView = (MediumTomorrowCardWeatherHomeView) this.target;

                HwTextView hwTextView = (HwTextView) this.arg2;

                MediumTomorrowCardWeatherHomeView.setDressSuggestText(mediumTomorrowCardWeatherHomeView, hwTextView, (String) this.arg1);
                return;
            case 18:
                RecyclerView recyclerView = (RecyclerView) this.target;

                RecyclerViewExposureHelper helper = (RecyclerViewExposureHelper) this.arg1;

                RecyclerViewExposureHelper$bindRecyclerView$1 bindRecyclerView = (RecyclerViewExposureHelper$bindRecyclerView$1) this.arg2;

                RecyclerViewExposureHelper$bindRecyclerView$1.onDelayedScrollCheck(recyclerView, helper, bindRecyclerView);
                return;
            case 19:
                IpRaceResolver ipRaceResolver = (IpRaceResolver) this.target;

                IpRaceResolver.raceIps(ipRaceResolver, (List) this.arg2, (String) this.arg1);
                return;
            // Every kind not listed lands here, and it needs target to be the engine, arg1 a
            // String and arg2 a float[]; any other types throw ClassCastException.
            default:
                ((MAGEEngineApi) this.target).sendMessageToEngine((String) this.arg1, (float[]) this.arg2);
                return;
        }
    }
}
