package org.videolan.libvlc;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.util.HashMap;

/**
 * Stand-in for LibVLC's Media (its native engine cannot load on a JVM): a stream or file to play.
 * Its length is read through Android's MediaMetadataRetriever (a file by its path, a stream by its
 * URL); 0 when unknown.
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

    public Uri getUri() {
        return uri;
    }

    /** In ms, 0 when unknown. */
    public long getDuration() {
        if (duration < 0) {
            duration = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if ("file".equals(uri.getScheme())) retriever.setDataSource(uri.getPath());
                else retriever.setDataSource(uri.toString(), new HashMap<String, String>());
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return duration;
    }

    public void release() {
    }
}
