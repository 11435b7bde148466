package org.videolan.libvlc;

import android.content.Context;

/** Stand-in for LibVLC (its native engine cannot load on a JVM): the instance players and media are made with. */
public class LibVLC {
    public LibVLC(Context context) {
    }
}
