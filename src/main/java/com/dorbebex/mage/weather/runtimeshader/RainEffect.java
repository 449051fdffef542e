/*
 * Renders an animated rain layer with an AGSL RuntimeShader on Android 14 (API 34) and later, and
 * pushes each rendered frame to a list of RainEffectView instances. startRainTransitionAnimation
 * builds and configures the shader once, then runs an endlessly repeating ValueAnimator whose
 * updates act only as frame ticks. Each rendered tick sets the elapsed time on the shader, paints
 * it into a half-resolution FrameBuffer, and asks that buffer for a bitmap, which arrives on the
 * main executor and is set on every view. stopRainTransitionAnimation and animationEnd together
 * release the buffer, the animator and the views' bitmaps, and clearing the shader lets a later
 * start rebuild it with new parameters.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RecordingCanvas;
import android.graphics.Rect;
import android.graphics.RuntimeShader;
import android.os.Build;
import android.util.Log;

import com.hihonor.android.totemweather.CloudShaderUtil;
import com.hihonor.android.totemweather.ShaderUniformUtil;
import com.dorbebex.mage.weather.MageWeatherEngine;
import com.dorbebex.mage.weather.view.RainEffectView;

import java.util.ArrayList;
import java.util.List;

public class RainEffect {
    private static final String TAG = "RainEffect";

    /**
     * Number of animator updates skipped between two rendered frames.
     */
    private static final int NUM = 3; // 跳帧数
    /**
     * One Paint is reused for every frame; drawFrameBuffer reattaches the current shader to it
     * before each draw.
     */
    private final Paint mFrameBufferPaint = new Paint();
    /**
     * A non-null animator means the rain loop is running, and start uses it as a guard against
     * launching a second loop. animationEnd sets it back to null.
     */
    private ValueAnimator mAnimator; // 用于控制动画的属性动画器
    /**
     * Offscreen target at half the width and height of the maximum size. It is closed and nulled
     * in animationEnd, or in stop when no animator exists, and recreated on the next start.
     */
    private FrameBuffer mFrameBuffer;
    private RuntimeShader mShader;
    /**
     * Guards setRainingShader so the uniforms are set only once per start/stop cycle.
     * stopRainTransitionAnimation resets it.
     */
    private boolean uInitialized = false;
    private int mMaxWidth;
    private int mMaxHeight;
    /**
     * Views that receive each frame's bitmap. The update listener copies it every frame, so a list
     * swapped in by setViewList takes effect on the next rendered frame.
     */
    private List<RainEffectView> mViewList;
    private boolean mSkipFrame = false; // 是否跳帧
    /**
     * Counts down from NUM. A frame is drawn only when it reaches zero.
     */
    private int mSkipNum = NUM; // 跳帧计数器
    private Context mContext;

    /**
     * Compiles shaderSource and sets every input the shader reads: content color, resolution,
     * design pixel size, rain density, night and blur flags, plus a time reset. It returns early
     * below API 34 or when already initialized, so repeated calls keep the first parameters until
     * stopRainTransitionAnimation clears uInitialized.
     */
    private void setRainingShader(MageWeatherEngine.WeatherType rainType, boolean isDark, boolean isBlur, int contentColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Log.e(TAG, "SDK version is less than 34!");
            return;
        }
        if (uInitialized) {
            Log.e(TAG, "uInitialized is true");
            return;
        }
        CloudShaderUtil.noOp();
        mShader = ShaderUniformUtil.createShader(shaderSource);

        // Maps the weather type to the density code the shader branches on: HEAVYRAIN 2,
        // MIDDLE_RAIN 3, RAINY 1, and any other type 4. Every density branch in the shader groups
        // 2 with 4, so any other type renders like heavy rain.
        float rainDense = 1.0f;
        switch (rainType) {
            case HEAVYRAIN:
                rainDense = 2.0f;
                break;
            case MIDDLE_RAIN:
                rainDense = 3.0f;
                break;
            case RAINY:
                rainDense = 1.0f;
                break;
            default:
                rainDense = 4.0f;
                break;
        }
        // 120 dp in pixels. At density 3.0 this is 360 px, and the shader divides the shorter side
        // of uResolution by it to get scaleFactor. For a 1080-wide target that gives 1080 / 360 =
        // 3.
        float mDesignPx = mContext.getResources().getDisplayMetrics().density * 120.0f;

        // Splits the ARGB int into channels normalized to 0..1. For example, a channel of 0x80
        // (128) becomes 128 / 255 ≈ 0.502. Alpha matters in the shader: a content alpha of exactly
        // 0 or 1 makes drop pixels keep the base color.
        float r = Color.red(contentColor) / 255.0f;
        float g = Color.green(contentColor) / 255.0f;
        float b = Color.blue(contentColor) / 255.0f;
        float a = Color.alpha(contentColor) / 255.0f;

        ShaderUniformUtil.setContentColor(mShader, r, g, b, a);
        CloudShaderUtil.setResolution(mShader, mMaxWidth, mMaxHeight);
        ShaderUniformUtil.setDesignPx(mShader, mDesignPx);
        ShaderUniformUtil.setRainDense(mShader, rainDense);
        ShaderUniformUtil.initShaderUniform(mShader);
        CloudShaderUtil.resetTime(mShader);
        CloudShaderUtil.setIsNight(mShader, isDark ? 1.0f : 0.0f);
        ShaderUniformUtil.setIsBlur(mShader, isBlur ? 1.0f : 0.0f);
        uInitialized = true;
    }

    /**
     * Stores the context and maximum size and allocates the frame buffer. Below API 34 it returns
     * at once, leaving the context, list and buffer null. The shader is built lazily on the first
     * start call, not here.
     */
    public RainEffect(Context context, int maxWidth, int maxHeight) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Log.e(TAG, "SDK version is less than 34!");
            return;
        }
        Log.i(TAG, "RainEffect: maxWidth = " + maxWidth + ", maxHeight = " + maxHeight);
        this.mContext = context;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mViewList = new ArrayList<>();
        mAnimator = null;
        // Half resolution in each dimension. For example, 1080x2400 gives a 540x1200 buffer, while
        // setRainingShader passes the full mMaxWidth and mMaxHeight as the shader resolution.
        mFrameBuffer = new FrameBuffer((int) (mMaxWidth * 0.5f), (int) (mMaxHeight * 0.5f));
    }

    /**
     * Starts the rain loop. It builds the shader if none exists and returns if an animator is
     * already running. Otherwise it recreates the frame buffer if animationEnd released it, then
     * starts an infinitely repeating animator. Calling it twice without a stop keeps the first
     * loop and its parameters.
     */
    public void startRainTransitionAnimation(MageWeatherEngine.WeatherType rainType, boolean isDark, boolean blurEffect, int contentColor) {
        // The shader is built only when it is null, so new rain type, color or flags passed after
        // the first start are ignored until stopRainTransitionAnimation clears mShader.
        if (mShader == null) {
            setRainingShader(rainType, isDark, blurEffect, contentColor);
        }
        if (mAnimator != null) {
            Log.i(TAG, "mAnimator has started!");
            return;
        }
        // animationEnd nulls the buffer, so without this recreation a restart would skip drawing,
        // and getBitmap would log and return on every frame.
        if (mFrameBuffer == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            mFrameBuffer = new FrameBuffer((int) (mMaxWidth * 0.5f), (int) (mMaxHeight * 0.5f));
        }
        // The animated 0..1 value is never read. The animator only supplies per-frame callbacks,
        // and time is measured separately from startTime.
        mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Captured once per start. Because elapsed time comes from this wall-clock value and not
        // from the animated fraction, shader time keeps growing across animator repeats instead of
        // jumping back to 0.
        long startTime = System.currentTimeMillis(); // 记录开始时间
        if (mAnimator != null) {
            mAnimator.addUpdateListener(
                    animation -> {
                        // Drops NUM updates and then renders one. Starting at 3, updates 1 to 3
                        // only count the value down to 0, update 4 resets it to 3 and draws, so
                        // one in every four updates reaches the shader.
                        if (mSkipNum > 0) {
                            mSkipNum--;
                            return;
                        } else {
                            mSkipNum = NUM;
                        }
                        // A snapshot copy, so the list used when the bitmap later arrives is the
                        // one seen this frame, even if setViewList replaces mViewList in between.
                        // A null list becomes an empty list, which skips drawing.
                        List<RainEffectView> viewList =
                                mViewList == null ? new ArrayList<>() : new ArrayList<>(mViewList);
                        if (viewList.isEmpty()) {
                            Log.e(TAG, "viewList is empty!");
                            return;
                        }
                        long currentTime = System.currentTimeMillis();
                        // Milliseconds since start, converted to seconds. For example, 2500 ms
                        // becomes 2.5f. The shader uses this for motion, and also, clamped to
                        // 0..1, to fade drops in over the first second.
                        float currentSeconds = (currentTime - startTime) / 1000f; // 直接转换为秒
                        drawFrameBuffer(currentSeconds);
                        // The bitmap arrives asynchronously on the main executor, so the views are
                        // updated in the callback and not right after drawFrameBuffer returns.
                        getBitmap(bitmap -> drawBitmapToViews(viewList, bitmap));
                    });

            mAnimator.addListener(new RainAnimationListener(this));
            // -1 is ValueAnimator.INFINITE, so the loop runs until cancel() is called.
            mAnimator.setRepeatCount(-1);
            mAnimator.start();
            Log.i(TAG, "startRainTransitionAnimation: start()");
        }
    }

    /**
     * Stores the caller's list reference itself. The update listener copies it each frame, while
     * the stop and end paths iterate mViewList directly.
     */
    public void setViewList(List<RainEffectView> viewList) {
        mViewList = viewList;
    }

    /**
     * With a running animator it only cancels it, and the frame buffer, animator and view bitmaps
     * are released by animationEnd. With no animator it releases the buffer and clears the views'
     * bitmaps here. In both cases the shader and the init flag are reset, so the next start
     * recompiles with fresh parameters.
     */
    public void stopRainTransitionAnimation() {
        Log.i(TAG, "stopRainTransitionAnimation");
        if (mAnimator != null) {
            mAnimator.cancel();
        } else {
            if (mFrameBuffer != null) {
                mFrameBuffer.close();
                mFrameBuffer = null;
            }
            if (mViewList != null) {
                mViewList.forEach(RainEffect::clearHardwareBitmapAfterStop);
            }
        }
        if (mShader != null) {
            mShader = null;
        }
        uInitialized = false;
    }

    /**
     * Requests the frame buffer's current image and passes it to the callback through the
     * context's main executor. It does nothing below API 34 or after the buffer has been released.
     */
    private void getBitmap(BitmapReadyListener callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Log.e(TAG, "SDK version is less than 34!");
            return;
        }
        if (mFrameBuffer == null) {
            Log.e(TAG, "getBitmap: mFrameBuffer is null");
            return;
        }
        mFrameBuffer.tryObtainingImage(callback::onBitmapReady, mContext.getMainExecutor());
    }

    /**
     * Despite its name, delta is the elapsed seconds since start, set as the shader time. The
     * buffer is first cleared to transparent and then filled entirely by the shader paint.
     */
    private void drawFrameBuffer(float delta) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Log.e(TAG, "SDK version is less than 34!");
            return;
        }
        if (mShader == null) {
            Log.e(TAG, "drawFrameBuffer: mShader is null");
            return;
        }
        CloudShaderUtil.setTime(mShader, delta);

        mFrameBufferPaint.setShader(mShader);
        if (mFrameBuffer != null) {
            RecordingCanvas canvas = mFrameBuffer.beginDrawing();
            // Clearing first matters because the shader outputs partly transparent pixels. Without
            // it, each frame would blend over the previous one.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawPaint(mFrameBufferPaint);
            mFrameBuffer.endDrawing();
        }
    }

    /**
     * Public entry point used as the bitmap callback. It forwards to setBitmapOnViews.
     */
    public static void drawBitmapToViews(List<RainEffectView> viewList, Bitmap mHardwareBitmap) {
        setBitmapOnViews(viewList, mHardwareBitmap);
    }

    /**
     * Clears one view's bitmap. animationEnd applies it to every view.
     */
    public static void clearHardwareBitmap(RainEffectView view) {
        clearBitmapOnEnd(view);
    }

    /**
     * Clears one view's bitmap. stopRainTransitionAnimation applies it when no animator is
     * running.
     */
    public static void clearHardwareBitmapAfterStop(RainEffectView view) {
        clearBitmapOnStop(view);
    }

    /**
     * Sets the same bitmap on each view, with a destination Rect covering that view's full current
     * bounds. Null views and views not yet laid out (zero width or height) are logged and skipped,
     * and the rest still get the frame.
     */
    private static void setBitmapOnViews(List<RainEffectView> viewList, Bitmap mHardwareBitmap) {
        for (RainEffectView view : viewList) {
            if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
                Log.e(TAG, "view is null or width or height is 0!");
                continue;
            }
            view.setHardwareBitmap(
                    mHardwareBitmap, new Rect(0, 0, view.getWidth(), view.getHeight()));
        }
    }

    /**
     * Passing null for both the bitmap and the rect removes the rain image from the view.
     */
    private static void clearBitmapOnEnd(RainEffectView view) {
        view.setHardwareBitmap(null, null);
    }

    private static void clearBitmapOnStop(RainEffectView view) {
        view.setHardwareBitmap(null, null);
    }

    /**
     * Releases everything the running loop holds: closes and nulls the frame buffer, detaches all
     * listeners from the animator and nulls it so a later start can run again, then clears every
     * view's bitmap. It does not touch mShader or uInitialized, which stopRainTransitionAnimation
     * resets.
     */
    final void animationEnd() {
        if (mFrameBuffer != null) {
            mFrameBuffer.close();
            mFrameBuffer = null;
        }
        if (mAnimator != null) {
            // Removing the listeners before dropping the reference keeps this effect's update and
            // end callbacks from firing again on that animator object.
            mAnimator.removeAllListeners();
            mAnimator = null;
        }
        if (mViewList != null) {
            mViewList.forEach(RainEffect::clearHardwareBitmap);
        }
    }

    /**
     * Per pixel, the shader centers coordinates on the shorter side, doubles them and flips y. It
     * sums a large-drop layer with trails and a small fading-drop layer, each thinned per grid
     * cell by uRainDense, and sharpens the sum with smoothstep. rainAmount stays within 0.8..1.0,
     * so the layer weights are always 1.5 and 1.2. A normal from finite differences of 0.001 gives
     * a highlight. Pixels above 0.05 intensity blend from uContentColor toward the rain color as
     * uTime goes from 0 to 1. All other pixels, and every pixel when content alpha is exactly 0 or
     * 1, keep the base color.
     */
    private final String shaderSource =
            """
            uniform vec4 uContentColor;
            uniform float uTime;
            uniform vec2 uResolution;
            uniform float uRainAlpha;
            uniform float uRainDense;
            uniform float uDesignPx;
            uniform float uIsNight;
            uniform float uIsBlur;
            
            // 生成伪随机数的函数，输入一个float，输出vec3
            vec3 N13(float p) {
                vec3 p3 = fract(vec3(p) * vec3(0.1031, 0.11369, 0.13787));
                p3 += dot(p3, p3.yzx + 19.19);
                return fract(vec3((p3.x + p3.y) * p3.z, (p3.x + p3.z) * p3.y, (p3.y + p3.z) * p3.x));
            }
            
            vec4 N14(float t) {
                return fract(sin(t * vec4(123., 1024., 1456., 264.)) * vec4(6547., 345., 8799., 1564.));
            }
            
            // 生成伪随机数（单通道）
            float N(float t) {
                return fract(sin(t * 12345.564) * 7658.76);
            }
            
            // 区间插值函数，返回t在[a, b]的归一化值并夹在[0,1]
            float S(float a, float b, float t) {
                return smoothstep(a, b, t);
            }
            
            // 锯齿波函数，产生0~1之间的平滑锯齿
            float Saw(float b, float t) {
                return S(0.0, b, t) * S(1.0, b, t);
            }
            
            // 大雨滴层
            vec2 DropLayer2(vec2 uv, float t) {
                vec2 UV = uv;
                // 缩放因子,一开始设计时高度分辨率120dp * 3.5 =420
                float scaleFactor = min(uResolution.x, uResolution.y) / uDesignPx; 
                
                if (uRainDense == 2.0 || uRainDense == 4.0) {
                    uv.y += t * 0.9 / scaleFactor; // 大雨时增加速度
                } else { 
                    uv.y += t * 0.75 / scaleFactor;
                } 
                vec2 a = vec2(3., 0.8) * scaleFactor; // 网格大小，控制雨滴大小
                vec2 grid = a * 2.;
                vec2 id = floor(uv * grid); // 网格id
                
                float colShift = N(id.x); // y轴偏移
                uv.y += colShift;
                
                id = floor(uv * grid);
                vec3 n = N13(id.x * 35.2 + id.y * 2376.1);
                
                if (uRainDense == 2.0 || uRainDense == 4.0) {
                    if (n.x < 0.5 || n.y < 0.3) return vec2(0.0); // 通过概率控制主水滴数量
                } else if (uRainDense == 3.0) {
                    if (n.x < 0.6 || n.y < 0.5) return vec2(0.0);
                } else {
                    if (n.x < 0.8 || n.y < 0.7) return vec2(0.0); // 小雨数量减少
                }
                
                vec2 st = fract(uv * grid) - vec2(.5, 0);
                
                float x = n.x - .5;
                
                float y = UV.y * 20.;
                float wiggle = sin(y * 3.0 + t * 5.0) + 0.5 * sin(y * 7.0 + t * 10.0); // x轴偏移,下落时左右晃动
                x += 0.5 * wiggle * scaleFactor * (.7 - abs(x)) * (n.z - .5);
                x *= .7;
                float speedAdjust = 1.0; // 尺寸越大，速度越慢
                float ti = fract((t * speedAdjust) + n.z);
                y = (Saw(.85, ti) - .5) * .5 + .5;
                // y = ti;
                vec2 p = vec2(x, y);
                
                float d = length((st - p) * a.yx);
                
                float mainDrop = S(.18 * scaleFactor, .0, d);
                
                float r = sqrt(S(1., y, st.y));
                float cd = abs(st.x - x); // cd 控制拖尾宽度衰减，让拖尾在横向上逐渐变细
                // float trail = S(.1*r, .05*r*r, cd);
                float trailFront = 0.5 * S(-.0005 * scaleFactor, .0005 * scaleFactor, st.y - y);
                // trail *= trailFront*r*r;
                
                y = UV.y;
                float trail2 = S(.1 * r * scaleFactor, .0, cd);
                y = fract(y * (5.0 * scaleFactor)) + ((st.y - .5) * scaleFactor);  // 拖尾小水滴位置
                float dd = length((st - vec2(x, y)) * scaleFactor);
                float droplets = S(.2 * scaleFactor, 0., dd); // 拖尾小水滴强度
                float m = mainDrop + droplets * r * trailFront;
                
                return vec2(m, 0.0);
            }
            
            // 小雨滴层
            vec2 DropLayer3(vec2 uv, float t) {
                vec2 UV = uv;
                float scaleFactor = min(uResolution.x, uResolution.y) / uDesignPx; // 缩放因子
                
                if (uRainDense == 2.0 || uRainDense == 4.0) {
                    uv.y += t * 0.50 / scaleFactor; // 大雨增加速度
                } else {
                    uv.y += t * 0.3 / scaleFactor;
                }
                vec2 a = vec2(12., 3.0) * scaleFactor;
                vec2 grid = a * 2.;
                vec2 id = floor(uv * grid);
                
                float colShift = N(id.x);
                uv.y += colShift;
                
                id = floor(uv * grid);
                vec3 n = N13(id.x * 35.2 + id.y * 2376.1);
                if (uRainDense == 1.0) {
                    if (n.x < 0.6 || n.y < 0.5) return vec2(0.0); // 通过概率控制主水滴数量
                } else if (uRainDense == 3.0) {
                    if (n.x < 0.3 || n.y < 0.3) return vec2(0.0);
                }else {
                    if (n.x < 0.1 || n.y < 0.1) return vec2(0.0);
                }
                vec2 st = fract(uv * grid) - vec2(.5, 0);
                
                float x = n.x - .5;
                
                float y = UV.y * 20.;
                float wiggle = sin(y * 3.0 + t * 5.0) + 0.5 * sin(y * 7.0 + t * 10.0);
                x += wiggle * scaleFactor * (.5 - abs(x)) * (n.z - .5);
                x *= .7;
                float speedAdjust = 1.0;
                float ti = fract((t * 1.3 * speedAdjust) + n.z * 3.0);
                float b = mix(0.5, 0.7, clamp(n.z * 2.0, 0.0, 1.0));
                if (uRainDense == 1.0) {
                    y = (Saw(b, ti) - .5) * 0.7 + .5;
                } else if(uRainDense == 3.0) {
                    y = (Saw(b, ti) - .5) * 0.72 + .5; // 中雨挂壁速度减小
                } else {
                    y = (Saw(b, ti) - .5) * 0.8 + .5;
                }
                vec2 p = vec2(x, y);
                float factor = smoothstep(0.0, 0.2, st.y); // 扰动强度随y增加
                float xFactor = 1.0 - st.y; // x方向扰动幅度随y从底部到顶部减小
                
                float phaseX = n.z * 6.2831; // 随机相位2π
                float phaseY = n.y * 6.2831; // 2π
                vec2 displaced = st + factor * 0.015 * vec2(
                    sin(st.y * 12.0 + t * 2.0 + phaseX) * xFactor,  // x方向扰动随y减小
                    cos(st.x * 8.0 + t * 3.0 + phaseY)       // y方向扰动幅度
                );
                
                // 让y坐标做非线性变换，拉伸形状
                float d = length((displaced - p) * a.yx);
                
                float sizeMin = 0.0;
                float sizeMax = 0.0;
                float dropSize = 0.0;
                if (uRainDense == 2.0 || uRainDense == 4.0) {
                    sizeMin = 0.6 * scaleFactor;
                    sizeMax = 2.8 * scaleFactor;
                    float combinedRand = fract(n.x * 12.34 + n.y * 56.78 + n.z * 90.12); // 增加雨滴大小随机性
                    dropSize = mix(sizeMin, sizeMax, combinedRand);
                } else {
                    sizeMin = 0.8 * scaleFactor;
                    sizeMax = 2.5 * scaleFactor;
                    dropSize = mix(sizeMin, sizeMax, n.z);
                }
                float mainDrop = S(dropSize, .0, d);
                
                float m = mainDrop;
                
                float fadeSpeed = 0.5;
                float fadex = fract((t + n.z * 3.0) * fadeSpeed);
                
                float fade; // 淡入淡出
                if (fadex < 0.5) {
                    float fadeInX = pow(fadex / 0.5, 0.3);
                    fade = smoothstep(0.0, 1.0, fadeInX);
                } else {
                    float fadeOutX = (fadex - 0.5) / 0.5;
                    // fadeOutX = pow(fadeOutX, 0.5);
                    fade = 1.0 - smoothstep(0.0, 1.0, fadeOutX);
                }
                return vec2(m * fade, 0.0);
            }
            
            // 多层雨滴合成
            vec2 Drops(vec2 uv, float t, float l1, float l2) {
                float s = 0.0;
                vec2 m1 = DropLayer2(uv, t) * l1; // uv * <1的系数，放大雨滴
                vec2 m2 = DropLayer3(uv, t) * l2; // uv * >1的系数，缩小雨滴
                float c = s + m1.x + m2.x;
                c = S(0.3, 1.0, c);
                return vec2(c, max(m1.y * l1, m2.y * l2));
            }
            
            vec4 main(vec2 fragCoord) {
                vec2 uv = (fragCoord.xy - 0.5 * uResolution.xy) / min(uResolution.x, uResolution.y);
                vec2 UV = fragCoord.xy / uResolution.xy;
                // 纹理坐标系（uContent）是以左上角为原点 (0,0)，向右为 x 正方向，向下为 y 正方向，需要做翻转
                uv *= 2.0; 
                uv.y = 1.0 - uv.y; 
                float T = uTime;
                float t = T * 0.1;
                float rainAmount = sin(T * 0.05) * 0.1 + 0.9;
                float scaleFactor = min(uResolution.x, uResolution.y) / uDesignPx; // 缩放因子
                
                float layer1 = S(0.25, 0.75, rainAmount) * 1.5;
                float layer2 = S(0.0, 0.5, rainAmount) * 1.2;
                vec2 c = Drops(uv, t, layer1, layer2);
                
                vec4 contentColor = uContentColor;
                vec3 baseColor = contentColor.rgb;
                
                // 计算雨滴强度，判断雨滴区域
                float dropIntensity = c.x;
                float rainThreshold = 0.05; // 阈值根据实际效果调整
                
                // 雨滴基础颜色
                vec3 rainBaseColor = baseColor;
                float rainAlpha = 0.2;
                if (uIsBlur == 1.0) { 
                    if (uIsNight == 1.0) {
                        rainBaseColor = baseColor * 0.7;
                        rainAlpha = 0.22;
                    }
                }else {
                    if (uIsNight == 1.0) {
                        rainBaseColor = baseColor * 0.9;
                        rainAlpha = 1.0;
                        if (uRainDense == 1.0) {
                            rainAlpha = 0.35;
                        }
                    }else {
                        // rainBaseColor = baseColor * 0.95;
                        rainAlpha = clamp(contentColor.a * 1.2, 0.0, 1.0);
                    }
                }
                
                // 计算法线和光照
                vec2 e = vec2(0.001, 0.0);
                float cx = Drops(uv + e, t, layer1, layer2).x;
                float cy = Drops(uv + e.yx, t, layer1, layer2).x;
                vec2 n = normalize(vec2(cx - c.x, cy - c.x));
                
                // 水滴底部高光
                float lightIntensity = max(dot(n, normalize(vec2(0.1, 1.0))), 0.0);
                float highlight = smoothstep(0.0, 1.0, lightIntensity);
                // 叠加一个基于法线长度的柔和衰减，避免高光过于集中
                float softness = smoothstep(0.0, 0.7, length(n));
                // 结合柔和度调整高光强度
                highlight *= softness;
                vec3 refractedColor = rainBaseColor + highlight * vec3(0.7, 0.7, 0.75) * 0.11;
                
                vec3 rainColorMain = refractedColor;
                // 非雨滴区域直接输出采样到的卡片颜色和透明度
                vec3 finalColor = baseColor;
                float outAlpha = contentColor.a;
                
                bool isRainDrop = dropIntensity > rainThreshold;
                
                // 雨滴区域调整透明度，高于采样透明度，即比采样颜色暗一些，颜色混合高光和折射
                if (isRainDrop) {
                    float t = clamp(uTime, 0.0, 1.0);
                    outAlpha = contentColor.a * (1.0 - t) + rainAlpha * t;
                    // 计算折射偏移坐标，偏移量可调
                    vec2 offsetCoord = fragCoord + n * 1.0; // 1.0 像素偏移，可以调整
                
                    // 采样折射背景颜色
            //        vec3 refractedBackground = uContentColor.rgb;
                
                    // 混合雨滴颜色和折射背景
            //        finalColor = mix(rainColorMain, refractedBackground, 0.3);
                    finalColor = baseColor * (1.0 - t) + rainColorMain * t;
                    if(contentColor.a == 1.0 || contentColor.a == 0.0){ 
                       finalColor = baseColor;
                       outAlpha = contentColor.a;
                    }
                }
                return vec4(finalColor, outAlpha);
            }""";
}
