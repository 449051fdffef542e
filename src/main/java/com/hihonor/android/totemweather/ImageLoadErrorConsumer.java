/*
 * Error handler for an RxJava image-load stream: it passes each throwable to
 * CommonHelper.logThrowable with an ImageLoadTask message, then calls load() on the held
 * BitmapLoader; a null task gets only the logging.
 */
package com.hihonor.android.totemweather;

import io.reactivex.rxjava3.functions.Consumer;

public final class ImageLoadErrorConsumer implements Consumer<Throwable> {
    public final BitmapLoader task;

    /**
     * 构造方法
     *
     * @param task 加载任务
     */
    public ImageLoadErrorConsumer(BitmapLoader task) {
        this.task = task;
    }

    @Override
    public void accept(Throwable throwable) {
        CommonHelper.logThrowable(throwable,
            new StringBuilder("ImageLoadTask imageBitmap error "), "ImageLoadEngine");
        if (task != null) {
            task.load();
        }
    }
}
