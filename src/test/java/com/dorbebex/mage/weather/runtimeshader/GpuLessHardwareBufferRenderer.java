package com.dorbebex.mage.weather.runtimeshader;

import android.graphics.HardwareBufferRenderer;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;

import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's HardwareBufferRenderer. Robolectric binds none of its natives, so its constructor got a null
 * root node from the unbound nCreateRootRenderNode and the native RenderNode.setClipToBounds crashed the JVM.
 * Here the root is a real native render node, and a render answers as a device without a GPU does: the
 * callback gets ERROR_UNKNOWN, so the caller draws nothing that frame.
 */
@Implements(value = HardwareBufferRenderer.class, minSdk = 34, isInAndroidSdk = false)
public class GpuLessHardwareBufferRenderer {

    @Implementation
    protected static long nCreateRootRenderNode() {
        // RenderNode.adopt wraps this pointer and frees it with the wrapper (nDestroyRootRenderNode does not).
        return ReflectionHelpers.callStaticMethod(RenderNode.class, "nCreate",
                ClassParameter.from(String.class, "HardwareBufferRenderer"));
    }

    @Implementation
    protected static void nDestroyRootRenderNode(long rootNode) {
    }

    @Implementation
    protected static long nCreateHardwareBufferRenderer(HardwareBuffer buffer, long rootNode) {
        // Non-zero: the renderer is open until close() clears it.
        return rootNode;
    }

    @Implementation
    protected static int nRender(long renderer, int transform, int width, int height, long colorSpace,
            Consumer<HardwareBufferRenderer.RenderResult> callback) {
        ReflectionHelpers.callStaticMethod(HardwareBufferRenderer.class, "invokeRenderCallback",
                ClassParameter.from(Consumer.class, callback), ClassParameter.from(int.class, -1),
                ClassParameter.from(int.class, HardwareBufferRenderer.RenderResult.ERROR_UNKNOWN));
        return HardwareBufferRenderer.RenderResult.ERROR_UNKNOWN;
    }
}
