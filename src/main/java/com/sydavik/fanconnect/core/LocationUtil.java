/*
 * Feeds device location into the application object and reports it to the server during a game.
 * The constructor registers one listener with the system LocationManager: it tries the network
 * provider first and uses GPS only if that call throws. Each new fix goes to
 * mContext.setLastLocation. sampleLocation is called separately; it reads the stored coordinates
 * and sends them through DeviceSetLocationDataSource no more often than every two hours.
 */
package com.sydavik.fanconnect.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.sydavik.fanconnect.datasource.DeviceSetLocationDataSource;

import java.util.Date;

public class LocationUtil {

    /**
     * Application object that both the listener and sampleLocation use; it supplies the game id,
     * device guid, last coordinates and last send time.
     */
    private FanConnectApplication mContext;

    public LocationUtil(FanConnectApplication context) {

        mContext = context;

        // Acquire a reference to the system Location Manager
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Define a listener that responds to location updates
        LocationListener locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {

                mContext.setLastLocation(location);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {}

            public void onProviderEnabled(String provider) {}

            public void onProviderDisabled(String provider) {}
        };

        // Register the listener with the Location Manager to receive location updates
        Boolean hookedup = false;

        // register with network provider first
        try{
            // Asks for updates no more than once an hour (3600*1000 ms) and only after 10000 m of
            // movement. Success sets hookedup, so GPS is not registered as well.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3600*1000, 10000, locationListener);
            hookedup = true;
        }
        catch(Exception ex){

        }

        // fall back to the gps provider
        if (!hookedup) {
            try{
                // Runs only if the network request threw. GPS is throttled to 10 hours (36,000,000
                // ms) and 10000 m. A failure here is also swallowed, which leaves no listener
                // registered.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10*3600*1000, 10000, locationListener);
                hookedup = true;
            }
            catch(Exception ex){

            }
        }
    }

    public void sampleLocation(){
        // All three checks must pass: the two-hour gap, a game id above 0, and a stored latitude
        // that is not exactly 0.
        if(shouldSetLocation() && mContext.getGameId() > 0 && mContext.getLastLatitude() != 0){
            DeviceSetLocationDataSource ds = new DeviceSetLocationDataSource(mContext, null, mContext.getDeviceGuid(), mContext.getGameId(), mContext.getLastLatitude(), mContext.getLastLongitude());
            ds.execute();
            // The time is stamped right after execute() is called, and no consumer is passed, so a
            // failed send still holds off the next try for two hours.
            mContext.setLastLocationTime();
        }
    }

    private Boolean shouldSetLocation(){
        Long currentMillseconds = new Date().getTime();
        // send at most once every 2 hours
        if(mContext.getGameId() > 0 && (currentMillseconds - mContext.getLastLocationTime() > 1000 * 60 * 60 * 2)){
            return true;
        }
        else{
            return false;
        }
    }

}
