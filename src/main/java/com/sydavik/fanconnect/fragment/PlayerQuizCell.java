package com.sydavik.fanconnect.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.PlayerDetail;
import com.sydavik.fanconnect.datasource.PlayerQuizDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cell for the quiz. It shows only the player's number and photo; the name and position to
 * match appear in the fragment header.
 */
public class PlayerQuizCell extends BaseCellAdapter<PlayerDetail>
{
    // MEMBERS
    private PlayerQuizDataSource mDataSource;
    private LayoutInflater mLayoutInflater;

    public PlayerQuizCell(FanConnectApplication context, BaseGridFragment controllingFragment, Integer sportSeasonId, String facebookId) {
        super();
        
        // Construct the data source
        mDataSource = new PlayerQuizDataSource(context, this, sportSeasonId, facebookId);

        // Fetch the layout inflater
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Load the data
        super.loadData(mDataSource, controllingFragment);
    }

    // ACCESSORS
    public PlayerQuizDataSource getPlayers() {
        // The data source is replaced on every reloadNextPlayerSet call, after which getView reads
        // the new one. Fetch it again after each reload rather than keeping it.
        return mDataSource;
    }

    // METHODS
    public void reloadNextPlayerSet(FanConnectApplication context, BaseGridFragment controllingFragment, Integer sportSeasonId, String facebookId) {

        // Instantiate a new data source
        mDataSource = new PlayerQuizDataSource(context, this, sportSeasonId, facebookId);

        // Trigger load of the data
        super.loadData(mDataSource, controllingFragment);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Check to see if existing view is being reused
        RelativeLayout itemView;
        // A recycled cell is reused as is, so it must always be the player_quiz_cell
        // RelativeLayout.
        if (convertView == null) {

            // Inflate the layout for the item
            itemView = (RelativeLayout)mLayoutInflater.inflate(R.layout.player_quiz_cell, parent, false);
        }
        else {
            itemView = (RelativeLayout)convertView;
        }

        // Fetch references to the appropriate cell elements
        ImageView imageView = (ImageView)itemView.findViewById(R.id.icon);
        TextView titleText = (TextView)itemView.findViewById(R.id.player_name);
        TextView playerNumberLabel = (TextView)itemView.findViewById(R.id.player_number);
        TextView playerPositionLabel = (TextView)itemView.findViewById(R.id.player_position);

        // Check to see if the data source has results
        ArrayList<PlayerDetail> payload = mDataSource.getResults();
        // Until results arrive, a recycled cell keeps its earlier number and photo.
        if (payload != null) {

            // Grab the player item at this position
            PlayerDetail currentPlayer = mDataSource.getResults().get(position);

            // Set the appropriate labels
            playerNumberLabel.setText(Integer.toString(currentPlayer.PlayerNumber));

            // Load image
            Picasso.with(mControllingFragment.getAppContext())
                .load(currentPlayer.ImageUrl)
                .placeholder(R.drawable.loading)
                .into(imageView);
            
        }

        // Both newly inflated and recycled cells are returned, whether or not results exist yet.
        return itemView;
    }
}
