/*
 * Opens TeamActivity at one pager page per test and checks its list rows. The Schedule page shows
 * a win or loss score for played games and a formatted date for later games, and tapping a played
 * game opens its link in a browser. The Standings and Polls pages show team records and rankings.
 * open waits for the page's adapter to reach an expected row count. row scrolls a position into
 * view before reading its child, since only visible rows have child views.
 */
package com.sydavik.fanconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.GameDetail;
import com.sydavik.fanconnect.fragment.PollTeamFragment;
import com.sydavik.fanconnect.fragment.SeasonFragment;
import com.sydavik.fanconnect.fragment.StandingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The Team screen's pages: Schedule, Standings and Polls.
 */
public class TeamActivityTest extends AppTest {

    /**
     * Set by open, so each test works on the activity it opened.
     */
    private TeamActivity mActivity;

    /**
     * Builds a fresh activity on each call; rows is the exact adapter count to wait for, and the
     * wait continues until the count matches.
     */
    private ListView open(int item, Class<? extends ListFragment> type, int rows) {
        mActivity = Robolectric.buildActivity(TeamActivity.class).setup().get();
        ((ViewPager) mActivity.findViewById(R.id.pager)).setCurrentItem(item);
        waitFor(() -> fragment(mActivity, type) != null);
        ListView list = fragment(mActivity, type).getListView();
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /** The row at a position, scrolled into view as a user would. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        waitFor(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        // The child index is the position minus the first visible position; for example, position
        // 8 with rows 5 to 9 visible is child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static GameDetail game(ListView list, int position) {
        return (GameDetail) list.getAdapter().getItem(position);
    }

    @Test
    public void scheduleShowsScoreOrDateAndTapOpensGamePage() {
        // Season 11's games by date: 1101-1109 played, 1110 next.
        ListView list = open(0, SeasonFragment.class, 12);

        // Position 8 is game 1109, the ninth played game, after which the record stands at 7-2.
        View played = row(list, 8);
        assertEquals("(W) 30-20", text(played, R.id.game_score));
        assertEquals("Prairie State vs. Dallas Central", text(played, R.id.team_name));
        assertEquals("Pioneer Field", text(played, R.id.game_location));
        assertEquals("7-2", text(played, R.id.record));

        // Position 9 is game 1110, not yet played, so its score label holds the date instead.
        View next = row(list, 9);
        // The pattern, including its two spaces, must match the app's format exactly for the
        // strings to compare equal.
        assertEquals(new SimpleDateFormat("MMM dd  h:mm a", Locale.getDefault()).format(game(list, 9).GameDate),
                text(next, R.id.game_score));

        String link = game(list, 8).MoreInfoUrl;
        // The link must be a web address that carries the game's id.
        assertTrue(link, link.startsWith("http") && link.contains("1109"));
        list.performItemClick(row(list, 8), 8, 8);
        Intent browser = shadowOf(mActivity).getNextStartedActivity();
        // The tap starts ACTION_VIEW with the game's link as the intent data.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    @Test
    public void scheduleMarksLossesAndTbaTimes() {
        ListView list = open(0, SeasonFragment.class, 12);

        // 1105, lost 14-21.
        assertEquals("(L) 14-21", text(row(list, 4), R.id.game_score));
        // 1111's time is to be announced: its day only.
        assertEquals(new SimpleDateFormat("MMM dd", Locale.getDefault()).format(game(list, 10).GameDate),
                text(row(list, 10), R.id.game_score));
    }

    @Test
    public void standingsShowTeamsRecords() {
        // Seven teams, sorted with the best conference record first.
        ListView list = open(1, StandingsFragment.class, 7);

        // Best conference record first: Lincoln Tech, 5-1 in conference and 8-1 overall.
        View top = row(list, 0);
        assertEquals("Lincoln Tech", text(top, R.id.team_name));
        assertEquals("5-1", text(top, R.id.conference_record));
        assertEquals("8-1", text(top, R.id.overall_record));
    }

    @Test
    public void pollsShowRankings() {
        // Five ranked teams, in rank order.
        ListView list = open(2, PollTeamFragment.class, 5);

        // Row 1 is the second-ranked team, which moved up from 3.
        View second = row(list, 1);
        assertEquals("Norman A&M", text(second, R.id.team_name));
        assertEquals("2", text(second, R.id.rank));
        assertEquals("3", text(second, R.id.previous_rank));
        assertEquals("1402", text(second, R.id.points));
        assertEquals("7-2", text(second, R.id.record));
    }
}
