/*
 * Fills list rows with player details. The constructor builds a PlayerDataSource tied to this
 * adapter and passes it, with the owning list fragment, to the base class's loadData. getView
 * later reads that data source's results by row position, reusing recycled rows when the list
 * offers them.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.PlayerDetail;
import com.sydavik.fanconnect.datasource.PlayerDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayerCell extends BaseCellAdapter<PlayerDetail>
{
    // MEMBERS
    private PlayerDataSource mDataSource;
    private LayoutInflater mLayoutInflater;

    // CONSTRUCTION
    public PlayerCell(FanConnectApplication context, BaseListFragment controllingFragment) {
        // mDataSource and mLayoutInflater are both set before loadData runs at the end, since
        // loadData is handed the data source.
        super();
        
        // Construct the data source
        mDataSource = new PlayerDataSource(context, this);

        // Fetch the layout inflater
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Load the data
        super.loadData(mDataSource, controllingFragment);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Check to see if existing view is being reused
        LinearLayout itemView;
        // A null convertView means there is no recycled row, so player_fragment_row is inflated
        // with attachToRoot false and the list attaches it itself; a row that is passed in is
        // reused as it is.
        if (convertView == null) {

            // Inflate the layout for the item
            itemView = (LinearLayout)mLayoutInflater.inflate(R.layout.player_fragment_row, parent, false);
        }
        else {
            itemView = (LinearLayout) convertView;
        }

        // Fetch references to the appropriate cell elements
        ImageView imageView = (ImageView)itemView.findViewById(R.id.icon);
        TextView titleText = (TextView)itemView.findViewById(R.id.player_name);
        TextView playerNumberLabel = (TextView)itemView.findViewById(R.id.player_number);
        TextView playerPositionLabel = (TextView)itemView.findViewById(R.id.player_position);
        TextView playerClassLabel = (TextView)itemView.findViewById(R.id.player_class);
        TextView playerHeightLabel = (TextView)itemView.findViewById(R.id.player_height);
        TextView playerWeightLabel = (TextView)itemView.findViewById(R.id.player_weight);

        // Check to see if the data source has results
        ArrayList<PlayerDetail> payload = mDataSource.getResults();
        // While results are null, the row is returned with whatever its views held before. Once
        // the data has loaded, position indexes straight into the results, so it must be below
        // their size.
        if (payload != null) {

            // Grab the player item at this position
            PlayerDetail currentPlayer = mDataSource.getResults().get(position);

            // Set the appropriate labels
            titleText.setText(currentPlayer.PlayerName);
            // Number and weight are ints, so they go through Integer.toString; an int passed
            // straight to setText would be taken as a string resource id.
            playerNumberLabel.setText(Integer.toString(currentPlayer.PlayerNumber));
            playerPositionLabel.setText(currentPlayer.PlayerPosition);
            playerClassLabel.setText(currentPlayer.PlayerClass);
            playerHeightLabel.setText(currentPlayer.PlayerHeight);
            playerWeightLabel.setText(Integer.toString(currentPlayer.PlayerWeight));

            // Load image
            Picasso.with(mControllingFragment.getAppContext())
                .load(currentPlayer.ImageUrl)
                .placeholder(R.drawable.loading)
                .into(imageView);
            
        }

        return itemView;
    }
}
