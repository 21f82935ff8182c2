package com.sydavik.fanconnect.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sydavik.fanconnect.datamodel.GameNewsDetail;

/**
 * The fragment listing the news of past games of a sport season.  Each cell in the list
 * represents a news item.
 */
public class HistoryGameNewsFragment extends BaseListFragment<GameNewsDetail> {
    private Integer mSportSeasonId;
    private View mView;

    public static HistoryGameNewsFragment newInstance(int sportSeasonId) {
        HistoryGameNewsFragment fragment = new HistoryGameNewsFragment();

        // Supply the arguments
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);
        fragment.setArguments(args);

        return fragment;
    }

    public HistoryGameNewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mSportSeasonId = getArguments().getInt("SportSeasonId");

        mCellAdapter = new HistoryGameNewsCell(mAppContext, this, mSportSeasonId);
        setListAdapter(mCellAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The clicked news item comes from the adapter at the tapped position.
        GameNewsDetail item = (GameNewsDetail) getListAdapter().getItem(position);

        // Items without a MoreInfoUrl do nothing when tapped.
        if (item.MoreInfoUrl != null) {
            // Add the http:// if no scheme is present, so the browser can open the URL.
            if (!item.MoreInfoUrl.startsWith("http://") && !item.MoreInfoUrl.startsWith("https://"))
                item.MoreInfoUrl = "http://" + item.MoreInfoUrl;

            Intent browserIntent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse(item.MoreInfoUrl));
            startActivity(browserIntent);
        }
    }
}
