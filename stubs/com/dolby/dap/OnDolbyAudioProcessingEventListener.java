package com.dolby.dap;

/**
 * Stand-in for Dolby audio processing, a device's service (not served): its client's events.
 */
public interface OnDolbyAudioProcessingEventListener {
    void onDolbyAudioProcessingClientConnected();

    void onDolbyAudioProcessingClientDisconnected();

    void onDolbyAudioProcessingEnabled(boolean enabled);

    void onDolbyAudioProcessingProfileSelected(DolbyAudioProcessing.PROFILE profile);
}
