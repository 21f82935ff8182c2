/*
 * Flashes a screen area between two theme colors while looping an optional sound chosen by the
 * user. onCreate resolves the colors, starts a timer whose task posts each color swap to the UI
 * thread, wires two buttons that store an audio choice and reload the sound, and loads the stored
 * choice. The media player is shared state: loadAudio replaces it, onResume and onPause start and
 * pause it, and onDestroy releases it and stops the timer.
 */
package com.sydavik.fanconnect.activity;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sydavik.fanconnect.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Declares the strobe activity
 * 
 * 
 */
public class StrobeActivity extends BaseDialogSingleFragmentActivity {

    private int mColor1;
    private int mColor2;
    private int mToggle = 0;
    /**
     * Stays null when the stored choice is 0 or an asset cannot be opened, which is why each
     * lifecycle method checks it.
     */
    private MediaPlayer mPlayer;
    
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// Get the actionbar background color

	TypedValue typedValue = new TypedValue();

	super.onCreate(savedInstanceState);
	setContentView(R.layout.strobe_activity);

	super.SetupButtonName("Done", R.drawable.ic_action_tick);

	// The same TypedValue is reused, so each color is read right after its own resolve call.
	getTheme().resolveAttribute(R.attr.actionbar_background, typedValue,
		true);
	mColor1 = getResources().getColor(typedValue.resourceId);

	getTheme().resolveAttribute(R.attr.toolbar_text, typedValue, true);
	mColor2 = getResources().getColor(typedValue.resourceId);

	mTimer = new Timer();
	// The first tick fires at once, then every 150 ms, so one full two-color cycle takes 300 ms.
	mTimer.scheduleAtFixedRate(new TimerTask() {

	    @Override
	    public void run() {
		// Timer tasks run on a background thread, so the view change is posted to the UI thread.
		runOnUiThread(new Runnable() {

		    @Override
		    public void run() {
			FrameLayout strobeArea = (FrameLayout) findViewById(R.id.fragment_host);
			ColorDrawable c = new ColorDrawable();
			// The first tick shows mColor1 and leaves mToggle at 1; the next shows mColor2 and
			// resets it to 0.
			if (mToggle++ == 0) {

			    c.setColor(mColor1);
			    strobeArea.setBackgroundDrawable(c);
			} else {
			    c.setColor(mColor2);
			    strobeArea.setBackgroundDrawable(c);
			    mToggle = 0;
			}
		    }
		});
	    }
	}, 0, 150);

	Button noiseNoneButton = (Button) findViewById(R.id.noise_none);
	noiseNoneButton.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Stores the choice before reloading, since loadAudio reads the preference rather than
		// taking an argument.
		mAppContext.setAudioPreference(0);
		loadAudio();
	    }
	});

	Button noiseFightButton = (Button) findViewById(R.id.noise_fight);
	noiseFightButton.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		mAppContext.setAudioPreference(1);
		loadAudio();
	    }
	});

	
	loadAudio();
    }

    @Override
    public void onResume() {
	super.onResume();
	if (mPlayer != null) {
	    mPlayer.start();
	}
    }

    @Override
    public void onPause() {
	super.onPause();
	if (mPlayer != null) {
	    mPlayer.pause();
	}
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// The timer keeps firing while paused and stops only here; the player is released here too.
	if (mTimer != null) {
	    mTimer.cancel();
	}
	if (mPlayer != null) {
	    mPlayer.release();
	    mPlayer = null;
	}
    }


    public void loadAudio() {
	

	// Frees any current player first, so switching sounds never leaves two playing.
	if (mPlayer != null) {
	    mPlayer.stop();
	    mPlayer.release();
	    mPlayer = null;
	}
	try {

	    // 0 = no audio, 1 = fight song, anything else = cheering
	    AssetFileDescriptor audioDescriptor = null;
	    if (mAppContext.getAudioPreference() == 0) {
		audioDescriptor = null;
	    } else if (mAppContext.getAudioPreference() == 1) {
		audioDescriptor = getApplicationContext().getAssets()
			.openFd("FightSong.ogg");
	    } else {
		audioDescriptor = getApplicationContext().getAssets().openFd(
			"Cheering.mp3");
	    }

	    if (audioDescriptor != null) {
		long start = audioDescriptor.getStartOffset();
		// setDataSource takes an offset and a length.
		long length = audioDescriptor.getLength();

		mPlayer = new MediaPlayer();
		mPlayer.setDataSource(audioDescriptor.getFileDescriptor(),
			start, length);
		// The player holds its own copy of the descriptor.
		audioDescriptor.close();
		mPlayer.setLooping(true);
		// prepare blocks until the asset is ready, and start follows at once, so the sound begins
		// as soon as it loads.
		mPlayer.prepare();
		mPlayer.start();
	    }
	} catch (IOException ioEx) {
	    ioEx.getMessage();
	}		
    }
    
    @Override
    protected void DoButtonPushed() {
	
	// Closes the screen; onDestroy then cancels the timer and frees the player.
	finish();
    }
}
