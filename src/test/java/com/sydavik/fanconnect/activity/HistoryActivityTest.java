/*
 * Drives HistoryActivity's three-page pager as the signed-in fan and checks each page in turn: the
 * Featured list, the Recap text, then the Travels map with one marker per checked-in game. A
 * second activity, built after Play services is reported missing, shows the Travels page with no
 * game named. Waits use the main looper's clock where images are batched. They use wall-clock
 * polling where the app acts on its own timer.
 */
package com.sydavik.fanconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.GameDetail;
import com.sydavik.fanconnect.fragment.HistoryGameFragment;
import com.sydavik.fanconnect.fragment.MapGameFragment;
import com.sydavik.fanconnect.fragment.MapGameParentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * History's Featured, Recap and Travels pages load; Travels pins the fan's games.
 */
public class HistoryActivityTest extends AppTest {

    @Test
    public void pagesLoadAndTravelsPinsTheFansGames() {
        // Pat Fan's device checked in at games 1101, 1102, 1104 and 1109 (data.json).
        mApp.setFacebookId("100001");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        ListView featured = fragment(activity, HistoryGameFragment.class).getListView();
        // Two featured games; item 0 is the first in adapter order.
        waitFor(() -> featured.getAdapter().getCount() == 2);
        assertEquals("1998 Conference Championship", ((GameDetail) featured.getAdapter().getItem(0)).Title);

        TextView recap = (TextView) activity.findViewById(R.id.recap_text);
        waitFor(() -> recap.getText().toString().startsWith("A 60-yard touchdown run"));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 is Travels. Its fragment only shows up after the pager moves there, so the test
        // waits for it before looking up the child map fragment.
        waitFor(() -> fragment(activity, MapGameParentFragment.class) != null);
        MapGameFragment mapFragment = (MapGameFragment) fragment(activity, MapGameParentFragment.class)
                .getChildFragmentManager().findFragmentByTag("MapGameFragment");
        GoogleMap map = mapFragment.getMap();
        // Picasso hands its decoded images over after a 200 ms batch delay on the looper clock.
        waitFor(() -> {
            // Each poll advances the main looper by 200 ms, so that batched image callbacks run
            // before the marker count is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Four markers, one per checked-in game. Games 1101 and 1109 share Columbia, so the
            // position set below holds three distinct strings.
            return map.getMarkers().size() == 4;
        });
        Set<String> positions = new HashSet<>();
        for (Marker marker : map.getMarkers())
            positions.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        // Columbia (1101, 1109), Lincoln (1102), Tulsa (1104).
        assertTrue(positions.contains("38.95,-92.33"));
        assertTrue(positions.contains("40.81,-96.7"));
        assertTrue(positions.contains("36.15,-95.99"));

        // The Travels panel shows one of the visible games.
        TextView game = (TextView) activity.findViewById(R.id.game_name);
        // Any visible game will do; the test only needs the panel's label to be non-empty.
        waitFor(() -> game.getText().length() > 0);

        // Without Play services there is no map to load, and the polls show no game.
        GooglePlayServicesUtil.setAvailability(ConnectionResult.SERVICE_MISSING);
        HistoryActivity bare = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ((ViewPager) bare.findViewById(R.id.pager)).setCurrentItem(2);
        // Nothing signals that no game will appear. The test lets 300 ms of wall-clock time pass
        // for any polling to run, then checks that the label is still empty.
        long polled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > polled);
        assertEquals("", text(fragment(bare, MapGameParentFragment.class).getView(), R.id.game_name));
    }
}
