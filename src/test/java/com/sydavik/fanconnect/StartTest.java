/*
 * Starts the app the way the launcher does. It looks up the package's MAIN/LAUNCHER activity,
 * checks that it is GameDayActivity, and builds that class by reflection with the launch intent.
 * It then checks the values the application took from the theme and waits for the first game to
 * come from the service. Finally it draws the whole window into a bitmap and writes it out as a
 * PNG, which gives real pixels only because native graphics mode is set.
 */
package com.sydavik.fanconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.sydavik.fanconnect.activity.GameDayActivity;
import com.sydavik.fanconnect.core.FanConnectApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start as Android does it: the manifest's application, then its launcher activity. Leaves a
 * screenshot of the first screen in target/screenshots/start.png (the README's start command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsNextGameAndSeedsTheme() throws Exception {
        assertTrue(mApp instanceof FanConnectApplication);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(mApp.getPackageName());
        List<ResolveInfo> launchers = mApp.getPackageManager().queryIntentActivities(launch, 0);
        // Only the first match is used, so the manifest must give GameDayActivity as the package's
        // launcher.
        assertEquals(GameDayActivity.class.getName(), launchers.get(0).activityInfo.name);

        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its fragments are attached and their loads started before the checks below.
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // BaseActivity copied the theme attributes into the application.
        assertEquals(mApp.getString(R.string.data_url), mApp.getBaseUrl());
        assertEquals(11, mApp.getSportSeasonId());
        assertEquals(mApp.getString(R.string.subscriber_id), mApp.getSubscriberId());

        final TextView teamName = (TextView) activity.findViewById(R.id.team_name);
        // The team name is filled in only when the game load finishes, so the main looper is
        // pumped until it has text.
        waitFor(() -> teamName.getText().length() > 0);
        assertEquals("Prairie State at Lakeshore College", teamName.getText().toString());
        assertTrue(mApp.getGameId() > 0);

        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's current size, which is the whole window after setup.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screenshots/start.png").getAbsoluteFile();
        // mkdirs creates target/screenshots when it is missing; its result is not checked because
        // it returns false for a directory that already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the first screen: " + file);
    }
}
