/*
 * Adds the behaviour shared by the main content screens on top of the pager base. It supplies an
 * options menu whose settings item opens LoginActivity, a way to make the stored ringtone URI the
 * device default, and a bottom TabHost of five tabs. Selecting a bottom tab starts the activity
 * for that tab, so moving between sections launches a new screen rather than swapping fragments.
 */
package com.sydavik.fanconnect.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;

import com.sydavik.fanconnect.R;

public abstract class BaseContentMultiFragmentActivity extends BaseMultiFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing until a ringtone URI has been stored in the application object, as
     * GameDayActivity.loadRingTone does; the stored string is parsed and set as the system default
     * ringtone.
     */
    public void setRingtone() {
        if(mAppContext.getRingtoneUri() != null) {
            Uri myUri = Uri.parse(mAppContext.getRingtoneUri());
            if (myUri != null)
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, myUri);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.base_tab, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item opens LoginActivity; the item is still passed to the superclass and
        // its result returned.
        if (id == R.id.action_settings) {
            showLogin();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        this.startActivity(intent);
    }


    /**
     * startingTab is a position in the order the tabs are added: 0 Game, 1 Players, 2 Team, 3
     * Plans, 4 War!. GameDayActivity passes 0 and HistoryActivity passes 3.
     */
    protected void SetupTabHost(int startingTab) {
        TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabHost.getTabWidget().setStripEnabled(false);
        setNewTab(this, tabHost, "tid111", "Game", android.R.id.tabcontent, R.drawable.ic_action_ticket);
        setNewTab(this, tabHost, "tid211", "Players", android.R.id.tabcontent, R.drawable.ic_action_user);
        setNewTab(this, tabHost, "tid311", "Team", android.R.id.tabcontent, R.drawable.ic_action_users);
        setNewTab(this, tabHost, "tid411", "Plans", android.R.id.tabcontent, R.drawable.ic_action_calendar_month);
        setNewTab(this, tabHost, "tid611", "War!", android.R.id.tabcontent, R.drawable.ic_action_sun);
        tabHost.getTabWidget().setPadding(0, 0, 0, 0);
        // The change listener is attached only after this call, so selecting the starting tab
        // launches nothing; only later selections do.
        tabHost.setCurrentTab(startingTab);



        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Each branch matches a tag given above and starts the mapped activity; for
                // example, selecting Team (tid311) starts TeamActivity.
                if (s.equals("tid111")) {
                    Intent intent = new Intent(BaseContentMultiFragmentActivity.this.getApplication().getBaseContext(), GameDayActivity.class);
                    BaseContentMultiFragmentActivity.this.startActivity(intent);
                } else if (s.equals("tid211")) {
                    Intent intent = new Intent(BaseContentMultiFragmentActivity.this.getApplication().getBaseContext(), PlayerActivity.class);
                    BaseContentMultiFragmentActivity.this.startActivity(intent);
                } else if (s.equals("tid311")) {
                    Intent intent = new Intent(BaseContentMultiFragmentActivity.this.getApplication().getBaseContext(), TeamActivity.class);
                    BaseContentMultiFragmentActivity.this.startActivity(intent);
                } else if (s.equals("tid411")) {
                    Intent intent = new Intent(BaseContentMultiFragmentActivity.this.getApplication().getBaseContext(), StoryActivity.class);
                    BaseContentMultiFragmentActivity.this.startActivity(intent);
                } else if (s.equals("tid511")) {
                    Intent intent = new Intent(BaseContentMultiFragmentActivity.this.getApplication().getBaseContext(), StrobeActivity.class);
                    BaseContentMultiFragmentActivity.this.startActivity(intent);
                } else if (s.equals("tid611")) {
                    Intent intent = new Intent(BaseContentMultiFragmentActivity.this.getApplication().getBaseContext(), WarActivity.class);
                    BaseContentMultiFragmentActivity.this.startActivity(intent);
                }

            }
        });
    }
}
