package com.dorbebex.mage.weather.runtimeshader;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.HardwareBufferRenderer;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.util.Log;

import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An offscreen hardware buffer that is drawn through a RecordingCanvas and read back as a hardware
 * bitmap (API 34 and later).
 */
public class FrameBuffer implements AutoCloseable {
    private static final String TAG = "FrameBuffer";
    private static final long FENCE_TIMEOUT_MS = 3000L;

    private final HardwareBuffer mBuffer;
    private final HardwareBufferRenderer mRenderer;
    private final RenderNode mRenderNode;
    private final ColorSpace mColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
    private final ExecutorService mRenderExecutor = Executors.newSingleThreadExecutor();

    public FrameBuffer(int width, int height) {
        mBuffer = HardwareBuffer.create(width, height, HardwareBuffer.RGBA_8888, 1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
        mRenderer = new HardwareBufferRenderer(mBuffer);
        mRenderNode = new RenderNode(TAG);
        mRenderNode.setPosition(0, 0, width, height);
        mRenderer.setContentRoot(mRenderNode);
    }

    /**
     * Starts recording a new frame; endDrawing must follow.
     */
    public RecordingCanvas beginDrawing() {
        return mRenderNode.beginRecording();
    }

    public void endDrawing() {
        mRenderNode.endRecording();
    }

    /**
     * Renders the recorded frame into the buffer off the caller's thread and hands the resulting bitmap
     * to the callback on callbackExecutor. A failed render gives no callback.
     */
    public void tryObtainingImage(OnImageReadyCallback callback, Executor callbackExecutor) {
        mRenderer.obtainRenderRequest().setColorSpace(mColorSpace).draw(mRenderExecutor, result -> {
            if (result.getStatus() != HardwareBufferRenderer.RenderResult.SUCCESS) {
                Log.e(TAG, "tryObtainingImage: render failed, status " + result.getStatus());
                return;
            }
            result.getFence().await(Duration.ofMillis(FENCE_TIMEOUT_MS));
            Bitmap bitmap = Bitmap.wrapHardwareBuffer(mBuffer, mColorSpace);
            if (bitmap != null) {
                callbackExecutor.execute(() -> callback.onImageReady(bitmap));
            }
        });
    }

    @Override
    public void close() {
        mRenderNode.discardDisplayList();
        mRenderer.close();
        mBuffer.close();
        mRenderExecutor.shutdown();
    }

    /**
     * Receives the bitmap read back from the buffer.
     */
    public interface OnImageReadyCallback {
        void onImageReady(Bitmap bitmap);
    }
}
