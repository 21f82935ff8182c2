/*
 * Checks the hits the app's tracker records. Moving GameDayActivity's pager to page 1 must leave a
 * screenview hit naming the fragment shown there. Pressing Post on StoryActivity must leave an
 * event hit carrying its four fields. Each check reads only the last hit, since earlier screens
 * add hits of their own.
 */
package com.sydavik.fanconnect.core;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.GameDayActivity;
import com.sydavik.fanconnect.activity.StoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/**
 * A page coming into view sends a screen view named after its class, and events carry
 * category, action, label and value.
 */
public class AnalyticsTest extends AppTest {

    @Test
    public void pageViewSendsScreenViewAndEventsCarryTheirFields() {
        GameDayActivity gameDay = Robolectric.buildActivity(GameDayActivity.class).setup().get();
        ((ViewPager) gameDay.findViewById(R.id.pager)).setCurrentItem(1);
        // The hit may be sent after the page change settles, so the list is polled until it is not
        // empty.
        waitFor(() -> !mApp.getTracker().getHits().isEmpty());
        List<Map<String, String>> hits = mApp.getTracker().getHits();
        Map<String, String> view = hits.get(hits.size() - 1);
        assertEquals("screenview", view.get("&t"));
        // &t holds the hit type and &cd the screen name; page 1 of the pager is
        // DeviceAlertFragment.
        assertEquals("DeviceAlertFragment", view.get("&cd"));

        StoryActivity story = Robolectric.buildActivity(StoryActivity.class).setup().get();
        // The Post button is looked up only once the story screen's view holds it.
        waitFor(() -> story.findViewById(R.id.post) != null);
        story.findViewById(R.id.post).performClick();
        // Read again after the click, so the last entry is the Post event.
        hits = mApp.getTracker().getHits();
        Map<String, String> event = hits.get(hits.size() - 1);
        assertEquals("event", event.get("&t"));
        assertEquals("Plans02", event.get("&ec"));
        assertEquals("PressPostButton", event.get("&ea"));
        assertEquals("Press", event.get("&el"));
        // &ec, &ea, &el and &ev carry category, action, label and value; the value arrives as the
        // string "1".
        assertEquals("1", event.get("&ev"));
    }
}
