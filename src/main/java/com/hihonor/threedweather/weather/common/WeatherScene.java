/*
 * Renders one weather kind with OpenGL ES 2, driven by the binder's surface callbacks in a fixed
 * order: onSurfaceCreated builds both programs, sets blending and restarts the clock;
 * onSurfaceChanged sets the viewport; each onDrawFrame paints the sky and then calls the
 * subclass's onDrawLayers with the seconds elapsed. Every shape is the same unit quad, placed by a
 * rectangle given as fractions of the view. Sprite textures are decoded from resources on first
 * use and cached by resource id until refresh asks for a reload. Day or night picks which colour
 * pair and which cloud rows are used.
 */
package com.hihonor.threedweather.weather.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseIntArray;

import com.hihonor.threedweather.WeatherManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Calendar;

/**
 * Base of the 3D weather scenes, drawn with OpenGL ES 2 on the render thread. It paints the
 * weather's sky as a vertical gradient of its top and bottom colours (the night pair between
 * 18:00 and 6:00) and lets subclasses lay sprites over it: drawable resources placed by fractions
 * of the view, such as the drifting cloud layers of the Clouds table.
 */
public abstract class WeatherScene {
    private static final String TAG = "WeatherScene";

    /**
     * uRect holds left, top, width and height as view fractions; y is flipped into clip space, so
     * a corner p of (0,0) lands at (-1,1), the top left, and (1,1) lands at (1,-1).
     */
    private static final String VERTEX_SHADER = "attribute vec2 aPos;\n"
            + "attribute vec2 aUv;\n"
            + "uniform vec4 uRect;\n"
            + "varying vec2 vUv;\n"
            + "void main() {\n"
            + "    vUv = aUv;\n"
            + "    vec2 p = uRect.xy + aPos * uRect.zw;\n"
            + "    gl_Position = vec4(p.x * 2.0 - 1.0, 1.0 - p.y * 2.0, 0.0, 1.0);\n"
            + "}\n";

    /**
     * vUv.y is 0 on the quad's top edge and 1 on its bottom, so the fill runs from uTop down to
     * uBottom.
     */
    private static final String GRADIENT_SHADER = "precision mediump float;\n"
            + "uniform vec4 uTop;\n"
            + "uniform vec4 uBottom;\n"
            + "varying vec2 vUv;\n"
            + "void main() {\n"
            + "    gl_FragColor = mix(uTop, uBottom, vUv.y);\n"
            + "}\n";

    /**
     * All four channels are scaled by uAlpha, which keeps the colour premultiplied for the ONE,
     * ONE_MINUS_SRC_ALPHA blend.
     */
    private static final String SPRITE_SHADER = "precision mediump float;\n"
            + "uniform sampler2D uTex;\n"
            + "uniform float uAlpha;\n"
            + "varying vec2 vUv;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTex, vUv) * uAlpha;\n"
            + "}\n";

    /** A unit quad as (x, y, u, v), drawn as a triangle strip. */
    private static final float[] QUAD = {0f, 0f, 0f, 0f, 1f, 0f, 1f, 0f, 0f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    /** Clouds rows per weather block: day background, middle, front, then the same by night. */
    private static final int CLOUDS_PER_BLOCK = 18;

    /**
     * Half a block: the night rows of a block follow its nine day rows.
     */
    private static final int CLOUDS_PER_PHASE = 9;

    protected final Context context;

    protected final WeatherManager.Weather weather;

    protected final boolean lowPowerMode;

    protected boolean night;

    private final FloatBuffer quad;

    private final SparseIntArray textures = new SparseIntArray();

    private int gradientProgram;

    private int spriteProgram;

    private long startTime;

    /**
     * Volatile because refresh may set it from another thread while the render thread reads and
     * clears it.
     */
    private volatile boolean reloadTextures = false;

    protected WeatherScene(Context context, WeatherManager.Weather weather, boolean lowPowerMode) {
        this.context = context;
        this.weather = weather;
        this.lowPowerMode = lowPowerMode;
        // A direct buffer in native byte order, 4 bytes per float, since GL reads vertex arrays
        // from native memory.
        this.quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.quad.put(QUAD).position(0);
        // Day or night is fixed at construction and changes only when refresh is called.
        this.night = isNightNow();
    }

    /** Re-reads day or night; the sprite textures are loaded again on the next frame. */
    public void refresh() {
        night = isNightNow();
        reloadTextures = true;
    }

    private static boolean isNightNow() {
        // Hours 18 to 23 and 0 to 5 count as night; for example 6 is day and 5 is night.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 6 || hour >= 18;
    }

    void onSurfaceCreated() {
        // A newly created surface brings a new GL context, so cached texture ids would be stale;
        // they are dropped without deleting.
        textures.clear();
        gradientProgram = buildProgram(VERTEX_SHADER, GRADIENT_SHADER);
        spriteProgram = buildProgram(VERTEX_SHADER, SPRITE_SHADER);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Premultiplied-alpha blending, matching setColor and the sprite shader.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Animation time restarts at zero with each new surface.
        startTime = SystemClock.elapsedRealtime();
    }

    void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    void onDrawFrame() {
        // The deletion happens here because GL calls must run on the render thread that owns the
        // context.
        if (reloadTextures) {
            reloadTextures = false;
            for (int i = 0; i < textures.size(); i++) {
                GLES20.glDeleteTextures(1, new int[] {textures.valueAt(i)}, 0);
            }
            textures.clear();
        }
        // The sky must come first: it fills the whole view and would hide any layer drawn before
        // it.
        drawSky();
        // Milliseconds to seconds; 2500 ms since surface creation gives 2.5.
        onDrawLayers((SystemClock.elapsedRealtime() - startTime) / 1000.0f);
    }

    /**
     * Draws what lies over the sky; seconds counts from the surface's creation.
     */
    protected abstract void onDrawLayers(float seconds);

    private void drawSky() {
        GLES20.glUseProgram(gradientProgram);
        setColor(gradientProgram, "uTop", night ? weather.getTopNightColor() : weather.getTopColor());
        setColor(gradientProgram, "uBottom", night ? weather.getBottomNightColor() : weather.getBottomColor());
        drawQuad(gradientProgram, 0f, 0f, 1f, 1f);
    }

    /**
     * Draws one cloud block of the Clouds table (0 cloudy, 1 rainy, 2 snowy, 3 overcast) in the
     * current day or night phase. Each layer drifts left and wraps round, the front layer fastest;
     * in low-power mode the clouds stand still.
     */
    protected final void drawCloudBlock(int block, float seconds) {
        Clouds[] clouds = Clouds.values();
        Resources res = context.getResources();
        // Row index of the first cloud; the rainy block (1) at night starts at 1 × 18 + 9 = 27 and
        // uses rows 27 to 35.
        int first = block * CLOUDS_PER_BLOCK + (night ? CLOUDS_PER_PHASE : 0);
        for (int i = 0; i < CLOUDS_PER_PHASE; i++) {
            Clouds cloud = clouds[first + i];
            // Rows 0 to 2 are the background layer, 3 to 5 the middle and 6 to 8 the front.
            int layer = i / 3;
            float w = WeatherResUtil.getDimension(res, cloud.widthId);
            float h = WeatherResUtil.getDimension(res, cloud.heightId);
            // The three clouds of a layer start a third of the wrap span apart; with w = 0.5 the
            // offsets are 0, 0.5 and 1.0.
            float left = WeatherResUtil.getDimension(res, cloud.winXid) + (i % 3) * (1f + w) / 3f;
            float top = WeatherResUtil.getDimension(res, cloud.winYid);
            if (!lowPowerMode) {
                // Background, middle and front layers move 0.01, 0.02 and 0.03 of the view's width
                // per second.
                float speed = 0.01f * (layer + 1);
                left -= seconds * speed;
            }
            float span = 1f + w;
            // The double modulo keeps left within [-w, 1) even when the Java remainder is
            // negative; with w = 0.5 and left = -0.7 it gives -0.2, then 1.3, then 1.3 again, and
            // subtracting w yields 0.8, so the cloud reappears at the right. It also runs in
            // low-power mode, wrapping the spread offsets.
            left = ((left + w) % span + span) % span - w;
            drawSprite(cloud.resId, left, top, w, h, 1f);
        }
    }

    /**
     * Draws a drawable resource; the rectangle is given as fractions of the view, origin top
     * left.
     */
    protected final void drawSprite(int resId, float left, float top, float w, float h, float alpha) {
        int texture = texture(resId);
        // 0 means decoding failed; the sprite is skipped, and since nothing is cached the decode
        // is tried again on the next frame.
        if (texture == 0) {
            return;
        }
        GLES20.glUseProgram(spriteProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(spriteProgram, "uTex"), 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(spriteProgram, "uAlpha"), alpha);
        drawQuad(spriteProgram, left, top, w, h);
    }

    /** Fills the whole view with a colour, e.g. for a lightning flash. */
    protected final void drawFlash(float alpha) {
        GLES20.glUseProgram(gradientProgram);
        // Alpha is clamped to [0, 1] before scaling; an alpha of 0.6 becomes 153.
        int white = Color.argb(Math.round(255 * Math.max(0f, Math.min(1f, alpha))), 255, 255, 255);
        setColor(gradientProgram, "uTop", white);
        setColor(gradientProgram, "uBottom", white);
        drawQuad(gradientProgram, 0f, 0f, 1f, 1f);
    }

    private int texture(int resId) {
        // SparseIntArray returns 0 for a missing key, and glGenTextures never hands out 0, so 0
        // safely marks an uncached resource.
        int texture = textures.get(resId);
        if (texture != 0) {
            return texture;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps the image at its stored pixel size rather than scaling it for screen density.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap == null) {
            Log.w(TAG, "no bitmap for resource " + resId);
            return 0;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // The pixels have already been uploaded to GL, so the bitmap can be recycled at once.
        bitmap.recycle();
        textures.put(resId, ids[0]);
        return ids[0];
    }

    private void drawQuad(int program, float left, float top, float w, float h) {
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uRect"), left, top, w, h);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int uv = GLES20.glGetAttribLocation(program, "aUv");
        quad.position(0);
        // Stride 16 bytes is one (x, y, u, v) vertex of 4 floats; position 0 reads x and y, and
        // position 2 reads u and v.
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(uv, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(uv);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** Sets a colour uniform, premultiplied by its alpha to match the blend function. */
    private static void setColor(int program, String name, int color) {
        // Premultiplied; for example a white colour with alpha 153 gives a = 0.6 and the uniform
        // (0.6, 0.6, 0.6, 0.6).
        float a = Color.alpha(color) / 255f;
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, name),
                Color.red(color) / 255f * a, Color.green(color) / 255f * a, Color.blue(color) / 255f * a, a);
    }

    private static int buildProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A link error is only logged; the program id is returned whatever the status.
        if (status[0] == 0) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
