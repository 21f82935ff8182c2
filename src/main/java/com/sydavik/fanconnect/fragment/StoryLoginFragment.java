package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydavik.fanconnect.R;

/**
 * Asks for a Facebook login before a plan can be posted. Once the fan is logged in and registered,
 * the story actions take its place.
 */
public class StoryLoginFragment extends BaseSocialLoginFragment {

    public static StoryLoginFragment newInstance() {
        StoryLoginFragment fragment = new StoryLoginFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.story_login_fragment, container, false);
        initializeAuthButton(view);
        return view;
    }

    @Override
    protected void facebookLoggedIn() {
        // The tag is the one DoStoryPostActivity looks for.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_host, StoryActionFragment.newInstance(mAppContext.getSportSeasonId()), "StoryActionFragment")
                .commit();
    }
}
