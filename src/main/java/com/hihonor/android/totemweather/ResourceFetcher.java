/*
 * Loads one Android resource, by id and theme, through a ResourceModel and reports it to the
 * FetchCallback. The model's type picks the form of the data: 0 gives an AssetFileDescriptor, 1 a
 * Drawable and any other value an InputStream. getDataClass and cleanup follow the same mapping,
 * and cleanup closes what loadData opened.
 */
package com.hihonor.android.totemweather;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

final class ResourceFetcher implements Fetcher {
    private Object data;
    private final ResourceOpener model;
    private final int resId;
    private final Resources resources;
    private final Resources.Theme theme;

    ResourceFetcher(Resources.Theme theme, Resources resources, ResourceOpener model, int resId) {
        this.theme = theme;
        this.resources = resources;
        this.model = model;
        this.resId = resId;
    }

    /**
     * Opens on the calling thread and calls back before returning. Only
     * Resources.NotFoundException is reported as a failure; other exceptions propagate. The model
     * must be a ResourceModel, or the cast throws ClassCastException.
     */
    @Override
    public final void loadData(LoadPriority priority, FetchCallback callback) {
        try {
            Object data = ((ResourceModel) this.model).open(this.resources, this.resId, this.theme);
            // Kept so that cleanup can release it.
            this.data = data;
            callback.onSuccess(data);
        } catch (Resources.NotFoundException e) {
            callback.onFailure(e);
        }
    }

    @Override
    public final void cleanup() {
        Object data = this.data;
        if (data == null) {
            return;
        }
        try {
            ResourceOpener modelResourceInt = this.model;
            int resourceModeType = ((ResourceModel) modelResourceInt).type;
            // A Drawable has nothing to close, so type 1 does nothing. An IOException from close
            // is ignored.
            if (resourceModeType != 0) {
                if (resourceModeType != 1) {
                    InputStream inputStream = (InputStream) data;
                    inputStream.close();
                } else {
                    Drawable drawable = (Drawable) data;
                }
            } else {
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) data;
                assetFileDescriptor.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Nothing to cancel, because loadData finishes its work before returning.
     */
    @Override
    public final void cancel() {
    }

    @Override
    public final Class getDataClass() {
        ResourceOpener modelResourceInt = this.model;
        int resourceModeTypeInt = ((ResourceModel) modelResourceInt).type;
        switch (resourceModeTypeInt) {
            case 0:
                return AssetFileDescriptor.class;
            case 1:
                return Drawable.class;
            default:
                return InputStream.class;
        }
    }

    /**
     * Results always count as local data.
     */
    @Override
    public final DataOrigin getDataSource() {
        return DataOrigin.LOCAL;
    }
}
