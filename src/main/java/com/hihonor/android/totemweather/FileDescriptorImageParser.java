package com.hihonor.android.totemweather;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.FileInputStream;
import java.io.IOException;

final class FileDescriptorImageParser implements ImageTypeParser, IntReader {
    final com.bumptech.glide.load.data.a fileSource;
    final ArrayPool byteArrayPool;

    public FileDescriptorImageParser(com.bumptech.glide.load.data.a source, ArrayPool arrayPool) {
        this.fileSource = source;
        this.byteArrayPool = arrayPool;
    }

    @Override
    public final int read(ImageHeaderParser imageHeaderParser) throws IOException {
        ArrayPool arrayPool = this.byteArrayPool;
        com.bumptech.glide.load.data.a source = this.fileSource;
        DoubleWordReader2 stream = null;
        int orientation;
        try {
            FileInputStream fileInputStream = new FileInputStream(source.d().getFileDescriptor());
            stream = new DoubleWordReader2(fileInputStream, arrayPool);
            orientation = imageHeaderParser.getOrientation(stream, arrayPool);
        } catch (Throwable th) {
            if (stream != null) {
                stream.release();
            }
            source.d();
            throw th;
        }
        stream.release();
        source.d();
        return orientation;
    }

    @Override
    public final ImageHeaderParser$ImageType parseImageType(ImageHeaderParser imageHeaderParser) throws IOException {
        com.bumptech.glide.load.data.a source = this.fileSource;
        DoubleWordReader2 stream = null;
        ImageHeaderParser$ImageType imageType;
        try {
            FileInputStream fileInputStream = new FileInputStream(source.d().getFileDescriptor());
            stream = new DoubleWordReader2(fileInputStream, this.byteArrayPool);
            imageType = imageHeaderParser.getImageType(stream);
        } catch (Throwable th) {
            if (stream != null) {
                stream.release();
            }
            source.d();
            throw th;
        }
        stream.release();
        source.d();
        return imageType;
    }
}
