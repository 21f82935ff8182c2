/*
 * Base fragment for screens with a Facebook login button: it drives the Facebook SDK session
 * through a UiLifecycleHelper and registers the signed-in user with the server. Subclasses call
 * initializeAuthButton on their view. When the button fetches the user, updateFacebookInfo either
 * recognises the id already stored on the application or sends the name, city and email through a
 * RegisterFanDataSource. A successful registration stores the admin flag and Facebook id on the
 * application, and both paths end in the subclass's facebookLoggedIn. Each lifecycle method
 * forwards to the helper, and a closed session clears the stored id.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.FanDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.RegisterFanDataSource;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseSocialLoginFragment extends Fragment implements BaseDataSource.DataSourceConsumer {

    protected FanConnectApplication mAppContext;
    private LoginButton mAuthButton;
    private String mFacebookId;
    private RegisterFanDataSource mDataSource;
    private UiLifecycleHelper mUiHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAppContext = (FanConnectApplication)getActivity().getApplicationContext();

        // The callback field's initializer runs when the fragment is constructed, so callback is
        // already non-null here. The helper reports session changes through it to
        // onSessionStateChange.
        mUiHelper = new UiLifecycleHelper(getActivity(), callback);
        mUiHelper.onCreate(savedInstanceState);
    }

    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    protected void initializeAuthButton(View hostView) {

        // hostView must contain a LoginButton with id authButton, or the cast and the calls below
        // fail.
        mAuthButton = (LoginButton)hostView.findViewById(R.id.authButton);
        mAuthButton.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback() {
            @Override
            public void onUserInfoFetched(GraphUser user) {
                updateFacebookInfo(user);
            }
        });

        mAuthButton.setOnErrorListener(new LoginButton.OnErrorListener(){
            @Override
            public void onError(FacebookException error){
                mFacebookId = "";
            }
        });

        // Attaching the button to this fragment sends the login activity's result to this
        // fragment's onActivityResult, which then hands it to the helper.
        mAuthButton.setFragment(this);
        mAuthButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_location"));

    }

    private void updateFacebookInfo(GraphUser facebookUser) {

        if (facebookUser != null) {

            String facebookName = "", facebookCity = "", facebookEmail = "";

            mFacebookId = facebookUser.getId();
            // If the fetched id matches the id already stored on the application, the analytics
            // event and the registration call are both skipped.
            if (mAppContext.getFacebookId() != null && mAppContext.getFacebookId().equals(mFacebookId)) {
                facebookLoggedIn();
            } else {
                mAppContext.getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory("Social")
                                .setAction("FacebookLogin")
                                .setLabel("Press")
                                .setValue(1)
                                .build()
                );

                // The name is stored on the application straight away, while the id is stored only
                // once registration succeeds in onDataLoaded.
                facebookName = facebookUser.getName();
                mAppContext.setFacebookName(facebookName);
                if (facebookUser.getLocation() != null) {
                    // City stays empty when the profile has no location, and a null email is
                    // replaced by an empty string before the data source is built.
                    facebookCity = (String) facebookUser.getLocation().getProperty("name");
                }
                facebookEmail = (String) facebookUser.getProperty("email");
                if (facebookEmail == null) facebookEmail = "";

                mDataSource = new RegisterFanDataSource(mAppContext, this, mFacebookId, facebookName, facebookCity, facebookEmail);
                mDataSource.execute();
            }
        }
    }


    @Override
    public void onDataLoaded() {
        // Only the first FanDetail is used. A null or empty result leaves the application
        // unchanged and does not call facebookLoggedIn.
        ArrayList<FanDetail> fanDetails = mDataSource.getResults();
        if (fanDetails != null && fanDetails.size() > 0) {
            FanDetail currentFan = fanDetails.get(0);
            mAppContext.setIsAdmin(currentFan.IsAdmin);
            // The admin flag and id are set before facebookLoggedIn, so the subclass already sees
            // the registered state.
            mAppContext.setFacebookId(mFacebookId);
            facebookLoggedIn();
        }
    }

    @Override
    public void onDataLoadedNoData() {
    }

    @Override
    public void onDataLoadedWithError(String statusMessage) {
        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        mUiHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // For scenarios where the main activity is launched and user
        // session is not null, the session state change notification
        // may not be triggered. Trigger it if it's open/closed.
        Session session = Session.getActiveSession();
        if (session != null && (session.isOpened() || session.isClosed()) ) {
            onSessionStateChange(session, session.getState(), null);
        }

        mUiHelper.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUiHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mUiHelper.onSaveInstanceState(outState);
    }

    protected void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // Only a closed session is handled here: the stored id is cleared, and a screen view named
        // after the concrete class is sent.
        if (session.isClosed()) {
            mAppContext.setFacebookId("");
            Tracker t = ((FanConnectApplication)getActivity().getApplicationContext()).getTracker();
            t.setScreenName(getClass().getSimpleName());
            t.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    /**
     * Called once the user is known, either because the stored id matched or because registration
     * succeeded.
     */
    protected abstract void facebookLoggedIn();
}
