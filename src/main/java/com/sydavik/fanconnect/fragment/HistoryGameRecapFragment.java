/*
 * Shows the recap text of a past game. onActivityCreated reads the season id passed by newInstance
 * and runs a HistoricalGameDataSource with this fragment as its consumer. The source reports back
 * through one of the three DataSourceConsumer callbacks. On success, the first game's Recap fills
 * the recap_text view of the layout inflated in onCreateView.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GameDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.HistoricalGameDataSource;

/**
 * The fragment showing the recap text of a past game of a sport season.
 */
public class HistoryGameRecapFragment extends Fragment implements BaseDataSource.DataSourceConsumer {

    private HistoricalGameDataSource mDataSource;
    private FanConnectApplication mAppContext;
    private View mView;
    private Integer mSportSeasonId;

    public static HistoryGameRecapFragment newInstance(int sportSeasonId) {
        HistoryGameRecapFragment fragment = new HistoryGameRecapFragment();

        // Supply the arguments
        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);
        fragment.setArguments(args);

        return fragment;
    }

    public HistoryGameRecapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mSportSeasonId = getArguments().getInt("SportSeasonId");

        mAppContext = (FanConnectApplication) getActivity().getApplication();
        mDataSource = new HistoricalGameDataSource(mAppContext, this, mSportSeasonId);
        // The load is started after onCreateView has run, so mView is in place for onDataLoaded.
        mDataSource.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.game_history_recap_fragment, container, false);

        return mView;
    }

    @Override
    public void onDataLoaded() {
        // With an empty result the view is left as the layout defines it; otherwise only the first
        // game's recap is used.
        if (mDataSource.getResults().size() <= 0)
            return;

        TextView recapLabel = (TextView) mView.findViewById(R.id.recap_text);

        String recapText = mDataSource.getResults().get(0).Recap;

        // Carriage returns become the platform line separator so that breaks in the recap render
        // as new lines.
        String fixedString = recapText.replace("\r", System.getProperty("line.separator"));
        recapLabel.setText(fixedString);

        // Make it scroll
        recapLabel.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void onDataLoadedNoData() {

    }

    @Override
    public void onDataLoadedWithError(String statusMessage) {
        // The data source's error message is shown briefly, and nothing else changes.
        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
    }
}
