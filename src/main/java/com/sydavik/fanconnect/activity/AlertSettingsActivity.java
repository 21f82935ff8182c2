/*
 * Shows the device alert settings in a dialog-style screen whose Done button closes it. A single
 * DeviceAlertTypeFragment is placed in fragment_host and is found again by its tag when the
 * activity is rebuilt.
 */
package com.sydavik.fanconnect.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.fragment.DeviceAlertTypeFragment;

public class AlertSettingsActivity extends BaseDialogSingleFragmentActivity {
    private DeviceAlertTypeFragment mChildFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        super.SetupButtonName("Done", R.drawable.ic_action_tick);
        this.mActionBar.setTitle("Alert Settings");

        // First populate the dialog
        mChildFragment = (DeviceAlertTypeFragment) getSupportFragmentManager().findFragmentByTag("DeviceAlertSettingFragment");
        // Null only when no fragment with this tag was restored, so a rebuilt activity keeps its
        // existing fragment instead of adding a second one.
        if (mChildFragment == null) {
            mChildFragment = DeviceAlertTypeFragment.newInstance(mAppContext.getSportSeasonId(),mAppContext.getDeviceGuid());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_host, mChildFragment,"DeviceAlertSettingFragment").commit();
        }
    }

    @Override
    protected void DoButtonPushed() {
        finish();
    }
}
