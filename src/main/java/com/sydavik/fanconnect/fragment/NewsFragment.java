/*
 * Lists news items for one sport season and opens a tapped item's link in an outside viewer. The
 * season id goes from newInstance through the argument bundle to onActivityCreated, which wraps it
 * in a NewsCell adapter.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.NewsDetail;

public class NewsFragment extends BaseListFragment<NewsDetail>
{
    // MEMBERS
    private View mView;
    private Integer mSportSeasonId;

    // CONSTRUCTION
    public static NewsFragment newInstance(int sportSeasonId) {
        NewsFragment fragment = new NewsFragment();

        // Set Arguments
        Bundle args = new Bundle();
        // onActivityCreated reads the id back under this same key.
        args.putInt("SportSeasonId", sportSeasonId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read the Sport Season Id from the arguments
        mSportSeasonId = getArguments().getInt("SportSeasonId");

        // Create a new NewsCell with the provided Sport Season Id
        mCellAdapter = new NewsCell(mAppContext, this, mSportSeasonId);

        // Assign the cell adapter to the list view
        setListAdapter(mCellAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.news_fragment, container, false);

        return mView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        NewsDetail item = (NewsDetail)getListAdapter().getItem(position);
        // Items with no MoreInfoUrl do nothing when tapped.
        if (item.MoreInfoUrl != null)
        {
            if (!item.MoreInfoUrl.startsWith("http://") && !item.MoreInfoUrl.startsWith("https://"))
                item.MoreInfoUrl = "http://" + item.MoreInfoUrl;

            // ACTION_VIEW lets the system choose an app that can show the parsed URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.MoreInfoUrl));
            startActivity(intent);
        }
    }
}
