/*
 * Supplies one row per past game of a sport season to a list. The constructor creates a
 * HistoricalGameDataSource for the season, with this adapter as consumer, and hands it to the base
 * class's loadData with the controlling fragment. getView then reads the source's current results
 * by position and fills a recycled or newly inflated row with score, date, title, team name and
 * portrait image. A score of 3 against 1 reads "(W) 3-1", 1 against 3 reads "(L) 1-3" and 2
 * against 2 reads "(T) 2-2".
 */
package com.sydavik.fanconnect.fragment;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GameDetail;
import com.sydavik.fanconnect.datasource.HistoricalGameDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The array adapter backing the historical game list view
 */
public class HistoryGameCell extends BaseCellAdapter<GameDetail> {

    private HistoricalGameDataSource mDataSource;
    private LayoutInflater mLayoutInflater;

    public HistoryGameCell(FanConnectApplication context, BaseListFragment controllingFragment, Integer sportSeasonId) {
        mDataSource = new HistoricalGameDataSource(context, this, sportSeasonId);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The data source and inflater are assigned before loadData is called, since getView
        // relies on both.
        super.loadData(mDataSource, controllingFragment);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout itemView = null;

        // Android passes back a previously used row as convertView when it can, so inflation only
        // happens for rows that have none.
        if (convertView == null) {
            itemView = (RelativeLayout) mLayoutInflater.inflate(R.layout.game_history_fragment_row, parent, false);
        } else {
            itemView = (RelativeLayout) convertView;
        }

        ImageView imageView = (ImageView) itemView.findViewById(R.id.icon);
        TextView gameScoreLabel = (TextView) itemView.findViewById(R.id.game_score);
        TextView gameDateLabel = (TextView) itemView.findViewById(R.id.game_date);
        TextView gameTitleLabel = (TextView) itemView.findViewById(R.id.game_title);
        TextView teamNameLabel = (TextView) itemView.findViewById(R.id.team_name);


        // If the data is still being loaded (or had not been loaded), just return.
        ArrayList<GameDetail> payload = mDataSource.getResults();
        // Before results exist, the row is returned with its views untouched.
        if (payload == null)
            return itemView;

        // Get the game details of this position
        GameDetail currentGame =  mDataSource.getResults().get(position);

        // Assign details to the fields in the "view"
        if (currentGame.Score != null & currentGame.OpponentScore != null)
            gameScoreLabel.setText((currentGame.Score > currentGame.OpponentScore ? "(W) " : currentGame.Score < currentGame.OpponentScore ? "(L) " : "(T) ")
                    + currentGame.Score.toString() + "-" + currentGame.OpponentScore.toString());
        else
            gameScoreLabel.setText("");
        if (currentGame.GameDate != null) {
            // The pattern gives the full month name, a two-digit day and a four-digit year; a
            // missing date clears the label.
            gameDateLabel.setText(DateFormat.format("MMMM dd, yyyy", currentGame.GameDate));
        } else
            gameDateLabel.setText("");

        // The title, like the score and date, is cleared explicitly so a recycled row does not
        // keep the previous game's.
        if (currentGame.Title != null)
            gameTitleLabel.setText(currentGame.Title);
        else
            gameTitleLabel.setText("");

        teamNameLabel.setText(currentGame.GameName);

        // The icon is sized to the parent list's measured width and height at the time this row is
        // built.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(parent.getMeasuredWidth(), parent.getMeasuredHeight());
        imageView.setLayoutParams(layoutParams);

        // The loading drawable shows until the portrait arrives, which also hides a recycled row's
        // previous image; the context comes from the inherited controlling fragment.
        Picasso.with(mControllingFragment.getAppContext()).load(currentGame.ImagePortraitUrl)
                .placeholder(R.drawable.loading).into(imageView);

        return itemView;
    }
}
