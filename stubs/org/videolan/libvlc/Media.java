package org.videolan.libvlc;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Stand-in for LibVLC's Media (its native engine cannot load on a JVM): a stream or file to play.
 * The length of a local file is read through Android's MediaMetadataRetriever; otherwise it is 0
 * (unknown).
 */
public class Media {
    private final Uri uri;
    private long duration = -1;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Media(LibVLC libVLC, String path) {
        this.uri = Uri.fromFile(new java.io.File(path));
    }

    /** In ms, 0 when unknown. */
    public long getDuration() {
        if (duration < 0) {
            duration = 0;
            if ("file".equals(uri.getScheme())) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(uri.getPath());
                    duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (RuntimeException ignored) {
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return duration;
    }

    public void release() {
    }
}
