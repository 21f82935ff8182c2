package com.sydavik.fanconnect.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.datamodel.LocationDeviceDetail;
import com.sydavik.fanconnect.datasource.DeviceLocationDataSource;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class LocationUtilTest extends AppTest {

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The service's fans per city for game 1110, through the app's own data source. */
    private Map<Integer, Integer> fansByCity() {
        Outcomes outcomes = new Outcomes();
        DeviceLocationDataSource source = outcomes.run(new DeviceLocationDataSource(mApp, outcomes, 1110));
        Map<Integer, Integer> counts = new HashMap<>();
        for (LocationDeviceDetail city : source.getResults()) {
            counts.put(city.CityId, city.FanCount);
        }
        return counts;
    }

    /** A sample sends the device's last position for the game; another within two hours sends nothing. */
    @Test
    public void checksInAtMostEveryTwoHours() {
        mApp.setGameId(1110);
        // The first sample makes the LocationUtil, which listens for the device's position.
        mApp.startLocationUtils();
        shadowOf(mApp.getSystemService(LocationManager.class)).simulateLocation(at(39.74, -104.99));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.74, mApp.getLastLatitude(), 1e-4);

        mApp.startLocationUtils();
        mApp.setLastLocation(at(41.26, -95.93));
        mApp.startLocationUtils();

        // Denver (city 10) has the device; Omaha (city 11) has nobody.
        Map<Integer, Integer> counts = fansByCity();
        assertEquals(Integer.valueOf(1), counts.get(10));
        assertEquals(null, counts.get(11));
        assertEquals(Integer.valueOf(2), counts.get(6));
    }
}
