/*
 * Loads per-theme settings into the shared FanConnectApplication. Each onCreate copies the data
 * URL, app name and school icon from theme attributes, and fills the season id, subscriber id and
 * ringtone name and artist only while they are unset. It then keeps the support action bar in
 * mActionBar for subclasses. setNewTab and getTabIndicator let subclasses add TabHost tabs built
 * from tab_layout.
 */
package com.sydavik.fanconnect.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;

public abstract class BaseActivity extends ActionBarActivity {
    protected FanConnectApplication mAppContext;
    TabHost mTabHost;
    ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // One TypedValue is reused, and each resolveAttribute call overwrites it, so every value
        // is read right after its own resolve.
        TypedValue typedValue = new TypedValue();

        super.onCreate(savedInstanceState);

        this.mAppContext = (FanConnectApplication) this.getApplication();

        // Load up the theme values
        getTheme().resolveAttribute(R.attr.data_url, typedValue, true);
        // These attributes are read through resourceId and getString, so each must reference a
        // string resource; the same holds for subscriber_id and the ringtone attributes below.
        this.mAppContext.setBaseUrl(getResources().getString(typedValue.resourceId));

        getTheme().resolveAttribute(R.attr.app_name, typedValue, true);
        this.mAppContext.setAppName(getResources().getString(typedValue.resourceId));

        getTheme().resolveAttribute(R.attr.school_icon, typedValue, true);
        this.mAppContext.setIconResId(typedValue.resourceId);

        // A value the application object already holds is not overwritten by the theme default;
        // for the season id, zero counts as unset.
        if(this.mAppContext.getSportSeasonId() == 0) {
            getTheme().resolveAttribute(R.attr.sport_season_id, typedValue, true);
            // typedValue.data is read, so sport_season_id must be an integer attribute, not a reference.
            this.mAppContext.setSportSeasonId(typedValue.data);
        }

        if(this.mAppContext.getSubscriberId() == null) {
            getTheme().resolveAttribute(R.attr.subscriber_id, typedValue, true);
            this.mAppContext.setSubscriberIdString(getResources().getString(typedValue.resourceId));
        }

        // Name and artist are loaded together, gated only on the artist being null.
        if(this.mAppContext.getRingtoneArtist() == null) {
            getTheme().resolveAttribute(R.attr.ringtone_name, typedValue, true);
            this.mAppContext.setRingtoneName(getResources().getString(typedValue.resourceId));

            getTheme().resolveAttribute(R.attr.ringtone_artist, typedValue, true);
            this.mAppContext.setRingtoneArtist(getResources().getString(typedValue.resourceId));
        }

        this.mActionBar = this.getSupportActionBar();

        // A ColorDrawable built with no color is transparent, so the action bar shows a blank
        // icon.
        ColorDrawable icon = new ColorDrawable();

        this.mActionBar.setIcon(icon);
    }

    /**
     * Adds a tab to tabHost and returns its spec; tabHost.setup() must already have been called,
     * as SetupTabHost does.
     */
    protected TabHost.TabSpec setNewTab(Context context, TabHost tabHost, String tag, String title, int contentID, int iconDrawableId) {
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(getTabIndicator(context, title, iconDrawableId));
        tabSpec.setContent(contentID);
        tabHost.addTab(tabSpec);
        return tabSpec;
    }

    /**
     * Builds the tab indicator view with the given title and icon.
     */
    private View getTabIndicator(Context context, String title, int iconDrawableId) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(title);

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.toolbar_text, typedValue, true);
        // toolbar_text is resolved to a resource id, so the attribute must reference a color
        // resource rather than hold a color value.
        textView.setTextColor(getResources().getColor(typedValue.resourceId));

        ImageView logoImage = (ImageView) view.findViewById(R.id.tabLogo);
        logoImage.setImageDrawable(getResources().getDrawable(iconDrawableId));
        return view;
    }

}
