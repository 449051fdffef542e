/*
 * Static one-line wrappers over newer Android APIs. They cover ContentInfo.Builder constructors
 * and setters, reading the activity-embedding splits property from PackageManager, window
 * background blur, render effects, edge effects and RemoteViews built from a map. Each method
 * forwards its arguments unchanged, so callers must already be on an API level that provides the
 * call.
 */
package com.hihonor.android.totemweather;

import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContentInfo;
import android.view.Window;
import android.widget.EdgeEffect;
import android.widget.RemoteViews;

import java.util.HashMap;

public abstract class WindowUtils
{
    public static void noOp() {}

    public static void setContentFlags(ContentInfo.Builder builder, int n)
    {
        builder.setFlags(n);
    }

    public static void setContentSource(ContentInfo.Builder builder, int n)
    {
        builder.setSource(n);
    }

    public static void setContentClip(ContentInfo.Builder builder, ClipData clipData)
    {
        builder.setClip(clipData);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri)
    {
        builder.setLinkUri(uri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle bundle)
    {
        builder.setExtras(bundle);
    }

    /**
     * n is the content source code given to the builder together with the clip.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int n)
    {
        return new ContentInfo.Builder(clipData, n);
    }

    public static ContentInfo.Builder newContentInfoBuilderFrom(ContentInfo contentInfo)
    {
        return new ContentInfo.Builder(contentInfo);
    }

    /**
     * s is the package name; an unknown package or missing property throws NameNotFoundException
     * to the caller.
     */
    public static PackageManager.Property getActivityEmbeddingSplitsProperty(PackageManager packageManager, String s)
            throws PackageManager.NameNotFoundException
    {
        return packageManager.getProperty(
                "android.window.PROPERTY_ACTIVITY_EMBEDDING_SPLITS_ENABLED",
                s);
    }

    public static void enableBackgroundBlur(Window window)
    {
        // The blur radius is fixed at 20 pixels for every caller.
        window.setBackgroundBlurRadius(20);
    }

    public static void applyRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static EdgeEffect createEdgeEffect(Context context, AttributeSet attributeSet)
    {
        return new EdgeEffect(context, attributeSet);
    }

    public static RemoteViews createRemoteViews(HashMap hashMap)
    {
        // This RemoteViews constructor expects the raw map to go from SizeF to RemoteViews,
        // choosing a layout by size.
        return new RemoteViews(hashMap);
    }
}
