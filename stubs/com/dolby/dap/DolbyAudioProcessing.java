package com.dolby.dap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Dolby audio processing, a device's service (not served): the client connects on
 * the main looper, as the service binding does, with the profile asked for; after release, calls
 * throw IllegalStateException.
 */
public class DolbyAudioProcessing {
    public enum PROFILE {
        MUSIC
    }

    private final OnDolbyAudioProcessingEventListener listener;
    private boolean released;

    private DolbyAudioProcessing(OnDolbyAudioProcessingEventListener listener) {
        this.listener = listener;
    }

    public static DolbyAudioProcessing getDolbyAudioProcessing(Context context, final PROFILE profile,
            final OnDolbyAudioProcessingEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onDolbyAudioProcessingClientConnected();
            listener.onDolbyAudioProcessingProfileSelected(profile);
        });
        return new DolbyAudioProcessing(listener);
    }

    public void setEnabled(boolean enabled) {
        checkNotReleased();
        listener.onDolbyAudioProcessingEnabled(enabled);
    }

    public void release() {
        checkNotReleased();
        released = true;
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("Dolby audio processing was released");
        }
    }
}
