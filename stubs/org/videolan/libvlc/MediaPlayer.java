package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for LibVLC's MediaPlayer (its native engine cannot load on a JVM): it plays nothing, but
 * keeps a player's state and clock. play() posts Playing (and LengthChanged once per media), then
 * TimeChanged every 500 ms at the set rate, EndReached and Stopped when time reaches a known
 * length; pause() posts Paused, stop() Stopped; setMedia() drops the media before without an event, as
 * LibVLC's does. Events reach the listener on the main thread.
 */
public class MediaPlayer {
    private static final long TICK = 500;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Media media;
    private EventListener listener;
    private boolean playing, started, lengthSent;
    private float rate = 1f;
    private long time, lastTick;

    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            advance();
            post(new Event(Event.TimeChanged, time, 0));
            long length = media == null ? 0 : media.getDuration();
            if (length > 0 && time >= length) {
                playing = started = false;
                post(new Event(Event.EndReached, time, length));
                post(new Event(Event.Stopped, time, length));
            } else {
                main.postDelayed(this, TICK);
            }
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        main.removeCallbacks(clock);
        playing = started = false;
        this.media = media;
        time = 0;
        lengthSent = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (playing || media == null) return;
        playing = started = true;
        lastTick = SystemClock.uptimeMillis();
        post(new Event(Event.Playing, time, 0));
        if (!lengthSent) {
            lengthSent = true;
            post(new Event(Event.LengthChanged, time, media.getDuration()));
        }
        main.postDelayed(clock, TICK);
    }

    public void pause() {
        if (!playing) return;
        advance();
        playing = false;
        main.removeCallbacks(clock);
        post(new Event(Event.Paused, time, 0));
    }

    /** Posts Stopped only when something was playing or paused. */
    public void stop() {
        main.removeCallbacks(clock);
        if (!started) return;
        playing = started = false;
        time = 0;
        post(new Event(Event.Stopped, 0, 0));
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        advance();
        this.rate = rate;
    }

    public void release() {
        main.removeCallbacks(clock);
        playing = started = false;
        listener = null;
    }

    /** Moves the clock on by the time played since the last tick, at the rate. */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (playing) time += (long) ((now - lastTick) * rate);
        lastTick = now;
    }

    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onEvent(event);
            }
        });
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Playing = 0x104, Paused = 0x105, Stopped = 0x106, EndReached = 0x109,
                TimeChanged = 0x10b, PositionChanged = 0x10c, LengthChanged = 0x111, Buffering = 0x103;
        private final int type;
        private final long timeChanged, lengthChanged;

        Event(int type, long timeChanged, long lengthChanged) {
            this.type = type;
            this.timeChanged = timeChanged;
            this.lengthChanged = lengthChanged;
        }

        public int getType() {
            return type;
        }

        public long getTimeChanged() {
            return timeChanged;
        }

        public long getLengthChanged() {
            return lengthChanged;
        }
    }
}
