/*
 * Builds StoryActivity before each test, and each test visits one pager page. Page 0 lists fans'
 * plans, and its Post button starts DoStoryPostActivity. Page 1 maps one line from each fan city
 * to the next game's stadium. Page 2 maps gatherings; tapping a marker filters the list to that
 * gathering, and tapping a row starts GatheringActivity with its id. page moves the pager and
 * waits until the fragment has a view. row builds adapter views directly, so rows need not be on
 * screen.
 */
package com.sydavik.fanconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.fragment.FriendStoryFragment;
import com.sydavik.fanconnect.fragment.MapArcParentFragment;
import com.sydavik.fanconnect.fragment.WatchPartyFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/**
 * The Plans screen's pages: fans' plans, the plans map and the gatherings.
 */
public class StoryActivityTest extends AppTest {
    /**
     * Fresh for each test, set by startPlans.
     */
    private StoryActivity mActivity;

    @Before
    public void startPlans() {
        mActivity = Robolectric.buildActivity(StoryActivity.class).setup().get();
    }

    /** Shows page i of the pager and returns its fragment once built. */
    private <T extends Fragment> T page(int i, Class<T> type) {
        ((ViewPager) mActivity.findViewById(R.id.pager)).setCurrentItem(i);
        // Both the fragment and its view must exist, because callers go on to use getListView and
        // getView.
        waitFor(() -> fragment(mActivity, type) != null && fragment(mActivity, type).getView() != null);
        return fragment(mActivity, type);
    }

    static View row(ListView list, int i) {
        // Calling getView with no convertView builds a new row from the adapter regardless of
        // scrolling; the list is passed as its parent.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void plansListsFansPlansAndPostOpensPostScreen() {
        FriendStoryFragment plans = page(0, FriendStoryFragment.class);
        ListView list = plans.getListView();
        // Three plans in adapter order, newest first.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Newest first: Kim Nguyen planned 30 minutes ago.
        View first = row(list, 0);
        assertEquals("Kim Nguyen", text(first, R.id.friend_name));
        assertEquals("Going to the game", text(first, R.id.plan_name));
        assertEquals("Chicago, IL", text(first, R.id.state_name));

        plans.getView().findViewById(R.id.post).performClick();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(DoStoryPostActivity.class.getName(), next.getComponent().getClassName());
        // The Post press records a tracker event, which becomes the newest hit.
        Map<String, String> hit = last(mApp.getTracker().getHits());
        assertEquals("Plans02", hit.get("&ec"));
        assertEquals("PressPostButton", hit.get("&ea"));
    }

    @Test
    public void plansMapDrawsLinesFromFansCitiesToTheStadium() {
        MapArcParentFragment parent = page(1, MapArcParentFragment.class);
        waitFor(() -> parent.getChildFragmentManager().findFragmentByTag("MapArcFragment") != null);
        GoogleMap map = ((SupportMapFragment) parent.getChildFragmentManager().findFragmentByTag("MapArcFragment")).getMap();
        waitFor(() -> map.getPolylines().size() > 0);
        // Season 11's fans live in six cities; the next game is at Lakeshore Stadium in Chicago.
        assertEquals(6, map.getPolylines().size());
        for (PolylineOptions line : map.getPolylines()) {
            // Point 1 of each line is the stadium end; point 0 is the fan's city.
            LatLng end = line.getPoints().get(1);
            assertEquals(41.88, end.latitude, 1e-9);
            assertEquals(-87.63, end.longitude, 1e-9);
        }
        LatLng columbia = map.getPolylines().get(0).getPoints().get(0);
        assertEquals(38.95, columbia.latitude, 1e-9);
        assertEquals(-92.33, columbia.longitude, 1e-9);
    }

    @Test
    public void gatheringMarkerListsItAndTheRowOpensItsDetails() {
        WatchPartyFragment gatherings = page(2, WatchPartyFragment.class);
        waitFor(() -> gatherings.getChildFragmentManager().findFragmentByTag("WpMapFragment") != null);
        GoogleMap map = ((SupportMapFragment) gatherings.getChildFragmentManager().findFragmentByTag("WpMapFragment")).getMap();
        // All four gatherings are pinned before one is looked up by title.
        waitFor(() -> map.getMarkers().size() == 4);
        Marker tap = null;
        for (Marker m : map.getMarkers())
            if ("Lakeshore Tap".equals(m.getTitle())) tap = m;
        // The click must be consumed, and it filters the list to the tapped gathering.
        assertTrue(map.clickMarker(tap));

        ListView list = gatherings.getListView();
        // After filtering, only Lakeshore Tap remains.
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("Lakeshore Tap", text(row, R.id.name));
        assertEquals("200 N Michigan Ave", text(row, R.id.location));

        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(GatheringActivity.class.getName(), next.getComponent().getClassName());
        // Lakeshore Tap's id is 2; the 0 passed here is only the default when the extra is absent.
        assertEquals(2, next.getIntExtra("GatheringId", 0));
    }

    /**
     * Throws on an empty list, so it is called only after the Post press has recorded a hit.
     */
    private static Map<String, String> last(java.util.List<Map<String, String>> hits) {
        return hits.get(hits.size() - 1);
    }
}
