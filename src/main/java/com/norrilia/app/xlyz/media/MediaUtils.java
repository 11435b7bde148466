/*
 * Resolves a string resource through the given context. With a null context it falls back to fixed
 * English text for the unknown artist, album and genre ids, and to an empty string for any other
 * id.
 */
package com.norrilia.app.xlyz.media;

import android.content.Context;

import com.norrilia.app.xlyz.R;

public class MediaUtils {

    private static final String TAG = "VLC/MediaUtils";
    private static String getMediaString(Context context, int resource) {
        if (context != null)
            return context.getResources().getString(resource);
        else {
            switch (resource) {
            case (R.string.unknown_artist):
                return "Unknown Artist";
            case (R.string.unknown_album):
                return "Unknown Album";
            case (R.string.unknown_genre):
                return "Unknown Genre";
            }
        }
        return "";
    }
}
