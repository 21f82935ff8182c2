/*
 * Links a ViewPager of fragments with action bar tabs in both directions. Swiping to a page
 * selects the tab at the same position, and selecting a tab moves the pager there. Subclasses call
 * SetPagerAdapter and then AddActionBarTab once per page, in page order, because tab position and
 * page position are used interchangeably.
 */
package com.sydavik.fanconnect.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavik.fanconnect.R;

public abstract class BaseMultiFragmentActivity extends BaseActivity implements ActionBar.TabListener {
    ViewPager mViewPager;
    FragmentPagerAdapter mActivityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // SetupTabHost and SetPagerAdapter look up views in this layout, so they work only after
        // this onCreate has run.
        setContentView(R.layout.activity_base);

        mViewPager = (ViewPager)this.findViewById(R.id.pager);

    }


    protected void SetPagerAdapter(FragmentPagerAdapter activityAdapter) {
        this.mActivityAdapter = activityAdapter;

        mViewPager.setAdapter(this.mActivityAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A tab must already exist at this position; GameDayActivity's jump to page 1
                // comes after its tabs are added, so tab 1 exists here.
                BaseMultiFragmentActivity.this.mActionBar.setSelectedNavigationItem(position);
            }
        });
    }

    protected void AddActionBarTab(String tabName) {
        RelativeLayout tabView = (RelativeLayout)getLayoutInflater().inflate(R.layout.actionbar_tab_layout, null);
        TextView tabLabel = (TextView)tabView.findViewById(android.R.id.title);
        tabLabel.setText(tabName);

        ActionBar.Tab tab = this.mActionBar.newTab();

        // Adding the first tab selects it, which calls onTabSelected and moves the pager to item
        // 0.
        this.mActionBar.addTab(tab.setCustomView(tabView).setTabListener(this));

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /** Handle the user select action */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }
}
