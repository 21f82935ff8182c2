package com.sydavik.fanconnect.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

/**
 * Dialog-style single-fragment screen whose single bottom tab acts as its action button.
 */
public abstract class BaseDialogSingleFragmentActivity extends BaseSingleFragmentActivity {

    protected abstract void DoButtonPushed();

    protected void SetupButtonName(String buttonName, int iconDrawableId) {
        mTabHost = (TabHost)findViewById(android.R.id.tabhost);
        mTabHost.setup();
        mTabHost.getTabWidget().setStripEnabled(false);
        setNewTab(this, mTabHost, "tidDialogButton", buttonName, android.R.id.tabcontent, iconDrawableId);
        mTabHost.getTabWidget().setPadding(0, 0, 0, 0);

        // onTouch runs for every touch event of a press while the button is enabled (a disabled
        // view passes no touches to its listener), so the button acts only on the release.
        mTabHost.getCurrentTabView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent m) {
                if (m.getAction() == MotionEvent.ACTION_UP)
                    DoButtonPushed();
                return false;
            }
        });
    }

    /**
     * Enables or disables the button, so a fragment can block a second press while it saves.
     */
    public void ToggleDialogButton(boolean enabled) {
        mTabHost.getCurrentTabView().setEnabled(enabled);
    }
}
