package com.quatano.ads;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okio.BufferedSource;

/**
 * Listener to receive stream events.
 */
public interface FrameListener {

    /** Handle a header block of a stream. */
    boolean onHeaders(final int streamId, final List<Header> headerBlock);

    /**
     * Handle data of a stream.
     *
     * @param streamId The identifier of the stream the data belongs to.
     * @param source The source to read the data from.
     * @param length The length of the data. (In bytes)
     */
    boolean onData(final int streamId, BufferedSource source, int length,
                        final boolean inFinished) throws IOException;

    /** Handle a header block of a stream along with its finished flag. */
    boolean onHeaders(final int streamId,
                           final List<Header> headerBlock,
                           final boolean inFinished);

    /** Handle a stream reset. */
    void onRstStream(final int streamId, final ErrorCode errorCode);

    /**
     * Default listener: skips all data and accepts everything.
     */
    FrameListener DEFAULT = new FrameListener() {

        @Override
        public boolean onData(int streamId, BufferedSource source, int length, boolean inFinished) throws IOException {
            // Consumes exactly length bytes, so the source is left positioned after this frame's
            // data.
            source.skip(length);
            return true;
        }

        @Override
        public void onRstStream(final int streamId,final ErrorCode errorCode) {
        }

        @Override
        public boolean onHeaders(final int streamId,final List<Header> headerBlock) {
            return true;
        }

        @Override
        public boolean onHeaders(final int streamId,final List<Header> headerBlock,final boolean inFinished) {
            return true;
        }
    };
}
