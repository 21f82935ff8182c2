/*
 * Shows a plan-selection dialog whose Cancel button closes it. Without a stored Facebook id it
 * hosts a StoryLoginFragment; otherwise it hosts a StoryActionFragment for the current season.
 * Each fragment is found again by its own tag when the activity is rebuilt.
 */
package com.sydavik.fanconnect.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.fragment.StoryActionFragment;
import com.sydavik.fanconnect.fragment.StoryLoginFragment;

public class DoStoryPostActivity  extends BaseDialogSingleFragmentActivity {
    private StoryActionFragment mChildFragment;
    private StoryLoginFragment mChildLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cancel_base);

        super.SetupButtonName("Cancel", R.drawable.ic_action_cancel);
        this.mActionBar.setTitle("Select your plan");

        // First populate the dialog
        if (mAppContext.getFacebookId() == null || mAppContext.getFacebookId().length() ==0) {
            // A null or an empty Facebook id both lead here. The choice is made once in onCreate,
            // so an id stored while this screen is open does not switch it to the action fragment.
            mChildLoginFragment = (StoryLoginFragment) getSupportFragmentManager().findFragmentByTag("StoryLoginFragment");
            if (mChildLoginFragment == null) {
                mChildLoginFragment = StoryLoginFragment.newInstance();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fragment_host, mChildLoginFragment, "StoryLoginFragment").commit();
            }
        } else {
            mChildFragment = (StoryActionFragment) getSupportFragmentManager().findFragmentByTag("StoryActionFragment");
            if (mChildFragment == null) {
                // The action fragment is given only the season id.
                mChildFragment = StoryActionFragment.newInstance(mAppContext.getSportSeasonId());
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fragment_host, mChildFragment, "StoryActionFragment").commit();
            }
        }
    }

    @Override
    protected void DoButtonPushed() {
        finish();
    }

}
