/*
 * Empty package-private class that GLTextureView instantiates once in its static initializer.
 */
package com.dorbebex.vieweffect.glview;

final class GLTextureInitializer {
}
