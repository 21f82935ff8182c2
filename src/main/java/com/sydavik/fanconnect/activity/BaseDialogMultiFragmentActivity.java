package com.sydavik.fanconnect.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

/**
 * Dialog-style screen whose single bottom tab acts as its action button.
 */
public abstract class BaseDialogMultiFragmentActivity extends BaseMultiFragmentActivity {

    protected abstract void DoButtonPushed();

    protected void SetupButtonName(String buttonName, int iconDrawableId) {
        TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabHost.getTabWidget().setStripEnabled(false);
        setNewTab(this, tabHost, "tidDialogButton", buttonName, android.R.id.tabcontent, iconDrawableId);
        tabHost.getTabWidget().setPadding(0, 0, 0, 0);

        // onTouch runs for every touch event of a press, so the button acts only on the release;
        // a cancelled press does nothing. Returning false lets the tab handle the touch too.
        tabHost.getCurrentTabView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent m) {
                if (m.getAction() == MotionEvent.ACTION_UP)
                    DoButtonPushed();
                return false;
            }
        });
    }

}
