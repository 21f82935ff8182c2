/*
 * Drives WarActivity with fan 100001 set. It waits for the WarFragment's emoji buttons to fill and
 * reads the talley's percentages through percent. It then taps the fourth button and waits for the
 * talley to show the new record. percent is public and static, so other tests, such as the admin
 * test, can read the same talley from any WarFragment.
 */
package com.sydavik.fanconnect.activity;

import static com.sydavik.fanconnect.activity.StoryActivityTest.row;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.fragment.EmojiTalleyFragment;
import com.sydavik.fanconnect.fragment.WarFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * War!: the season's emoji as buttons over the talley; a tap records the fan's emoji.
 */
public class WarActivityTest extends AppTest {

    /** The talley's percentage for the named emoji, as its row shows it, or null while not listed. */
    public static String percent(WarFragment war, String name) {
        // The talley is a child fragment found by its tag, so it exists only once WarFragment has
        // added it; before that, or before its view is made, null tells waitFor to keep polling.
        Fragment talley = war.getChildFragmentManager().findFragmentByTag("EmojiTalleyFragment");
        if (talley == null || talley.getView() == null) return null;
        ListView list = ((EmojiTalleyFragment) talley).getListView();
        // The adapter is checked on every pass because the list may have none until the talley
        // loads; rows are matched by their name cell, not by position.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (name.equals(text(row(list, i), R.id.emoji_name)))
                return text(row(list, i), R.id.emoji_percentage);
        return null;
    }

    @Test
    public void emojiButtonsShowAndATapChangesTheTalley() {
        // Set before the activity starts, so the tap records an emoji for this fan.
        mApp.setFacebookId("100001");
        WarActivity activity = Robolectric.buildActivity(WarActivity.class).setup().get();
        WarFragment war = (WarFragment) activity.getSupportFragmentManager().getFragments().get(0);
        LinearLayout buttons = (LinearLayout) war.getView().findViewById(R.id.emoji_buttons);
        // The buttons are built after the season's emoji load, so the count is polled rather than
        // read at once.
        waitFor(() -> buttons.getChildCount() == 5);
        assertEquals("Thumbs Up", ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals("Sad", ((Button) buttons.getChildAt(3)).getText().toString());

        // Six emoji recorded this season: Fire three times, Sad never.
        waitFor(() -> percent(war, "Sad") != null);
        // Of six records, Fire's three make 3/6 = 50 and Sad's none make 0.
        assertEquals("0", percent(war, "Sad"));
        assertEquals("50", percent(war, "Fire"));

        buttons.getChildAt(3).performClick();
        // The tap adds a seventh record, Sad's first: 1/7 ≈ 14.3 is expected as 14, and Fire's 3/7
        // ≈ 42.9 as 43.
        waitFor(() -> "14".equals(percent(war, "Sad")));
        assertEquals("43", percent(war, "Fire"));
    }
}
