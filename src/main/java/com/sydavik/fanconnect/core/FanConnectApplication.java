/*
 * Holds app-wide session values such as ids, names, times, ringtone and audio choices, and
 * persists most of them to one private shared-preferences file. Getters return the in-memory field
 * if set, otherwise read the stored value into it; setters write the value with a synchronous
 * commit and update the field. The preferences object, analytics tracker and location helper are
 * each created on first use. The base URL is kept only in memory.
 */
package com.sydavik.fanconnect.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.sydavik.fanconnect.R;

import java.util.Date;
import java.util.UUID;

public class FanConnectApplication extends Application {

    /**
     * Base URL for REST interafce
     */

    private String mDataUrl;

    private String mAppName;
    private int mSchoolIconResId;
    private String mSubscriberId;
    private String mDeviceGuid;
    private int mSportSeasonId;
    private int mGameId;
    private String mFacebookId;
    private String mFacebookName;
    private int mIsAdmin;
    /**
     * Boxed so null can mean not yet loaded; once loaded it is never null again.
     */
    private Long mGameTimeTicks;
    private Tracker mAppTracker;
    private LocationUtil mLocationUtil;

    private String mRingtoneUri;
    private String mRingtoneName;
    private String mRingtoneArtist;
    private int mAudioPreference;


    private String mGcmRegString;
    private Long mLastAlertRegTime;
    
    private SharedPreferences mPreferences;

    private static final String PREFS_NAME = "FanConnectPrefsFile";
    
    private Long mLastLocationTime;

    private int mTestCounter = 0;

    /**
     * Opened on first use and then reused by every getter and setter.
     */
    private SharedPreferences getPreferences() {
	if (mPreferences == null) {
	    mPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	return mPreferences;
    }
    
    /**
     * Synchronized so concurrent first calls create only one tracker.
     */
    public synchronized Tracker getTracker() {
	if (mAppTracker == null) {
	   GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

	   mAppTracker = analytics.newTracker(R.xml.app_tracker);
	}

	return mAppTracker;
    }

    /**
     * Creates the location helper once; each call then takes a fresh location sample.
     */
    public void startLocationUtils() {
	if (mLocationUtil == null) {
	    mLocationUtil = new LocationUtil(this);
	} 
	mLocationUtil.sampleLocation();
	
    }
    
    /**
     * Not written to preferences, so after the process restarts getBaseUrl returns null until this
     * is called again.
     */
    public void setBaseUrl(String dataUrl) {
	mDataUrl = dataUrl;
    }

    public String getBaseUrl() {
	return mDataUrl;
    }

    public String getAppName() {
	if (mAppName == null) {
	    mAppName = getPreferences().getString("AppName", null);
	}
	// Returns null when no name has been stored.
	return mAppName;
    }

    /**
     * Set the marketing name for this app
     * 
     * @param appName
     */
    public void setAppName(String appName) {
	mAppName = appName;
	Editor editor = getPreferences().edit();
	editor.putString("AppName", mAppName);

	// commit writes synchronously and blocks the calling thread until the file is saved.
	editor.commit();
    }

    public void setIconResId(Integer schoolIconResId) {
	mSchoolIconResId = schoolIconResId;
	Editor editor = getPreferences().edit();
	editor.putInt("SchoolIconResId", mSchoolIconResId);

	editor.commit();

    }

    public Integer getIconResId() {
	// 0 doubles as not loaded, so when nothing or 0 is stored each call goes back to preferences.
	if (mSchoolIconResId == 0) {
	    mSchoolIconResId = getPreferences().getInt("SchoolIconResId", 0);
	}

	return mSchoolIconResId;
    }

    public void setSubscriberId(UUID subscriberId) {
	// Stored as text under the same key that setSubscriberIdString writes.
	mSubscriberId = subscriberId.toString();
	Editor editor = getPreferences().edit();
	editor.putString("SubscriberId", mSubscriberId);

	editor.commit();

    }

    public void setSubscriberIdString(String subscriberId) {
	mSubscriberId = subscriberId;
	Editor editor = getPreferences().edit();
	editor.putString("SubscriberId", mSubscriberId);

	editor.commit();

    }

    public String getSubscriberId() {
	if (mSubscriberId == null) {
	    mSubscriberId = getPreferences().getString("SubscriberId", null);
	}

	return mSubscriberId;
    }

    public String getDeviceGuid() {
	if (mDeviceGuid == null) {
	    mDeviceGuid = getPreferences().getString("LoginDeviceGuid", null);
	    // Generated only when none is stored, so the id stays the same across launches until the
	    // app's data is cleared.
	    if (mDeviceGuid == null) {

		// Create a device guid and store it
		mDeviceGuid = UUID.randomUUID().toString();

		Editor editor = getPreferences().edit();
		editor.putString("LoginDeviceGuid", mDeviceGuid);

		editor.commit();

	    }
	}

	return mDeviceGuid;

    }

    public int getSportSeasonId() {
	// If we don't have a season Id, our only option is to look in
	// preferences
	if (mSportSeasonId == 0) {
	    // Lookup in preferences

	    mSportSeasonId = getPreferences().getInt("SportSeasonId2014", 0);
	}

	return mSportSeasonId;
    }

    public void setSportSeasonId(int sportSeasonId) {
	Editor editor = getPreferences().edit();
	editor.putInt("SportSeasonId2014", sportSeasonId);
	editor.commit();

	mSportSeasonId = sportSeasonId;

    }

    public int getGameId() {
	if (mGameId == 0) {
	    mGameId = getPreferences().getInt("GameId", 0);
	}

	return mGameId;
    }

    public void setGameId(int gameId) {
	Editor editor = getPreferences().edit();
	editor.putInt("GameId", gameId);
	editor.commit();

	mGameId = gameId;

    }

    public String getFacebookId() {
	if (mFacebookId == null) {
	    mFacebookId = getPreferences().getString("FacebookId", null);
	}

	return mFacebookId;
    }

    public void setFacebookId(String facebookId) {
	Editor editor = getPreferences().edit();
	editor.putString("FacebookId", facebookId);
	editor.commit();

	mFacebookId = facebookId;

    }

    public String getFacebookName() {
	if (mFacebookName == null) {
	    mFacebookName = getPreferences().getString("FacebookName", null);
	}

	return mFacebookName;
    }

    public void setFacebookName(String facebookName) {
	Editor editor = getPreferences().edit();
	editor.putString("FacebookName", facebookName);
	editor.commit();

	mFacebookName = facebookName;

    }

    public Integer getIsAdmin() {
	if (mIsAdmin == 0) {
	    mIsAdmin = getPreferences().getInt("IsAdmin", 0);
	}

	return mIsAdmin;
    }

    /**
     * isAdmin is unboxed for putInt, so passing null throws.
     */
    public void setIsAdmin(Integer isAdmin) {
	Editor editor = getPreferences().edit();
	editor.putInt("IsAdmin", isAdmin);
	editor.commit();

	mIsAdmin = isAdmin;

    }

    public String getAppVersion() {
	String versionString = "Unknown";
	try {
	    // Falls back to Unknown when package info can't be read; the GCM key below is built from
	    // this string.
	    versionString = getPackageManager().getPackageInfo(getPackageName(),
		    0).versionName;
	} catch (PackageManager.NameNotFoundException | NullPointerException ex) {

	}
	return versionString;
    }

    public Long getGameTimeTicks() {
	if (mGameTimeTicks == null) {
	    // Defaults to 0 ms since the epoch when no game time is stored.
	    mGameTimeTicks = getPreferences().getLong("GameTimeTicks", 0);
	}

	return mGameTimeTicks;
    }

    public void setGameTimeTicks(Date gameDate) {
	Long newTickCount = gameDate.getTime();

	// Compares boxed Longs with equals, so the file is only rewritten when the game time actually
	// changes.
	if (!getGameTimeTicks().equals(newTickCount)) {
	    Editor editor = getPreferences().edit();
	    editor.putLong("GameTimeTicks", newTickCount);
	    editor.commit();

	    mGameTimeTicks = newTickCount;
	}

    }

    public void setLastLocation(Location latestLocation) {
	Double latitude = latestLocation.getLatitude();

	Double longitude = latestLocation.getLongitude();

	Editor editor = getPreferences().edit();
	// Narrowed to float, keeping about seven significant digits; the getters widen back to double
	// but cannot recover the lost digits.
	editor.putFloat("LastLocationLatitude", latitude.floatValue());
	editor.putFloat("LastLocationLongitude", longitude.floatValue());
	editor.commit();

    }

    public Double getLastLatitude() {
	// Returns 0 when no location has been stored, which can't be told apart from a real 0
	// latitude.
	Float latitude = getPreferences().getFloat("LastLocationLatitude", 0);
	
	return (double) latitude;
    }

    public Double getLastLongitude() {

	Float longitude = getPreferences().getFloat("LastLocationLongitude", 0);
	return (double) longitude;
    }
    
    public Long getLastLocationTime() {
	if (mLastLocationTime == null) {
	    mLastLocationTime = getPreferences().getLong("LocationTickCount", 0);
	}

	return mLastLocationTime;
    }

    public void setLastLocationTime() {
	// Stamps the current wall-clock time in milliseconds since the epoch.
	Long currentTickCount = new Date().getTime();

	Editor editor = getPreferences().edit();
	editor.putLong("LocationTickCount", currentTickCount);
	editor.commit();

	mLastLocationTime = currentTickCount;
    }
    
    public String getGcmRegistrationId() {
	if (mGcmRegString == null) {
	    // The key includes the app version, so after an update the old id is not found and null is
	    // returned until a new one is set.
	    mGcmRegString = getPreferences().getString("GcmRegId" + getAppVersion(), null);
	}

	return mGcmRegString;
    }

    public void setGcmRegistrationId(String gcmRegString) {
	mGcmRegString = gcmRegString;
	Editor editor = getPreferences().edit();
	editor.putString("GcmRegId" + getAppVersion(), gcmRegString);
	editor.commit();
    }

    public Long getLastAlertRegTime() {
	if (mLastAlertRegTime == null) {
	    // 0 when no registration time was ever stored.
	    mLastAlertRegTime = getPreferences().getLong("LastAlertRegTime", 0);
	}

	return mLastAlertRegTime;
    }

    public void setLastAlertRegTime() {
	Long currentTickCount = new Date().getTime();

	Editor editor = getPreferences().edit();
	editor.putLong("LastAlertRegTime", currentTickCount);
	editor.commit();

	mLastAlertRegTime = currentTickCount;
    }

    public String getRingtoneUri() {
	if (mRingtoneUri == null) {
	    mRingtoneUri = getPreferences().getString("RingtoneUri", null);
	}

	return mRingtoneUri;
    }

    public void setRingtoneUri(String ringtoneUri) {
	mRingtoneUri = ringtoneUri;
	Editor editor = getPreferences().edit();
	editor.putString("RingtoneUri", mRingtoneUri);
	editor.commit();
    }

    public String getRingtoneName() {
	if (mRingtoneName == null) {
	    mRingtoneName = getPreferences().getString("RingtoneName", null);
	}

	return mRingtoneName;
    }

    public void setRingtoneName(String ringtoneName) {
	mRingtoneName = ringtoneName;
	Editor editor = getPreferences().edit();
	editor.putString("RingtoneName", mRingtoneName);
	editor.commit();
    }

    public String getRingtoneArtist() {
	if (mRingtoneArtist == null) {
	    mRingtoneArtist = getPreferences().getString("RingtoneArtist", null);
	}

	return mRingtoneArtist;
    }

    public void setRingtoneArtist(String ringtoneArtist) {
	mRingtoneArtist = ringtoneArtist;
	Editor editor = getPreferences().edit();
	editor.putString("RingtoneArtist", mRingtoneArtist);
	editor.commit();
    }
    
    
    public int getAudioPreference() {
	// A stored 0 is re-read from preferences on every call, and StrobeActivity treats 0 as no
	// audio.
	if (mAudioPreference == 0) {
	    mAudioPreference = getPreferences().getInt("AudioPreference", 0);
	}

	return mAudioPreference;
    }

    /**
     * Any int is accepted; StrobeActivity plays the fight song for 1 and cheering for other
     * non-zero values.
     */
    public void setAudioPreference(int audioSetting) {
	Editor editor = getPreferences().edit();
	editor.putInt("AudioPreference", audioSetting);
	editor.commit();

	mAudioPreference = audioSetting;
    }

}
