/*
 * Checks GameDayActivity against the team service. It covers the next-game countdown with the game
 * id and start time it stores, and the final score for a season that is over. It also checks a
 * pushed alert whose notification reopens the activity on the Alerts page and logs an analytics
 * event, and the one-time install of the fight song as a ringtone. Where results come from other
 * threads, waitFor pumps the main looper until they appear.
 */
package com.sydavik.fanconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.DeviceMediaStore;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.NotificationHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class GameDayActivityTest extends AppTest {

    private GameDayActivity start(Intent intent) {
        return Robolectric.buildActivity(GameDayActivity.class, intent).setup().get();
    }

    /**
     * The countdown to the next game ticks each second; the game's id and time are stored.
     */
    @Test
    public void currentPageCountsDownToTheNextGame() {
        GameDayActivity activity = start(null);
        TextView second = (TextView) activity.findViewById(R.id.game_countdown_second);
        // The seconds field stays empty until the game loads, so the first wait is for any text at
        // all.
        waitFor(() -> second.getText().length() > 0);

        String before = second.getText().toString();
        long t0 = System.currentTimeMillis();
        waitFor(() -> !second.getText().toString().equals(before));
        // The bound allows one 1000 ms timer period plus the delays of posting to the UI thread
        // and of waitFor's 20 ms polling.
        assertTrue("ticked after " + (System.currentTimeMillis() - t0) + " ms", System.currentTimeMillis() - t0 < 2500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countdown_group).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.game_score).getVisibility());

        // Game 1110 is three days on at 23:00 UTC (stubs/teamservice/data.json).
        long now = System.currentTimeMillis();
        assertEquals(1110, mApp.getGameId());
        // now - now % 86400000 is today's 00:00 UTC in milliseconds; adding 3 × 86400000 and 23 ×
        // 3600000 (82800000) gives the start time, and the stored Long is unboxed to compare it.
        assertEquals(now - now % 86400000L + 3 * 86400000L + 23 * 3600000L, (long) mApp.getGameTimeTicks());
    }

    /** Once the season's last game is over, its final score shows instead of a countdown. */
    @Test
    public void finishedSeasonShowsFinalScore() {
        // Season 13's games are all played; its last one was lost 0-3.
        mApp.setSportSeasonId(13);
        // The season is set on the application before start, so this run reads season 13's games.
        GameDayActivity activity = start(null);
        TextView score = (TextView) activity.findViewById(R.id.game_score);
        waitFor(() -> score.getVisibility() == View.VISIBLE);
        assertEquals("(L) 0-3", score.getText().toString());
        // INVISIBLE rather than GONE, so the countdown group keeps its place in the layout while
        // the score shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.countdown_group).getVisibility());
        assertEquals(1302, mApp.getGameId());
    }

    /** A push posts a notification whose tap opens the Alerts page and logs the event. */
    @Test
    public void pushedAlertOpensAlertsPage() {
        // GameDayActivity's NotificationUtil registers the handler.
        start(null);
        // The action and the package category are what a receiver for pushed messages matches on,
        // and the title and message extras become the notification's title and text.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(mApp.getPackageName())
                .putExtra("title", "Kickoff").putExtra("message", "Gates open at 5");
        mApp.sendBroadcast(push);
        waitFor(() -> shadowOf(mApp.getSystemService(NotificationManager.class)).size() > 0);

        Notification n = shadowOf(mApp.getSystemService(NotificationManager.class)).getNotification(NotificationHandler.NOTIFICATION_ID);
        assertEquals("Kickoff", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Gates open at 5", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent gives back the intent inside the PendingIntent, so starting the activity
        // with it acts like tapping the notification.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        GameDayActivity alerts = start(open);
        // Page index 1 is the Alerts page.
        assertEquals(1, ((ViewPager) alerts.findViewById(R.id.pager)).getCurrentItem());
        boolean logged = false;
        for (Map<String, String> hit : mApp.getTracker().getHits()) {
            // In Analytics hits, &t is the hit type, &ec the event category and &ea the event
            // action; the OR over all recorded hits passes if any one of them matches.
            logged |= "event".equals(hit.get("&t")) && "Alerts01".equals(hit.get("&ec")) && "Received".equals(hit.get("&ea"));
        }
        assertTrue(logged);
    }

    /** The fight song is copied to Ringtones, registered as a ringtone, and its URI kept; once only. */
    @Test
    public void fightSongBecomesRingtone() throws Exception {
        start(null);
        // The file's length is compared with the bundled asset's byte count, which checks that the
        // copy is complete.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "FightSong.ogg");
        try (InputStream asset = mApp.getAssets().open("FightSong.ogg")) {
            assertEquals(asset.readAllBytes().length, file.length());
        }
        // DeviceMediaStore, set up by AppTest, records each insert, so exactly one registration is
        // expected.
        assertEquals(1, DeviceMediaStore.sInserted.size());
        ContentValues values = DeviceMediaStore.sInserted.get(0);
        assertEquals(mApp.getString(R.string.ringtone_name), values.getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals(file.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // DeviceMediaStore appends the insert count to the table URI, so the first insert gives id
        // 1 under the media authority.
        Uri stored = Uri.parse(mApp.getRingtoneUri());
        assertEquals("media", stored.getAuthority());
        assertEquals("1", stored.getLastPathSegment());

        // With the URI stored, a later start installs nothing.
        start(null);
        // Still one, because the stored URI stops a second copy and insert.
        assertEquals(1, DeviceMediaStore.sInserted.size());
    }
}
