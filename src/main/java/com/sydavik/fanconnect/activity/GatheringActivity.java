/*
 * Shows one gathering's details in a dialog whose Done button closes it. The gathering id comes
 * from the starting intent and is handed to a GatheringFragment, which is reused by tag when the
 * activity is rebuilt.
 */
package com.sydavik.fanconnect.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.fragment.GatheringFragment;

public class GatheringActivity extends BaseDialogSingleFragmentActivity{

    private GatheringFragment mChildFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        // The intent must carry extras, since getExtras() is dereferenced; a missing GatheringId
        // key reads as 0.
        Integer gatheringId = getIntent().getExtras().getInt("GatheringId");

        super.SetupButtonName("Done", R.drawable.ic_action_tick);
        this.mActionBar.setTitle("Gathering Details");

        // First populate the dialog
        mChildFragment = (GatheringFragment) getSupportFragmentManager().findFragmentByTag("GatheringDetailsFragment");
        if (mChildFragment == null) {
            mChildFragment = GatheringFragment.newInstance(gatheringId);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_host, mChildFragment,"GatheringDetailsFragment").commit();
        }
}
    @Override
    protected void DoButtonPushed() {
        finish();
    }

}
