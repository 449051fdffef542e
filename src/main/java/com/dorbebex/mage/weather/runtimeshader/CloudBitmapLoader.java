/*
 * Loads a cloud background image from the app's assets on a worker thread, then on the main thread
 * stores it in the CloudBlend it was built with and, when that CloudBlend already has a shader,
 * sets it as the cloud texture.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Build;

import com.hihonor.android.totemweather.WeatherShaderUtil;
import com.dorbebex.mage.weather.LogUtil;

import java.io.InputStream;

public final class CloudBitmapLoader extends AsyncTask {
    public final CloudBlend cloudBlend;
    public CloudBitmapLoader(CloudBlend cloudBlend) {
        super();
        this.cloudBlend = cloudBlend;
    }


    @Override
    public final Object doInBackground(Object[] objArray) {
        // Only the first execute argument is read, as an asset path. A failed open or decode
        // prints the stack trace and returns null, which onPostExecute ignores.
        String url = (String) objArray[0];
        AssetManager assetManager = cloudBlend._context.getAssets();
        Bitmap bitMap = null;
        try (InputStream is = assetManager.open(url)) {
            bitMap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitMap;
    }


    @Override
    public final void onPostExecute(Object o) {
        Bitmap bitmap = (Bitmap) o;
        if (bitmap != null) {
            cloudBlend._cloudBg = bitmap;
            BitmapShader bitmapShader = new BitmapShader(cloudBlend._cloudBg, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // If _shader is still null, the bitmap stays in _cloudBg but _loadCloudBgDone is not
            // set here.
            if (cloudBlend._shader != null && Build.VERSION.SDK_INT >= 33) {
                LogUtil.i("CloudBlend", "[mage-weather] set bitmap to shader");
                WeatherShaderUtil.setCloudTexture(cloudBlend._shader, bitmapShader);
                cloudBlend._loadCloudBgDone = true;
            }
        }
    }
}
