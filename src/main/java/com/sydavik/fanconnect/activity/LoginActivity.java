/*
 * Settings dialog hosting a single IdentityFragment; its Done button does not finish the activity
 * itself but forwards the press to the fragment's DoButtonPushed.
 */
package com.sydavik.fanconnect.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.fragment.IdentityFragment;

public class LoginActivity extends BaseDialogSingleFragmentActivity {

    IdentityFragment mLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        super.SetupButtonName("Done", R.drawable.ic_action_tick);
        this.mActionBar.setTitle("Settings");

        // Reuse the fragment the manager restored after a configuration change, so only one
        // IdentityFragment stays in fragment_host and Done reaches it.
        mLoginFragment = (IdentityFragment) getSupportFragmentManager().findFragmentByTag("IdentityFragment");
        if (mLoginFragment == null) {
            mLoginFragment = IdentityFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_host, mLoginFragment, "IdentityFragment").commit();
        }

    }

    @Override
    protected void DoButtonPushed() {
        // Relies on mLoginFragment having been set in onCreate, either restored by tag or newly
        // added; whatever saving or closing happens on Done is left to the fragment.
        mLoginFragment.DoButtonPushed();
    }
}
