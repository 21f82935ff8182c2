/*
 * Hosts single fragments in StrobeActivity's fragment_host and checks that each loads from the
 * service: the news and past-game news lists, the check-ins map, the nation map with its city
 * readout, and the login screen's sport list. host adds a fragment at once and drains the main
 * looper, so loads queued on creation start before a test polls.
 */
package com.sydavik.fanconnect.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.StrobeActivity;
import com.sydavik.fanconnect.datamodel.GameNewsDetail;
import com.sydavik.fanconnect.datamodel.NewsDetail;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/**
 * The screens that no screen hosts open and load from the service when hosted, here in
 * the fragment_host of StrobeActivity (a BaseDialogSingleFragmentActivity, as LoginFragment needs).
 */
public class HostedScreensTest extends AppTest {

    /**
     * Rebuilt before every test, so fragments added by one test don't carry over to the next.
     */
    private StrobeActivity mHost;

    @Before
    public void startHost() {
        mHost = Robolectric.buildActivity(StrobeActivity.class).setup().get();
    }

    private <T extends Fragment> T host(T fragment) {
        // commitNow adds the fragment before returning, so its view exists when host hands it
        // back.
        mHost.getSupportFragmentManager().beginTransaction().add(R.id.fragment_host, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void newsListsTheSeasonsNews() {
        ListAdapter rows = host(NewsFragment.newInstance(11)).getListView().getAdapter();
        // The adapter fills only once the load returns, so its count is polled.
        waitFor(() -> rows.getCount() == 3);
        assertEquals("Road trip", ((NewsDetail) rows.getItem(0)).LineOne);
    }

    @Test
    public void historyGameNewsListsThePastGamesNews() {
        ListAdapter rows = host(HistoryGameNewsFragment.newInstance(11)).getListView().getAdapter();
        waitFor(() -> rows.getCount() == 3);
        assertEquals("Champions!", ((GameNewsDetail) rows.getItem(0)).LineOne);
    }

    @Test
    public void checkInsMapPinsTheGamesCheckInCities() {
        // Game 1110's check-ins come from Chicago (twice), Dallas and Kansas City.
        GoogleMap map = host(CheckInsMapFragment.newInstance(1110)).getMap();
        // Chicago's two check-ins share one city, so four check-ins give three markers.
        waitFor(() -> map.getMarkers().size() == 3);
    }

    @Test
    public void nationMapPinsEveryHomeCityAndShowsOne() {
        MapNationParentFragment parent = host(MapNationParentFragment.newInstance(11));
        GoogleMap map = ((MapNationFragment) parent.getChildFragmentManager().findFragmentByTag("MapNationFragment")).getMap();
        // One marker per home city, sixteen in all.
        waitFor(() -> map.getMarkers().size() == 16);
        TextView city = (TextView) parent.getView().findViewById(R.id.city_name);
        // The city readout fills only after the polls pick a city, so it is polled too.
        waitFor(() -> city.getText().length() > 0);

        // Without Play services there is no map to load, and the polls show no city.
        GooglePlayServicesUtil.setAvailability(ConnectionResult.SERVICE_MISSING);
        // A second parent is hosted after Play services are marked missing; the first one is left
        // as it was.
        MapNationParentFragment bare = host(MapNationParentFragment.newInstance(11));
        long polled = System.currentTimeMillis() + 300;
        // There is no event to wait on, so the test lets 300 ms of polling pass and then checks
        // that the city is still empty.
        waitFor(() -> System.currentTimeMillis() > polled);
        assertEquals("", text(bare.getView(), R.id.city_name));
    }

    @Test
    public void loginFillsTheSportSpinnerForTheSchool() {
        LoginFragment login = host(LoginFragment.newInstance(mHost));
        // Done before any school is picked only warns.
        login.DoButtonPushed();
        assertEquals("Please select a school", ShadowToast.getTextOfLatestToast());

        // The school is the subscriber id from resources, which is the school the service knows.
        login.schoolSelected(UUID.fromString(mApp.getString(R.string.subscriber_id)));
        Spinner sports = (Spinner) mHost.findViewById(R.id.sportSelector);
        waitFor(() -> sports.getCount() == 2);
        // The season label sits at position 1 of the two entries.
        assertEquals("Basketball 2026-27", sports.getItemAtPosition(1));
    }
}
