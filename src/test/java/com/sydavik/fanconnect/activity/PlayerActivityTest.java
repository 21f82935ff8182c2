/*
 * Checks PlayerActivity's three pager pages: the quiz grid at page 0, the roster list at page 1
 * and the players map at page 2. start builds the activity and moves the pager; tests then wait
 * for the page's fragment and its data before reading views. The quiz test scores a right pick and
 * then a wrong pick, reading the tracker's last hit and the next set the service sends. The map
 * tests tell the single highlighted marker from the others by its non-null icon hue. They compare
 * it with player data fetched straight from PlayerDataSource.
 */
package com.sydavik.fanconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.PlayerDetail;
import com.sydavik.fanconnect.datasource.PlayerDataSource;
import com.sydavik.fanconnect.datasource.PlayerQuizDataSource;
import com.sydavik.fanconnect.fragment.MapPlayerFragment;
import com.sydavik.fanconnect.fragment.MapPlayerParentFragment;
import com.sydavik.fanconnect.fragment.PlayerFragment;
import com.sydavik.fanconnect.fragment.PlayerQuizCell;
import com.sydavik.fanconnect.fragment.PlayerQuizFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Players screen's pages: Quiz, Roster and Map.
 */
public class PlayerActivityTest extends AppTest {

    /**
     * Moves the pager after setup. The page's fragment may not exist yet, so callers wait for it.
     */
    private PlayerActivity start(int item) {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(item);
        return activity;
    }

    /**
     * The newest hit recorded by the app's tracker; get(size - 1) throws if no hit has been
     * recorded.
     */
    private Map<String, String> lastHit() {
        List<Map<String, String>> hits = mApp.getTracker().getHits();
        return hits.get(hits.size() - 1);
    }

    /**
     * Returns the first grid position whose player name equals name when named is true, or differs
     * from it when named is false; named false therefore yields a wrong answer. Throws
     * AssertionError when no position matches.
     */
    private int positionOf(GridView grid, String name, boolean named) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((PlayerDetail) grid.getAdapter().getItem(i)).PlayerName.equals(name) == named)
                return i;
        throw new AssertionError(name);
    }

    @Test
    @Config(qualifiers = "h800dp") // room for both rows of the grid
    public void quizScoresPicksAndLoadsNextSet() {
        // The quiz runs for fan 100001, and the service bases this fan's next set on the last one.
        mApp.setFacebookId("100001");
        PlayerActivity activity = start(0);
        waitFor(() -> fragment(activity, PlayerQuizFragment.class) != null);
        View root = fragment(activity, PlayerQuizFragment.class).getView();
        GridView grid = (GridView) root.findViewById(R.id.gridview);
        // Six laid-out cells, which the h800dp qualifier makes room for, plus a name in the header
        // mean the set is fully drawn.
        waitFor(() -> grid.getChildCount() == 6 && text(root, R.id.player_name).length() > 0);

        // The cells show the set's numbers; the header names one of the set.
        PlayerDetail first = (PlayerDetail) grid.getAdapter().getItem(0);
        assertEquals(Integer.toString(first.PlayerNumber), text(grid.getChildAt(0), R.id.player_number));
        // The position of the player the header asks for, so clicking it is the correct answer.
        int named = positionOf(grid, text(root, R.id.player_name), true);
        assertEquals(((PlayerDetail) grid.getAdapter().getItem(named)).PlayerPosition, text(root, R.id.player_position));

        // Kept so that the wait below can recognise the next set by identity.
        PlayerQuizDataSource firstSet = ((PlayerQuizCell) grid.getAdapter()).getPlayers();
        grid.performItemClick(grid.getChildAt(named), named, named);
        // A right pick adds one to correct, toasts Correct! and sends an event whose value is 1.
        assertEquals("1", text(root, R.id.score_correct));
        assertEquals("0", text(root, R.id.score_incorrect));
        assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
        Map<String, String> hit = lastHit();
        assertEquals("event", hit.get("&t"));
        assertEquals("Players01", hit.get("&ec"));
        assertEquals("Quiz", hit.get("&ea"));
        assertEquals("1", hit.get("&ev"));

        // The next set arrives and the header names one of it.
        waitFor(() -> ((PlayerQuizCell) grid.getAdapter()).getPlayers() != firstSet
                && ((PlayerQuizCell) grid.getAdapter()).getPlayers().getResults() != null);
        // Any position other than the header's player; it is chosen only after the new set's
        // results exist.
        int wrong = positionOf(grid, text(root, R.id.player_name), false);
        // The service gives the fan a set without the players of the fan's last one.
        List<String> shown = new ArrayList<>();
        for (PlayerDetail player : firstSet.getResults())
            shown.add(player.PlayerName);
        for (PlayerDetail player : ((PlayerQuizCell) grid.getAdapter()).getPlayers().getResults())
            assertFalse(shown.contains(player.PlayerName));
        // Rechecks that the header names a player of the new set; it throws if not.
        positionOf(grid, text(root, R.id.player_name), true);

        // A wrong pick toasts the name of the clicked player, so that name is captured first.
        String wrongName = ((PlayerDetail) grid.getAdapter().getItem(wrong)).PlayerName;
        // The new set may still be laying out, and clicking needs a child view at the chosen
        // position.
        waitFor(() -> grid.getChildCount() == 6);
        grid.performItemClick(grid.getChildAt(wrong), wrong, wrong);
        assertEquals("1", text(root, R.id.score_correct));
        assertEquals("1", text(root, R.id.score_incorrect));
        assertEquals(wrongName, ShadowToast.getTextOfLatestToast());
        // Wrong picks send an event value of 0.
        assertEquals("0", lastHit().get("&ev"));
    }

    @Test
    public void rosterListsSeasonPlayers() {
        PlayerActivity activity = start(1);
        waitFor(() -> fragment(activity, PlayerFragment.class) != null);
        ListView list = fragment(activity, PlayerFragment.class).getListView();
        // All 12 season players are in the adapter and at least one row view is laid out.
        waitFor(() -> list.getAdapter().getCount() == 12 && list.getChildCount() > 0);

        // Season 11's players by number; the first is Andre Wallace, #1.
        View row = list.getChildAt(0);
        assertEquals("Andre Wallace", text(row, R.id.player_name));
        assertEquals("1", text(row, R.id.player_number));
        assertEquals("WR", text(row, R.id.player_position));
        assertEquals("So", text(row, R.id.player_class));
        assertEquals("6-1", text(row, R.id.player_height));
        assertEquals("190", text(row, R.id.player_weight));
    }

    /**
     * Markers whose icon carries a hue; the tests treat these as the highlighted player and the
     * unhued ones as plain pins.
     */
    private static List<Marker> orange(GoogleMap map) {
        List<Marker> out = new ArrayList<>();
        for (Marker m : map.getMarkers())
            if (m.getIcon().getHue() != null)
                out.add(m);
        return out;
    }

    private static void assertAt(double latitude, double longitude, Marker marker) {
        // A 1e-9 tolerance amounts to an exact match with the service's coordinates.
        assertEquals(latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(longitude, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void mapPinsPlayersAndShowsOneEveryTick() {
        PlayerActivity activity = start(2);
        waitFor(() -> fragment(activity, MapPlayerParentFragment.class) != null);
        MapPlayerParentFragment parent = fragment(activity, MapPlayerParentFragment.class);
        waitFor(() -> parent.getChildFragmentManager().findFragmentByTag("MapPlayerFragment") != null);
        GoogleMap map = ((MapPlayerFragment) parent.getChildFragmentManager().findFragmentByTag("MapPlayerFragment")).getMap();
        View root = parent.getView();

        // One pin per player, then a highlighted player whose details fill the labels.
        waitFor(() -> map.getMarkers().size() == 13 && orange(map).size() == 1);
        Marker highlight = orange(map).get(0);
        // Fetched straight from the service, with a null listener, to learn the highlighted
        // player's position and place.
        PlayerDataSource players = new PlayerDataSource(mApp, null);
        players.execute();
        waitFor(() -> players.getResults() != null);
        PlayerDetail shown = null;
        // shown stays null if no player matches the label, and the assertAt call below would then
        // throw NullPointerException.
        for (PlayerDetail p : players.getResults())
            if (p.PlayerName.equals(text(root, R.id.player_name)))
                shown = p;
        assertAt(shown.Latitude, shown.Longitude, highlight);
        assertEquals(shown.CityName, text(root, R.id.city_name));
        assertEquals(shown.StateName, text(root, R.id.state_name));
        assertEquals(Integer.toString(shown.PlayerNumber), text(root, R.id.player_number));

        // 3.5 s later another highlight replaces it.
        waitFor(() -> orange(map).size() == 1 && orange(map).get(0) != highlight);
        // The count is still 13, so the old highlight was replaced rather than added to.
        assertEquals(13, map.getMarkers().size());
    }

    @Test
    public void mapPicksOnlyVisiblePlayersAndKeepsLastWhenNoneVisible() {
        PlayerActivity activity = start(2);
        waitFor(() -> fragment(activity, MapPlayerParentFragment.class) != null);
        MapPlayerParentFragment parent = fragment(activity, MapPlayerParentFragment.class);
        waitFor(() -> parent.getChildFragmentManager().findFragmentByTag("MapPlayerFragment") != null);
        MapPlayerFragment mapFragment = (MapPlayerFragment) parent.getChildFragmentManager().findFragmentByTag("MapPlayerFragment");
        GoogleMap map = mapFragment.getMap();
        View root = parent.getView();
        // Waiting for at least 12 markers ensures the pins exist before the camera moves; a
        // highlight may or may not be present yet.
        waitFor(() -> map.getMarkers().size() >= 12);

        // Only Denver in view: only Omar Bell can be picked.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(39, -106), new LatLng(40.5, -104)), 0));
        // (A tick just before the pins were drawn may have named him; their redraw cleared its pin.)
        waitFor(() -> text(root, R.id.player_name).equals("Omar Bell") && orange(map).size() == 1);
        // Denver's pin at 39.74, -104.99 falls inside the 39 to 40.5 by -106 to -104 bounds.
        assertAt(39.74, -104.99, orange(map).get(0));

        // Nothing in view (the Atlantic): no pick, the last one stays shown.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(30, -50), new LatLng(40, -40)), 0));
        // selectVisiblePlayer returns null when no pin lies in the visible bounds.
        assertNull(mapFragment.selectVisiblePlayer());
        // 3600 ms outlasts one 3.5 s tick, so at least one tick runs with nothing visible, and the
        // highlight must survive it.
        long tick = System.currentTimeMillis() + 3600;
        waitFor(() -> System.currentTimeMillis() > tick);
        assertEquals(1, orange(map).size());
        assertEquals("Omar Bell", text(root, R.id.player_name));
    }
}
