package com.bumptech.glide.load;

import pool.ArrayPool;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import util.ByteBufferUtil;

/**
 * Asks a list of ImageHeaderParser objects, in order, for orientation or image type. The source
 * can be a file descriptor, a stream or a buffer. The source position is restored after each
 * parser so the next parser, and the caller, start at the header again.
 */
public final class a_2 {

    /** Interface for calling parser specific parsing of the orientation. */
    public interface g_2 {
        /** Return the orientation for the image or {@link ImageHeaderParser#UNKNOWN_ORIENTATION}. */
        int a(ImageHeaderParser parser) throws IOException;
    }

    /** Reads the orientation from the rewound file descriptor, trying each parser in order. */
    public static int a(
            List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool byteArrayPool)
            throws IOException {
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream is = null;
                        try {
                            // Rewinding before each parser makes every parser read from the start
                            // of the file. The rewind in finally leaves the descriptor at the
                            // start for whoever reads it next.
                            FileDescriptor fd = rewinder.rewindAndGet().getFileDescriptor();
                            is =
                                    new RecyclableBufferedInputStream(
                                            SentryFileInputStream.Factory.create(new FileInputStream(fd), fd), byteArrayPool);
                            return parser.getOrientation(is, byteArrayPool);
                        } finally {
                            if (is != null) {
                                // The stream is released, not closed. Releasing returns its buffer
                                // to byteArrayPool. Closing a FileInputStream built on fd would
                                // close the descriptor that the rewinder still owns.
                                is.release();
                            }
                            rewinder.rewindAndGet();
                        }
                    }
                });
    }

    /**
     * Calls all of the {@link ImageHeaderParser}s in the given order until one succeeds and returns
     * the orientation. Otherwise returns {@link ImageHeaderParser#UNKNOWN_ORIENTATION}.
     */
    public static int b(
            List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        // Each parser must be able to reset, so a stream without mark support is wrapped. The mark
        // covers 5242880 bytes (5 × 1024 × 1024). A parser that reads past that cannot be reset to
        // the header.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the stream with the maximum read size we could need to parse the header.
        is.mark(5242880);

        final InputStream finalIs = is;
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(finalIs, byteArrayPool);
                        } finally {
                            // The reset also runs when the parser throws, so the caller gets the
                            // stream back at the mark. The exception still ends the search.
                            finalIs.reset();
                        }
                    }
                });
    }

    /**
     * Calls all of the {@link ImageHeaderParser}s in the given order until one succeeds and returns
     * the orientation. Otherwise returns {@link ImageHeaderParser#UNKNOWN_ORIENTATION}.
     */
    public static int c(
            List<ImageHeaderParser> parsers,
            final ByteBuffer buffer,
            final ArrayPool byteArrayPool) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(buffer, byteArrayPool);
                        } finally {
                            // Restores the buffer position, so the next parser and the caller read
                            // from the same start.
                            ByteBufferUtil.rewind(buffer);
                        }
                    }
                });
    }

    /** Runs the given parsing in order until one returns something other than {@link ImageHeaderParser#UNKNOWN_ORIENTATION}. */
    public static int d(
            List<ImageHeaderParser> parsers, g_2 parser) throws IOException {
        // The first result other than UNKNOWN_ORIENTATION wins, so list order sets priority. An
        // empty list gives UNKNOWN_ORIENTATION. An exception from any parser stops the loop
        // without trying the rest.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser current = parsers.get(i);
            int orientation = parser.a(current);
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }

        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /** Interface for calling parser specific parsing of the image type. */
    public interface h_2 {
        /** Return the type of the image or {@link ImageHeaderParser.ImageType#UNKNOWN}. */
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /** Reads the image type from the rewound file descriptor, trying each parser in order. */
    public static ImageHeaderParser.ImageType e(
            List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool byteArrayPool)
            throws IOException {
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream is = null;
                        try {
                            // Same rewind-before-and-after rule as the orientation path, so
                            // getType sees the file from its start.
                            FileDescriptor fd = rewinder.rewindAndGet().getFileDescriptor();
                            is =
                                    new RecyclableBufferedInputStream(
                                            SentryFileInputStream.Factory.create(new FileInputStream(fd), fd), byteArrayPool);
                            return parser.getType(is);
                        } finally {
                            if (is != null) {
                                is.release();
                            }
                            rewinder.rewindAndGet();
                        }
                    }
                });
    }

    /**
     * Calls all of the {@link ImageHeaderParser}s in the given order until one succeeds and returns
     * the image type. Otherwise returns {@link ImageHeaderParser.ImageType#UNKNOWN}.
     */
    public static ImageHeaderParser.ImageType f(
            List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // Same mark and wrap rule as b. Reading more than 5242880 bytes prevents the reset.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the stream with the maximum read size we could need to parse the header.
        is.mark(5242880);

        final InputStream finalIs = is;
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(finalIs);
                        } finally {
                            finalIs.reset();
                        }
                    }
                });
    }

    /**
     * Calls all of the {@link ImageHeaderParser}s in the given order until one succeeds and returns
     * the image type. Otherwise returns {@link ImageHeaderParser.ImageType#UNKNOWN}.
     */
    public static ImageHeaderParser.ImageType g(
            List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // Unlike c, no pool is passed, because getType on a buffer takes none.
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(buffer);
                        } finally {
                            ByteBufferUtil.rewind(buffer);
                        }
                    }
                });
    }

    /** Runs the given parsing in order until one returns something other than {@link ImageHeaderParser.ImageType#UNKNOWN}. */
    public static ImageHeaderParser.ImageType h(
            List<ImageHeaderParser> parsers, h_2 parser) throws IOException {
        // Same rules as d: the first type other than UNKNOWN wins, an empty list gives UNKNOWN,
        // and an exception stops the search.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser current = parsers.get(i);
            ImageHeaderParser.ImageType type = parser.a(current);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
