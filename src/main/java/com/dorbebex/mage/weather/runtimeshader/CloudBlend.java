/*
 * Drives a horizontally drifting cloud overlay on a view. It does this by feeding time, size,
 * alpha and brightness values into a runtime shader and re-applying that shader as the view's
 * render effect on every animation frame. startAnimation filters the weather type and snapshots
 * the view size. It then lets setCloudingingShader pick a texture and compute the cloud geometry
 * once per initialization. Finally it runs an endless show animator that fades the cloud in.
 * stopAnimation clears the initialization flag and swaps the show animator for a short disappear
 * animator that fades from the alpha reached so far. recycle releases the loaded texture. All of
 * these share the shader, view, timing and alpha fields, so the order start, stop, recycle
 * matters.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.annotation.SuppressLint;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RuntimeShader;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.hihonor.android.totemweather.AnimatorValueConsumer;
import com.hihonor.android.totemweather.CloudShaderUtil;
import com.dorbebex.mage.weather.LogUtil;
import com.dorbebex.mage.weather.MageWeatherEngine;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds one shader and one target view; a new startAnimation or stopAnimation cancels whatever
 * animator was running before.
 */
public class CloudBlend {
    private static final String TAG = "CloudBlend";

    /**
     * Length of one cycle of the show animator; the animator repeats forever, so this only sets
     * how often a new cycle begins, not when the fade-in ends.
     */
    private static final long ANIMATION_DURATION = 1000;
    /**
     * The stop fade runs over this many milliseconds, so the cloud goes from its current alpha to
     * zero in a fifth of a second.
     */
    private static final long DISAPPEAR_ANIMATION_DURATION = 200;

    /**
     * While false, the next show-animator update is dropped and the flag is flipped; nothing here
     * sets it back to false.
     */
    private boolean _skipFrame = false;
    private boolean _initialized = false;
    RuntimeShader _shader = null;
    ValueAnimator _animator = null;
    ValueAnimator _disappearAnimator = null;

    /**
     * Alpha last sent to the shader. The fade-out captures it, so a stop mid-fade starts from the
     * partly visible value rather than jumping.
     */
    private float _curCloudAlpha = 1.0f;
    /**
     * Upper bound for the fade-in, chosen per weather and night (for example snow by day ends at
     * 1.0 × 1.2 = 1.2).
     */
    private float _targetAlpha = 1.0f;
    View _cloudView = null;
    /**
     * -1 means no start yet. Shader time is measured from here, so keeping it across restarts
     * keeps the cloud's drift position continuous.
     */
    private long _cloudStartTime = -1;
    /**
     * Snapshotted from the view when startAnimation runs; if the view is not laid out yet these
     * stay 0.
     */
    private float _viewWidth = 0.0f;
    private float _viewHeight = 0.0f;

    //云图原始尺寸
    private static final float PARLY_CLOUDY_SIZEX = 679.0f;
    private static final float PARLY_CLOUDY_SIZEY = 320.0f;

    private static final float MOSTLY_CLOUDY_FG1_SIZEX = 583.0f;
    private static final float MOSTLY_CLOUDY_FG1_SIZEY = 274.0f;

    private static final float OVERCAST_FG3_SIZEX = 441.0f;
    private static final float OVERCAST_FG3_SIZEY = 224.0f;

    private static final float SNOW_FG1_SIZEX = 500.0f;
    private static final float SNOW_FG1_SIZEY = 255.0f;

    private static final float RAIN_WUYUN_SIZEX = 347.0f;
    private static final float RAIN_WUYUN_SIZEY = 152.0f;

    private MageWeatherEngine.WeatherType _weatherType;

    /**
     * Cloud size in view pixels, produced by caculateCloudParas and sent to the shader as
     * cloudSizeX/cloudSizeY.
     */
    private float _cloudSizeX;
    private float _cloudSizeY;
    /**
     * Texture pixels per view pixel; width and height scales are always kept equal, so the texture
     * is never stretched.
     */
    private float cloudWScale;
    private float cloudHScale;
    private float _cloudOffsetY = 0.0f; //云整体的Y偏移
    private float _brightenRatio = 1.0f;

    /**
     * Per-channel RGB multipliers; the array is reused and its values overwritten in each weather
     * branch before being passed to the shader.
     */
    private float[] _nightBrightenRatio = {1.0f, 1.0f, 1.0f};

    private final boolean ENABLE_EFFECT = true; // 总是 true
    /**
     * Cubic Bezier easing shared by the show and disappear animators.
     */
    private static final Interpolator CUBIC_BEZIER_INTERPOLATOR_33_33 = new PathInterpolator(.33f, 0f, .67f, 1f);
    Bitmap _cloudBg = null;
    boolean _loadCloudBgDone = false;
    /**
     * Pending asynchronous texture load; it is cancelled before a new one starts, so a late result
     * from an earlier weather does not race the current one.
     */
    CloudBitmapLoader _currentLoadTask = null;
    private final String shaderSource2 = "uniform shader uContent;\nuniform float uTime;\nuniform vec2 uResolution;\nuniform shader uCloudBg;\nuniform vec2 uCloudBgOffset;\nuniform float uCloudSpeed;\nuniform float cloudWScale;\nuniform float cloudHScale;\nuniform vec2 scale;\nuniform float cloudSizeX;\nuniform float cloudSizeY;\nuniform float uIsNight;\nuniform float uBrightenRatio;\nuniform vec3 uNightBrightenRatio;\nuniform float uCloudAlpha;\nvec4 main(vec2 coordinates) {\n   vec2  cloudSize     = vec2(cloudSizeX, cloudSizeY);\n   float totalDistance = uResolution.x + cloudSize.x;\n   float elapsed       = uTime * uCloudSpeed;\n   float startLeft     = uResolution.x * 0.75 - cloudSize.x * 0.5 + uCloudBgOffset.x;\n   float firstLoopLen  = startLeft + cloudSize.x;  // \u8d70\u5b8c\u8fd9\u6bb5\u8ddd\u79bb\u540e\u4e91\u5c31\u5b8c\u5168\u79bb\u5f00\u5de6\u4fa7\n   float leftX;\n   if (elapsed <= firstLoopLen) {\n       // \u53ea\u5728\u7b2c\u4e00\u6b21\u5faa\u73af\u4f7f\u7528\uff1a\u4ece startLeft \u4f4d\u7f6e\u5f80\u5de6\u5e73\u6ed1\u79fb\u52a8\n       leftX = startLeft - elapsed;\n   } else {\n       // \u4e4b\u540e\u90fd\u662f\u4ece\u53f3\u4fa7\uff08x = uResolution.x\uff09\u91cd\u65b0\u8fdb\u5165\n       float loopDistance = mod(elapsed - firstLoopLen, totalDistance);\n       leftX = uResolution.x - loopDistance + uCloudBgOffset.x;\n   }\n     //\u7b2c\u4e00\u5f20\u4e91\n    float leftY = uCloudBgOffset.y;\n    bool inCloud1 = coordinates.x >= leftX && coordinates.x <= (leftX + cloudSize.x)\n                 && coordinates.y >= leftY && coordinates.y <= (leftY + cloudSize.y);\n    vec4 text = uContent.eval(coordinates).rgba;\n    float finalAlpha = uCloudAlpha;\n    vec4 result = text;\n    if (inCloud1){\n        float cloudPixelX = coordinates.x - leftX;\n        float cloudPixelY = coordinates.y - leftY;\n        vec2 cloudPixelCoord = vec2(cloudPixelX * cloudWScale, cloudPixelY * cloudHScale);\n        cloudSize = vec2(cloudSize.x * cloudWScale, cloudSize.y * cloudHScale);\n        cloudPixelCoord -= cloudSize * 0.5;\n        cloudPixelCoord *= scale;\n        cloudPixelCoord += cloudSize * 0.5;\n        vec4 cloudBg = uCloudBg.eval(cloudPixelCoord) * finalAlpha;\n        if(uIsNight > 0.9) cloudBg *= vec4(uNightBrightenRatio.x, uNightBrightenRatio.y, uNightBrightenRatio.z, 1.25); \n        else{ cloudBg *= vec4(uBrightenRatio, uBrightenRatio, uBrightenRatio, 1.0); }\n        result = cloudBg; \n    }\n    return result;\n}\n";
    Context _context;


    public CloudBlend(Context context){
        _context = context;
    }

    /**
     * 以 NOON_PHASE 启动云动画
     *
     * @param cloudView 用来确定云图宽高到屏幕比例
     */
    public void startAnimation(View cloudView, MageWeatherEngine.WeatherType weatherType, boolean isNight, boolean isWeatherChanged) {
        // Convenience overload that assumes the noon phase, which affects the day brightness
        // chosen for partly cloudy and cloudy skies.
        startAnimation(cloudView, weatherType, isNight, isWeatherChanged, MageWeatherEngine.DayPhase.NOON_PHASE);
    }

    @SuppressLint("LongLogTag")
    public void startAnimation(View cloudView, MageWeatherEngine.WeatherType weatherType, boolean isNight, boolean isWeatherChanged, MageWeatherEngine.DayPhase phase) {
        Log.i(TAG, "[mage-weather] startAnimation view: " + cloudView + ", weatherType:" + weatherType + ", isNight:" + isNight + ", resetTime:" + isWeatherChanged + ", phase:" + phase + "," + this);
        if (cloudView == null) {
            LogUtil.i(TAG, "[mage-weather] cloudblend view is null");
            return;
        }

        // Only rain, snow, overcast, partly cloudy and cloudy pass; any other type returns before
        // the view, size or start time is touched.
        if (weatherType != MageWeatherEngine.WeatherType.THUNDERSHOWER && weatherType != MageWeatherEngine.WeatherType.RAINY
                && weatherType != MageWeatherEngine.WeatherType.HEAVYRAIN && weatherType != MageWeatherEngine.WeatherType.MIDDLE_RAIN
                && weatherType != MageWeatherEngine.WeatherType.HEAVYSNOW && weatherType != MageWeatherEngine.WeatherType.MIDDLE_SNOW && weatherType != MageWeatherEngine.WeatherType.SNOW
                && weatherType != MageWeatherEngine.WeatherType.OVERCAST && weatherType != MageWeatherEngine.WeatherType.PARTLY_CLOUDY && weatherType != MageWeatherEngine.WeatherType.CLOUDY) {
            Log.i(TAG, "weather startCloudBlendAnimation, weatherType is not supported");
            return;
        }

        LogUtil.i(TAG, "[mage-weather] startAnimation");
        _viewWidth = cloudView.getWidth();
        _viewHeight = cloudView.getHeight();
        Log.i(TAG, "[mage-weather] _viewWidth:" + _viewWidth + ", _viewHeight:" + _viewHeight);
        _cloudView = cloudView;
        // The drift clock restarts only when the weather changed or on the very first start;
        // otherwise the cloud resumes where it was.
        if (isWeatherChanged || _cloudStartTime == -1) {
            _cloudStartTime = System.currentTimeMillis();
        }

        int version = Build.VERSION.SDK_INT;
        Log.i(TAG, "[mage-weather] Build.VERSION.SDK_INT:" + version + ", Build.VERSION_CODES.TIRAMISU:" + Build.VERSION_CODES.TIRAMISU);
        //只支持API33及以上
        if (version< Build.VERSION_CODES.TIRAMISU)
            return;

        Log.i(TAG, "[mage-weather] _animator:" + _animator + ", _disappearAnimator:" + _disappearAnimator);
        // Cancelling both animators first keeps two update listeners from writing to the same
        // shader and view at once.
        if (_animator != null) {
            _animator.cancel();
        }
        if (_disappearAnimator != null) {
            _disappearAnimator.cancel();
        }

        // This must run before the alpha reset below: it sets _targetAlpha, and it also sets
        // _curCloudAlpha, which is then forced back to 0 so the fade always begins invisible.
        setCloudingingShader(weatherType, isNight, phase);

        //show
        _animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        _animator.setDuration(ANIMATION_DURATION);
        _animator.setInterpolator(CUBIC_BEZIER_INTERPOLATOR_33_33);
        _curCloudAlpha = 0.0f;
        _animator.addUpdateListener(animation -> {
            if (!_skipFrame) {
                _skipFrame = true;
                return;
            }
            if (_shader == null) {
                return;
            }
            //延时850毫秒开始透明度变换
            float currentPlayTime = (float) animation.getCurrentPlayTime();
            // The alpha stays 0 for the first 850 ms and then rises 1 per second; for example at
            // 1350 ms it is 0.5, and a day target of 1.0 is reached at 1850 ms.
            float temp = currentPlayTime < 850.0f ? 0.0f : (currentPlayTime - 850.0f) / 1000.0f;
            // Capping by _targetAlpha keeps night (0.8) and overcast (0.92 or 0.736) clouds from
            // overshooting.
            float alpha = Math.min(temp, _targetAlpha);
            // Shader time is wall-clock seconds since _cloudStartTime, not the animator's play
            // time, so the drift does not reset with each 1000 ms cycle.
            CloudShaderUtil.setTime(_shader, (System.currentTimeMillis() - _cloudStartTime) / 1000.0f);
            CloudShaderUtil.setResolution(_shader, _viewWidth, _viewHeight);
            // Once the current alpha reaches the target it is pinned there, so later frames only
            // refresh time and resolution.
            _curCloudAlpha = _curCloudAlpha < _targetAlpha ? alpha : _targetAlpha;
            CloudShaderUtil.setCloudAlpha(_shader, _curCloudAlpha);
            float iNight = isNight ? 1.0f : 0.0f;
            CloudShaderUtil.setIsNight(_shader, iNight);
            CloudShaderUtil.setBrightenRatio(_shader, _brightenRatio);
            // The render effect is applied only after the texture flag is set, so no cloud is
            // drawn before the texture is available; recycle clears the flag again.
            if (_loadCloudBgDone && _cloudView != null) {
                _cloudView.setRenderEffect(CloudShaderUtil.createShaderEffect(_shader));
            }
        });
        // Listeners are added before start so the cancel listener also sees the cancel issued by a
        // later startAnimation or stopAnimation.
        _animator.addListener(new CloudCancelListener(this));
        // -1 is ValueAnimator.INFINITE: the show animator keeps ticking so the shader time keeps
        // advancing until it is cancelled.
        _animator.setRepeatCount(-1);
        _animator.start();
    }

    @SuppressLint("LongLogTag")
    public static void onStopAnimationUpdate(CloudBlend blend, float startAlpha, ValueAnimator animator) {
        if (blend._shader == null) {
            return;
        }
        if (blend._cloudView == null) {
            return;
        }
        // Linear in the animated value: with startAlpha 0.8 and value 0.25 the alpha is 0.8 − 0.2
        // = 0.6, reaching 0 when the value hits 1.
        float base = startAlpha - (float) animator.getAnimatedValue() * startAlpha;
        CloudShaderUtil.setTime(blend._shader, (System.currentTimeMillis() - blend._cloudStartTime) / 1000.0f);
        CloudShaderUtil.setResolution(blend._shader, blend._viewWidth, blend._viewHeight);
        CloudShaderUtil.setCloudAlpha(blend._shader, base);
        LogUtil.i(TAG, "[mage-weather] cloudStopAnimation alpha" + base);
        LogUtil.i(TAG, "[mage-weather] cloudStopAnimation time" + (System.currentTimeMillis() - blend._cloudStartTime) / 1000.0f);
        blend._cloudView.setRenderEffect(CloudShaderUtil.createShaderEffect(blend._shader));
    }

    //根据cloudview的尺寸计算云的尺寸、缩放比例和Y偏移
    private void caculateCloudParas(final float x, final float y,final float dx) {
        //屏幕比例
        _cloudSizeX = x*dx/360f * _viewWidth;
        cloudWScale = x / _cloudSizeX;
        cloudHScale = cloudWScale;
        _cloudSizeY = y / cloudWScale;
        if (_cloudSizeY > _viewHeight) {
            _cloudSizeY = _viewHeight;
            cloudHScale = y / _viewHeight;
            cloudWScale = cloudHScale;
            _cloudSizeX = x / cloudWScale;
        }
        //view尺寸的一半，再减去当前云尺寸的一半
        _cloudOffsetY = _viewHeight * 0.5f - _cloudSizeY * 0.5f;
        // Clamped so a cloud that fills the full view height starts at the top edge instead of a
        // negative offset.
        _cloudOffsetY = _cloudOffsetY > 0 ? _cloudOffsetY : 0.0f;
    }

    @SuppressLint("LongLogTag")
    private Bitmap loadBitmapFromAssets(String assetPath) {
        AssetManager assetManager = _context.getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;

        try {
            inputStream = assetManager.open(assetPath);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            LogUtil.e(TAG, "Error loading bitmap from assets: " + assetPath, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "Error closing input stream", e);
                }
            }
        }

        return bitmap;
    }

    @SuppressLint("LongLogTag")
    private void setCloudingingShader(MageWeatherEngine.WeatherType weatherType, boolean isNight, MageWeatherEngine.DayPhase phase) {
        //只支持API33及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !_initialized) {
            // The shader object is created once and reused; later initializations only reset its
            // uniforms.
            if (_shader == null) {
                CloudShaderUtil.noOp();
                _shader = CloudShaderUtil.createCloudShader();
            }

            _weatherType = weatherType;
            if (_currentLoadTask != null) {
                _currentLoadTask.cancel(true);
                _currentLoadTask = null;
            }

            // Night uses 0.8 as the base target, day 1.0; the branches below may scale
            // _targetAlpha from this base.
            _curCloudAlpha = isNight ? 0.8f : 1.0f;
            LogUtil.i(TAG, "[mage-weather] startCloudAnimation alpha: " + _curCloudAlpha);
            _targetAlpha = _curCloudAlpha;
            switch (_weatherType) {
                case PARTLY_CLOUDY:
                    //指定文件路径，异步加载纹理
                    _currentLoadTask = new CloudBitmapLoader(this);
                    // The texture loads in the background; geometry and uniforms are set right
                    // away and do not wait for it.
                    _currentLoadTask.execute("weather_engine/cloudy/textures/partlycloudy/fg2.png");

                    caculateCloudParas(PARLY_CLOUDY_SIZEX,PARLY_CLOUDY_SIZEY,1f);
                    CloudShaderUtil.setCloudBgOffsetY(_shader,_cloudOffsetY);
                    CloudShaderUtil.setCloudSizeX(_shader,_cloudSizeX);
                    CloudShaderUtil.setCloudSizeY(_shader,_cloudSizeY);
                    CloudShaderUtil.setCloudWScale(_shader,cloudWScale);
                    CloudShaderUtil.setCloudHScale(_shader,cloudHScale);
                    CloudShaderUtil.setScaleSmall(_shader);
                    CloudShaderUtil.setCloudSpeedMid(_shader);

                    //缩放比例，达到提亮或压暗的效果
                    _brightenRatio = 1.0f;
                    _nightBrightenRatio[0] = 0.95f;
                    _nightBrightenRatio[1] = 0.95f;
                    _nightBrightenRatio[2] = 0.95f;
                    // In the morning and noon phases partly cloudy is dimmed to 0.95.
                    if (phase == MageWeatherEngine.DayPhase.MORNING_PHASE || phase == MageWeatherEngine.DayPhase.NOON_PHASE) {
                        _brightenRatio = 0.95f;
                    }
                    CloudShaderUtil.setBrightenRatio(_shader, _brightenRatio);
                    CloudShaderUtil.setNightBrightenRatio(_shader, _nightBrightenRatio);
                    break;

                case CLOUDY:
                    _currentLoadTask = new CloudBitmapLoader(this);
                    _currentLoadTask.execute("weather_engine/cloudy/textures/mostlycloudy/fg1.png");

                    caculateCloudParas(MOSTLY_CLOUDY_FG1_SIZEX,MOSTLY_CLOUDY_FG1_SIZEY,1f);
                    CloudShaderUtil.setCloudBgOffsetY(_shader,_cloudOffsetY);
                    CloudShaderUtil.setCloudSizeX(_shader,_cloudSizeX);
                    CloudShaderUtil.setCloudSizeY(_shader,_cloudSizeY);
                    CloudShaderUtil.setScaleSmall(_shader);
                    CloudShaderUtil.setCloudWScale(_shader,cloudWScale);
                    CloudShaderUtil.setCloudHScale(_shader,cloudHScale);
                    CloudShaderUtil.setCloudSpeedLow(_shader);
                    CloudShaderUtil.setCloudAlpha(_shader,_curCloudAlpha);

                    _brightenRatio = 1.0f;
                    _nightBrightenRatio[0] = 1.1f;
                    _nightBrightenRatio[1] = 1.1f;
                    _nightBrightenRatio[2] = 1.1f;

                    // Cloudy goes the other way from partly cloudy: it brightens to 1.05 in the
                    // morning and noon phases.
                    if (phase == MageWeatherEngine.DayPhase.MORNING_PHASE || phase == MageWeatherEngine.DayPhase.NOON_PHASE) {
                        _brightenRatio = 1.05f;
                    }
                    CloudShaderUtil.setBrightenRatio(_shader, _brightenRatio);
                    CloudShaderUtil.setNightBrightenRatio(_shader, _nightBrightenRatio);

                    break;

                case OVERCAST:
                    _currentLoadTask = new CloudBitmapLoader(this);
                    String bpName = "weather_engine/overcast/textures/fg1.png";
                    _currentLoadTask.execute(bpName);
                    // Overcast lowers the target to 92% of the base: 0.92 by day and 0.736 at
                    // night.
                    _targetAlpha *= 0.92f;

                    // dx 0.6 shrinks the cloud to 60% of its nominal 360-width scale before the
                    // height clamp.
                    caculateCloudParas(OVERCAST_FG3_SIZEX,OVERCAST_FG3_SIZEY,0.6f);
                    CloudShaderUtil.setCloudBgOffsetY(_shader,_cloudOffsetY);
                    CloudShaderUtil.setCloudSizeX(_shader,_cloudSizeX);
                    CloudShaderUtil.setCloudSizeY(_shader,_cloudSizeY);
                    CloudShaderUtil.setCloudWScale(_shader,cloudWScale);
                    CloudShaderUtil.setCloudHScale(_shader,cloudHScale);
                    CloudShaderUtil.setScaleDefault(_shader);
                    CloudShaderUtil.setCloudSpeedSlow(_shader);

                    _brightenRatio = 1.0f;
                    CloudShaderUtil.setBrightenRatioDefault(_shader);
                    // Overcast uses neutral night values (1.0 each).
                    _nightBrightenRatio[0] = 1.0f;
                    _nightBrightenRatio[1] = 1.0f;
                    _nightBrightenRatio[2] = 1.0f;
                    CloudShaderUtil.setNightBrightenRatio(_shader, _nightBrightenRatio);

                    break;

                case HEAVYSNOW:
                case SNOW:
                case MIDDLE_SNOW:
                    _currentLoadTask = new CloudBitmapLoader(this);
                    bpName = "weather_engine/snow/textures/cloud/fg1.png";
                    _currentLoadTask.execute(bpName);
                    // Snow raises the target above the base: 0.8 × 1.15 = 0.92 at night and 1.0 ×
                    // 1.2 = 1.2 by day.
                    _targetAlpha = isNight ? _targetAlpha * 1.15f : _targetAlpha * 1.2f;

                    // dx 0.5 halves the nominal on-screen width of the snow texture.
                    caculateCloudParas(SNOW_FG1_SIZEX,SNOW_FG1_SIZEY,0.5f);
                    CloudShaderUtil.setCloudSizeX(_shader,_cloudSizeX);
                    CloudShaderUtil.setCloudSizeY(_shader,_cloudSizeY);
                    CloudShaderUtil.setCloudWScale(_shader,cloudWScale);
                    CloudShaderUtil.setCloudHScale(_shader,cloudHScale);
                    CloudShaderUtil.setScaleDefault(_shader);
                    CloudShaderUtil.setCloudBgOffsetY(_shader,_cloudOffsetY);
                    CloudShaderUtil.setCloudSpeedDefault(_shader);

                    _brightenRatio = 1.0f;
                    _nightBrightenRatio[0] = 1.1f;
                    _nightBrightenRatio[1] = 1.1f;
                    _nightBrightenRatio[2] = 1.1f;

                    CloudShaderUtil.setBrightenRatioDefault(_shader);
                    CloudShaderUtil.setNightBrightenRatio(_shader, _nightBrightenRatio);
                    break;

                case HEAVYRAIN:
                case MIDDLE_RAIN:
                case THUNDERSHOWER:
                case RAINY:
                    Log.i(TAG, "[mage-weather] cloudblend heavyrain enable");
                    _currentLoadTask = new CloudBitmapLoader(this);
                    bpName = "weather_engine/rainy/textures/cloud/wuyun.png";
                    _currentLoadTask.execute(bpName);
                    // Rain branches leave _targetAlpha at the base value; only geometry, speed and
                    // brightness differ.
                    caculateCloudParas(RAIN_WUYUN_SIZEX,RAIN_WUYUN_SIZEY,1f);
                    CloudShaderUtil.setCloudSizeX(_shader,_cloudSizeX);
                    CloudShaderUtil.setCloudSizeY(_shader,_cloudSizeY);
                    CloudShaderUtil.setCloudWScale(_shader,cloudWScale);
                    CloudShaderUtil.setCloudHScale(_shader,cloudHScale);
                    CloudShaderUtil.setScaleDefault(_shader);
                    CloudShaderUtil.setCloudSpeedFast(_shader);

                    _brightenRatio = 1.0f;
                    _nightBrightenRatio[0] = 1.12f;
                    _nightBrightenRatio[1] = 1.12f;
                    _nightBrightenRatio[2] = 1.15f;

                    CloudShaderUtil.setBrightenRatioDefault(_shader);
                    CloudShaderUtil.setNightBrightenRatio(_shader, _nightBrightenRatio);
                    //屏幕宽高比小于0.8时，给云朵加上X偏移
                    DisplayMetrics dm2 = _context.getResources().getDisplayMetrics();
                    // Uses the display's pixel ratio, not the view's. A 1080×2400 screen gives
                    // 0.45, below 0.8, so the cloud is also shifted right by 35% of the view
                    // width.
                    float ratio = (float) dm2.widthPixels / dm2.heightPixels;
                    if (ratio < 0.8f) {
                        CloudShaderUtil.setCloudBgOffset(_shader,_viewWidth * 0.35f, _cloudOffsetY);
                    } else {
                        CloudShaderUtil.setCloudBgOffsetY(_shader,_cloudOffsetY);
                    }
                    break;

                default:
                    break;
            }

            // Resetting the shader time after the uniforms are set completes initialization; the
            // flag set next blocks any further reconfiguration until stopAnimation clears it.
            CloudShaderUtil.resetTime(_shader);
            _initialized = true;
        }
        Log.i(TAG, "[mage-weather] start _brightenRatio:" + _brightenRatio);
    }

    /**
     * Returns the type from the most recent initialization, or null if none has run.
     */
    public MageWeatherEngine.WeatherType getWeatherType() {
        return _weatherType;
    }

    /**
     * The flag is cleared first so the update listener stops applying the effect; the bitmap is
     * recycled only if present and not already recycled.
     */
    public void recycle() {
        _loadCloudBgDone = false;
        if (_cloudBg != null && !_cloudBg.isRecycled()) {
            _cloudBg.recycle();
            _cloudBg = null;
        }
    }

    @SuppressLint("LongLogTag")
    public void stopAnimation() {
        Log.i(TAG, "[mage-weather] stopAnimation: " + this + ", view: " + _cloudView);
        LogUtil.i(TAG, "[mage-weather] stopAnimation");
        // Cleared before the API check so the next startAnimation reconfigures the shader on any
        // device.
        _initialized = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return;
        // With no running show animator there is nothing to fade, so no disappear animator is
        // created.
        if (_animator == null) {
            return;
        }
        _animator.cancel();
        _animator = null;

        // Captured before the fade starts because the disappear listener needs the alpha at the
        // moment of stopping as its starting point.
        float curCloudAlpha = _curCloudAlpha;
        _disappearAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        if (_disappearAnimator == null) {
            LogUtil.e(TAG, "[mage-weather] _disappearAnimator is null");
            return;
        }
        _disappearAnimator.setDuration(DISAPPEAR_ANIMATION_DURATION);
        _disappearAnimator.setInterpolator(CUBIC_BEZIER_INTERPOLATOR_33_33);
        // The consumer gets this object and the captured alpha, so each frame of the 200 ms fade
        // scales from that alpha.
        _disappearAnimator.addUpdateListener(new AnimatorValueConsumer(this, curCloudAlpha, 1));
        // End and cancel listeners are both attached, so the finish path is covered whether the
        // fade completes or a later start cancels it.
        _disappearAnimator.addListener(new CloudEndListener(this));
        _disappearAnimator.addListener(new CloudDisappearCancelListener(this));
        _disappearAnimator.start();
    }
}
