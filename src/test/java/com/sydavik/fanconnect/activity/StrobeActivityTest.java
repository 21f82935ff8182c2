/*
 * Starts StrobeActivity with a media provider that gives every source a 2200 ms length. It records
 * the fragment host's background each time the colour changes, until four colours are seen, and
 * checks that they alternate between the action-bar and toolbar colours. It then presses the fight
 * noise and the none noise, reading the private mPlayer field to see the player created and
 * started, then ended. Finally a down-up press on Done finishes the activity.
 */
package com.sydavik.fanconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The strobe flashes the theme's two colours, the noise buttons pick the sound, Done
 * closes.
 */
public class StrobeActivityTest extends AppTest {

    /**
     * Reads the private field by reflection; null means no sound is set.
     */
    private static MediaPlayer player(StrobeActivity activity) throws Exception {
        Field field = StrobeActivity.class.getDeclaredField("mPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(activity);
    }

    @Test
    public void flashesThemeColoursAndSetsTheNoise() throws Exception {
        // Each source reports a 2200 ms duration and a 0 ms preparation delay to the shadow
        // player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2200, 0));
        StrobeActivity activity = Robolectric.buildActivity(StrobeActivity.class).setup().get();

        int blue = activity.getResources().getColor(R.color.actionbar_background);
        int white = activity.getResources().getColor(R.color.toolbar_text);
        View area = activity.findViewById(R.id.fragment_host);
        List<Integer> seen = new ArrayList<>();
        long start = System.currentTimeMillis();
        waitFor(() -> {
            if (area.getBackground() != null) {
                int color = ((ColorDrawable) area.getBackground()).getColor();
                // Only changes are kept, so a colour seen across several polls counts once; four
                // entries mean three changes.
                if (seen.isEmpty() || seen.get(seen.size() - 1) != color)
                    seen.add(color);
            }
            return seen.size() >= 4;
        });
        // Three changes at 150 ms is about 450 ms, which falls inside the 200 to 3000 ms bounds.
        long took = System.currentTimeMillis() - start;
        for (int i = 1; i < seen.size(); i++)
            assertTrue(seen.get(i) == blue && seen.get(i - 1) == white || seen.get(i) == white && seen.get(i - 1) == blue);
        // Three changes at 150 ms apiece (loose bounds: the machine is shared).
        assertTrue("took " + took, took >= 200 && took < 3000);

        // No noise is playing when the activity starts.
        assertNull(player(activity));
        activity.findViewById(R.id.noise_fight).performClick();
        // Fight stores preference 1 and leaves a started player in mPlayer.
        assertEquals(1, mApp.getAudioPreference());
        MediaPlayer fight = player(activity);
        assertNotNull(fight);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(fight).getState());

        activity.findViewById(R.id.noise_none).performClick();
        // None stores preference 0, clears mPlayer and moves the old player to the END state.
        assertEquals(0, mApp.getAudioPreference());
        assertNull(player(activity));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fight).getState());

        // A down-up press with no cancel acts on release and finishes the activity.
        touch(activity.mTabHost.getCurrentTabView(), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertTrue(activity.isFinishing());
    }
}
