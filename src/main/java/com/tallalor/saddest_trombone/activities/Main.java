/*
 * Activity with a title and a single button. Each tap plays a sad trombone sound, one playback at
 * a time, and swaps the button icon while the sound plays. The banner ad is loaded whenever
 * drawLayout rebuilds the views: at creation and again after each configuration change. Dolby
 * audio processing is optional. When it is available, it is enabled when its client connects,
 * disabled when it disconnects and released in onDestroy. Failures are sent to analytics through
 * trackEvent.
 */
package com.tallalor.saddest_trombone.activities;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dolby.dap.DolbyAudioProcessing;
import com.dolby.dap.OnDolbyAudioProcessingEventListener;
import com.tallalor.coreframework.activities.HOHFActivity;
import com.tallalor.saddest_trombone.R;

/**
 * Main activity for the Saddest Trombone.
 */
public class Main extends HOHFActivity
        implements MediaPlayer.OnCompletionListener,
        OnDolbyAudioProcessingEventListener {

    private final static String TAG = "SaddestMain";

    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.txt_title)
    TextView titleText;
    @BindView(R.id.btn_soundTrigger)
    ImageButton soundTrigger;
    /**
     * Holds the current playback's player; a new one is created for each accepted tap.
     */
    MediaPlayer hornSound;
    /**
     * True from a tap until playback completes, so taps during playback are ignored instead of
     * starting overlapping players.
     */
    private boolean isPlaying = false;

    // DD(+) related variables
    DolbyAudioProcessing mDolbyAudioProcessing = null;

    /**
     * Returning 0 makes GoogleAds skip interstitial setup entirely.
     */
    @Override
    protected int getInterstitialUnitId() {
        return 0;         // Not displaying interstitial ads in this app
    }

    @Override
    protected int getAdUnitId() {
        // GoogleAds.initAdUnit resolves this resource to its string.
        return R.string.saddest_trombone_bannerUnitId;
    }

    @Override
    protected int getAdViewId() {
        return R.id.gmsBannerAd;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates and binds here because HOHFActivity.onCreate only sets up ads. drawLayout needs
        // these views, including the banner AdView, to exist.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        drawLayout();

        // DD(+) Setup
        // Get Dolby instance
        try {
            // Passes this activity as the event listener, so the connect and disconnect callbacks
            // below switch processing on and off.
            mDolbyAudioProcessing = DolbyAudioProcessing.getDolbyAudioProcessing(this, DolbyAudioProcessing.PROFILE.MUSIC, this);
        } catch (NoClassDefFoundError ncdfe) {
            // A class that cannot be loaded surfaces as an Error, not an Exception, so it needs
            // its own catch. Either failure leaves the field null, and every later Dolby use
            // checks for null first.
            mDolbyAudioProcessing = null;
        } catch (Exception ce) {
            mDolbyAudioProcessing = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clean up dolby resource, if it was initialized.
        if (mDolbyAudioProcessing != null) {
            try {
                mDolbyAudioProcessing.release();
            } catch (IllegalStateException ise) {
                // Teardown continues after a failed release; the exception message goes to
                // analytics as the action of an event whose category is TAG.
                trackEvent(TAG, "mDolbyAudioProcessing.release() - IllegalStateException: " + ise.getMessage());
            } catch (RuntimeException re) {
                trackEvent(TAG, "mDolbyAudioProcessing.release() - RuntimeException: " + re.getMessage());
            }
        }
    }

    @Override
    protected void drawLayout() {
        // TODO: Convert to ButterKnife
        titleText = findViewById(R.id.txt_title);
        soundTrigger = findViewById(R.id.btn_soundTrigger);

        //Set the Font of the text
        Typeface liberationSans = Typeface.createFromAsset(getAssets(), "LiberationSans-Regular.ttf");
        titleText.setTypeface(liberationSans);
        titleText.setText(getResources().getString(R.string.app_name));

        // The listener is attached to the newly found button each time the layout is drawn, since
        // a re-inflated button has none.
        soundTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playHorn();
            }
        });

        // Loads the banner into the AdView of the layout that is now current.
        loadBanner();
    }

    //This method is called from the OnClickListener of the 'soundTrigger'
    private void playHorn() {
        if (!isPlaying) {
            isPlaying = true;
            makeHornNoise();
        }
    }

    //Make the Horn Noise
    private void makeHornNoise() {
        // A new player for each playback; the completion listener below releases it, so no player
        // is reused.
        hornSound = MediaPlayer.create(this, R.raw.sad_trombone);
        hornSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing the player and clearing isPlaying lets the next tap start a fresh one;
                // the icon returns to the idle image.
                mp.release();
                isPlaying = false;
                soundTrigger.setImageResource(R.mipmap.sound_off);
            }
        });

        // The icon switches before playback starts so it shows the active state for the whole
        // sound.
        soundTrigger.setImageResource(R.mipmap.sound_active);
        hornSound.start();
    }

    //************************************************************// THIS IS FOR THE MEDIAPLAYER
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Required by the interface; only logs
        Log.i(TAG, "onCompletion()");
    }

    //************************************************************// THIS IS FOR THE DD(+) Event Listener
    @Override
    public void onDolbyAudioProcessingClientConnected() {
        if (mDolbyAudioProcessing != null) {
            try {
                // The narrower exceptions are caught before RuntimeException, as Java requires
                // subclasses to come first, so each is reported to analytics with its own action
                // text.
                mDolbyAudioProcessing.setEnabled(true);
            } catch (IllegalStateException ise) {
                trackEvent(TAG, "mDolbyAudioProcessing.setEnabled() - IllegalStateException: " + ise.getMessage());
            } catch (UnsupportedOperationException uoe) {
                trackEvent(TAG, "mDolbyAudioProcessing.setEnabled() - UnsupportedOperationException: " + uoe.getMessage());
            } catch (RuntimeException re) {
                trackEvent(TAG, "mDolbyAudioProcessing.setEnabled() - RuntimeException: " + re.getMessage());
            }

            Log.i(TAG, "onDolbyAudioProcessingClientConnected()");
        }
    }

    @Override
    public void onDolbyAudioProcessingClientDisconnected() {
        if (mDolbyAudioProcessing != null) {
            try {
                // Mirrors the connect handler, turning processing off when the client disconnects.
                mDolbyAudioProcessing.setEnabled(false);
            } catch (IllegalStateException ise) {
                trackEvent(TAG, "mDolbyAudioProcessing.setEnabled() - IllegalStateException: " + ise.getMessage());
            } catch (UnsupportedOperationException uoe) {
                trackEvent(TAG, "mDolbyAudioProcessing.setEnabled() - UnsupportedOperationException: " + uoe.getMessage());
            } catch (RuntimeException re) {
                trackEvent(TAG, "mDolbyAudioProcessing.setEnabled() - RuntimeException: " + re.getMessage());
            }

            Log.i(TAG, "onDolbyAudioProcessingClientDisconnected()");
        }
    }

    @Override
    public void onDolbyAudioProcessingEnabled(boolean enabled) {
        // Only logs; none of the shown code depends on this callback or the profile callback.
        Log.i(TAG, "onDolbyAudioProcessingEnabled(" + enabled + ")");
    }

    @Override
    public void onDolbyAudioProcessingProfileSelected(DolbyAudioProcessing.PROFILE profile) {
        Log.i(TAG, "onDolbyAudioProcessingProfileSelected(" + profile + ")");
    }
}
