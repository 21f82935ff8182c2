/*
 * Runs the emoji war through two loads that report to this same fragment: onActivityCreated loads
 * the emoji list through EmojiDataSource, and onDataLoaded turns it into one button per emoji. A
 * tap starts an EmojiRecordDataSource with this fragment as its consumer, so its completion also
 * arrives at onDataLoaded, and a non-null mRecordSource is what tells the two apart. The talley
 * lives in a child fragment tagged EmojiTalleyFragment inside talley_host, and it is replaced
 * after each recorded tap so its counts reload.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.EmojiDetail;
import com.sydavik.fanconnect.datasource.EmojiDataSource;
import com.sydavik.fanconnect.datasource.EmojiRecordDataSource;

/**
 * The season's emoji war: one button per emoji above the talley. A tap records the fan's emoji,
 * then the talley reloads.
 */
public class WarFragment extends BaseNonListFragment<EmojiDetail> {
    private Integer mSportSeasonId;
    private View mView;
    private EmojiDataSource mEmojiSource;
    private EmojiRecordDataSource mRecordSource;

    public static WarFragment newInstance(int sportSeasonId) {
        WarFragment fragment = new WarFragment();

        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeasonId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.war_fragment, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fragments built through newInstance carry this key; getInt would give 0 without it.
        mSportSeasonId = getArguments().getInt("SportSeasonId");

        // Reuse the talley that the child manager restores on recreation.
        if (getChildFragmentManager().findFragmentByTag("EmojiTalleyFragment") == null) {
            showTalley();
        }

        // Kept in a field because onDataLoaded reads its results when the list arrives.
        mEmojiSource = new EmojiDataSource(mAppContext, this, mSportSeasonId);
        loadData(mEmojiSource);
    }

    private void showTalley() {
        // replace drops any talley already in talley_host, so the new one starts its own load.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.talley_host, EmojiTalleyFragment.newInstance(mSportSeasonId), "EmojiTalleyFragment")
                .commit();
    }

    @Override
    public void onDataLoaded() {
        // A non-null record source marks a finished tap; otherwise the emoji list has loaded.
        if (mRecordSource != null) {
            // Cleared first, so the next callback counts as a tap again only if another button
            // sets the field.
            mRecordSource = null;
            showTalley();
            return;
        }

        LinearLayout buttonArea = (LinearLayout) mView.findViewById(R.id.emoji_buttons);
        // Clearing first keeps a repeated emoji-list load from adding a second set of buttons.
        buttonArea.removeAllViews();
        for (final EmojiDetail emoji : mEmojiSource.getResults()) {
            Button emojiButton = new Button(getActivity());
            emojiButton.setText(emoji.Name);
            emojiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The source is stored before execute, so by the time its callback runs,
                    // onDataLoaded sees it as set.
                    mRecordSource = new EmojiRecordDataSource(mAppContext, WarFragment.this, mSportSeasonId, mAppContext.getFacebookId(), emoji.Id, "");
                    mRecordSource.execute();
                }
            });
            buttonArea.addView(emojiButton);
        }
    }
}
