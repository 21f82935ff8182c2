/*
 * Builds GameDayActivity and checks three ways to move on: selecting the action bar's tab 1 moves
 * the pager to page 1, each bottom tab starts its screen, and the Settings menu item starts
 * LoginActivity. Bottom tabs are clicked in the order 1, 2, 3, 4, 0, so GameDay's own tab 0 is
 * tried last.
 */
package com.sydavik.fanconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The bottom tabs start the five screens, the menu's Settings opens LoginActivity, and an
 * action-bar tab selects its pager page.
 */
public class NavigationTest extends AppTest {

    @Test
    public void bottomTabsMenuAndActionBarTabsNavigate() {
        GameDayActivity activity = Robolectric.buildActivity(GameDayActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(1));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        Class<?>[] screens = {PlayerActivity.class, TeamActivity.class, StoryActivity.class, WarActivity.class, GameDayActivity.class};
        // tabs[i] is the bottom-tab index for screens[i]; for example, tab 1 starts PlayerActivity
        // and tab 0 starts GameDayActivity again.
        int[] tabs = {1, 2, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            tabHost.getTabWidget().getChildTabViewAt(tabs[i]).performClick();
            // getNextStartedActivity consumes each intent, so each check sees only the click just
            // made.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }

        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
