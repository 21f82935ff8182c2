/*
 * Game day screen. It selects the Game bottom tab and shows a pager with Current and Alerts pages,
 * plus an Admin page when the application object marks the user as an admin. When started with the
 * FromAlert extra it opens on the Alerts page and sends an analytics event. It also copies the
 * bundled fight song into the public ringtones folder and registers it with MediaStore, keeping
 * the resulting URI in the application object.
 */
package com.sydavik.fanconnect.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.android.gms.analytics.HitBuilders;
import com.sydavik.fanconnect.core.NotificationUtil;
import com.sydavik.fanconnect.fragment.AlertTypeFragment;
import com.sydavik.fanconnect.fragment.DeviceAlertFragment;
import com.sydavik.fanconnect.fragment.StartExFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GameDayActivity extends BaseContentMultiFragmentActivity {

    private NotificationUtil mNotificationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.SetupTabHost(0);
        // The adapter is set before the tabs are added, so tab selection during AddActionBarTab
        // already has pages to move to.
        super.SetPagerAdapter(new GameDayPagerAdapter(getSupportFragmentManager(), this));

        super.AddActionBarTab("Current");
        super.AddActionBarTab("Alerts");

        if(mAppContext.getIsAdmin() > 0) {
            super.AddActionBarTab("Admin");
        }

        // The jump to page 1 must follow the tab setup, because selecting the page makes the pager
        // listener select action bar tab 1, which has to exist.
        if(getIntent().getBooleanExtra("FromAlert", false)) {
            mViewPager.setCurrentItem(1);

            // The intent is kept across recreation, so each creation from an alert sends one event
            // with value 1.
            this.mAppContext.getTracker().send(new HitBuilders.EventBuilder().setCategory("Alerts01").setAction("Received").setLabel("Received").setValue(1L).build());
        }

        loadRingTone();

        new NotificationUtil(this, mAppContext);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only stores the new intent for later getIntent calls; onCreate does not run again, so
        // the FromAlert page jump is not applied to it.
        setIntent(intent);
    }

    public class GameDayPagerAdapter extends FragmentPagerAdapter {
        BaseContentMultiFragmentActivity mHostingActivity;
        // Counted once, from the admin flag that onCreate adds its tabs from, so tabs and pages
        // stay in step even when the flag changes later.
        final int mPageCount = GameDayActivity.this.mAppContext.getIsAdmin() == 0 ? 2 : 3;
        public GameDayPagerAdapter(FragmentManager fm, BaseContentMultiFragmentActivity hostingActivity) {
            super(fm);
            this.mHostingActivity = hostingActivity;
        }


        /**
         * Called by FragmentPagerAdapter only for positions below getCount that have no fragment
         * yet; for a non-admin the count is 2, so position 2 is never requested.
         */
        @Override
        public Fragment getItem(int i) {
            Fragment retVal = null;

            switch(i) {
                case 0:
                    retVal = StartExFragment.newInstance();
                    break;
                case 1:
                    retVal = DeviceAlertFragment.newInstance(GameDayActivity.this.mAppContext.getSportSeasonId(), GameDayActivity.this.mAppContext.getDeviceGuid());
                    break;
                case 2:
                    retVal = AlertTypeFragment.newInstance(GameDayActivity.this.mAppContext.getSportSeasonId(), GameDayActivity.this.mAppContext.getDeviceGuid());
                    break;

            }

            return retVal;
        }

        @Override
        public int getCount() {
            return mPageCount;
        }
    }


    void loadRingTone() {
        AssetManager assetManager = getAssets();

        // Runs only while no ringtone URI is stored; after a successful insert the URI is saved
        // and later calls skip all of this. An IOException leaves it unset.
        if(mAppContext.getRingtoneUri() == null) {
            // Both streams are closed on every path, errors included.
            try (InputStream in = assetManager.open("FightSong.ogg")) {

                // Ensure the directory exists
                File filDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
                filDir.mkdirs();

                // Now set up the file to write to
                File file = new File(filDir, "FightSong.ogg");

                // A file already present from an earlier run is neither copied nor registered, and
                // the URI stays unset; nothing is written when no ringtone name is configured.
                if (!file.exists() && mAppContext.getRingtoneName() != null) {
                    String ringtoneName = mAppContext.getRingtoneName();
                    String ringtoneArtist = mAppContext.getRingtoneArtist();

                    try (OutputStream out = new FileOutputStream(file)) {
                        copyFile(in, out);
                        out.flush();
                    }

                    // The output stream is already closed here, so file.length() gives the full
                    // copied size.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                    values.put(MediaStore.MediaColumns.TITLE, ringtoneName);
                    values.put(MediaStore.MediaColumns.SIZE, file.length());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "application/ogg");
                    values.put(MediaStore.Audio.Media.ARTIST, ringtoneArtist);
                    values.put(MediaStore.Audio.Media.DURATION, 2200);
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                    //Insert it into the database
                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                    // insert returns null when no row is created, and then no URI is stored.
                    Uri newUri = this.getContentResolver().insert(uri, values);
                    if (newUri != null) {
                        mAppContext.setRingtoneUri(newUri.toString());
                    }
                }
            } catch (FileNotFoundException notFoundEx) {
            } catch (IOException exc) {
            }
        }
    }
    /**
     * Copies until read returns -1, writing only the bytes read each time; a 2500-byte asset goes
     * out as 1024, 1024 and 452. The caller opens and closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

}
