/*
 * Lets the user sign in with Facebook and pick a sport season, then registers the fan and opens
 * the game-day screen. onCreate wires a UiLifecycleHelper whose session callback runs
 * onSessionStateChange, and each later lifecycle method forwards to that helper. onCreateView sets
 * up the login button, whose user-info callback keeps mFacebookUser and switches between the
 * profile group and the login prompt. onActivityCreated stores the subscriber id and attaches a
 * SportSeasonFragment child. DoButtonPushed reads the chosen season, disables the dialog button
 * and starts a RegisterFanDataSource. Its result arrives in onDataLoaded, or in
 * onDataLoadedWithError, which re-enables the button.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.facebook.widget.ProfilePictureView;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.BaseDialogSingleFragmentActivity;
import com.sydavik.fanconnect.activity.GameDayActivity;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.FanDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.RegisterFanDataSource;

import java.util.Arrays;

/**
 * Manages the 'identity' aspects of a person; stuff like 'who they are', 'what sport they are
 * interested in', etc.  This information is used by the app to customize the experience to this
 * specific user and team.
 */
public class IdentityFragment extends Fragment implements BaseDataSource.DataSourceConsumer {
    private static final String TAG = "MainFragment";
    private FanConnectApplication mAppContext;
    private View mView;

    private LinearLayout facebookProfileGroup;
    private TextView facebookProfileName;
    private TextView facebookProfileLocation;
    private ProfilePictureView profilePictureView;
    private TextView facebookLoginText1;
    private TextView facebookLoginText2;
    private LoginButton authButton;

    private RegisterFanDataSource mDataSource;
    private BaseDialogSingleFragmentActivity mHostingActivity;
    private SportSeasonFragment mSeasonFragment;
    /**
     * The login button's callback sets this: it is non-null only while Facebook has returned a
     * user. DoButtonPushed registers a fan only when it is set, and onDataLoaded reads its id.
     */
    private GraphUser mFacebookUser = null;

    private UiLifecycleHelper uiHelper;
    /**
     * The Facebook session machinery calls this through uiHelper on each session state change.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    public static IdentityFragment newInstance() {
        IdentityFragment fragment = new IdentityFragment();

        // Supply the arguments
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TypedValue typedValue = new TypedValue();

        super.onActivityCreated(savedInstanceState);

        mAppContext = (FanConnectApplication) getActivity().getApplication();
        mHostingActivity = (BaseDialogSingleFragmentActivity) getActivity();

        // Get the subscriber identifier and store it in the application context
        getActivity().getTheme().resolveAttribute(R.attr.subscriber_id, typedValue, true);
        // The theme attribute names a string resource, and its resourceId is looked up here, so
        // the active theme must define subscriber_id.
        mAppContext.setSubscriberIdString(getResources().getString(typedValue.resourceId));

        // Create the sport/season selection component
        mSeasonFragment = (SportSeasonFragment) getChildFragmentManager().findFragmentByTag("WpSportSeasonFragment");
        // If not retained (or first time running), we need to create it.
        if (mSeasonFragment == null) {
            mSeasonFragment = SportSeasonFragment.newInstance(mHostingActivity);
            // Add the fragment
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // On recreation the child is found by this tag, so the lookup above and the add here
            // must use the same tag; otherwise a second copy would be added.
            transaction.add(R.id.bt_season_host, mSeasonFragment, "WpSportSeasonFragment").commit();
        }
    }

    public void DoButtonPushed () {
        // The child's spinner and loader are read directly, so the button must not be pressed
        // before the child fragment has built them.
        if (mSeasonFragment.mSportSpinner.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Please select a sport", Toast.LENGTH_SHORT).show();
            return;
        }

        long spinnerPos = mSeasonFragment.mSportSpinner.getSelectedItemId();
        // The selected item id is passed to the loader's getIdFromPosition, which turns it into
        // the sport-season id stored on the application.
        mAppContext.setSportSeasonId(mSeasonFragment.mSportLoader.getIdFromPosition(spinnerPos));

        // The dialog button is passed false here, and true again only in onDataLoadedWithError.
        mHostingActivity.ToggleDialogButton(false);

        // Empty strings are the defaults for any field Facebook does not provide.
        String facebookId = "";
        String facebookName = "";
        String facebookCity = "";
        String facebookEmail = "";

        if (mFacebookUser != null) {
            facebookId = mFacebookUser.getId();
            facebookName = mFacebookUser.getName();

            // A user without a location keeps an empty city; otherwise the location's "name"
            // property is used.
            if (mFacebookUser.getLocation() != null)
                facebookCity = (String) mFacebookUser.getLocation().getProperty("name");

            facebookEmail = (String) mFacebookUser.getProperty("email");

            // A missing email property becomes an empty string.
            if (facebookEmail == null)
                facebookEmail = "";

            // Registration only happens for a signed-in Facebook user; the result comes back
            // through onDataLoaded or onDataLoadedWithError.
            mDataSource = new RegisterFanDataSource(mAppContext, this, facebookId, facebookName, facebookCity, facebookEmail);
            mDataSource.execute();
        } else {
            // Without a Facebook user, the season id already set above is all that is saved, and
            // the activity closes.
            getActivity().finish();
        }

        Toast.makeText(getActivity(), "Saving settings, please wait...", Toast.LENGTH_LONG).show();
    }

    /**
     * This is called when we get a response back from a save.
     */
    @Override
    public void onDataLoaded() {
        // This relies on the save returning at least one fan. The first fan's admin flag and the
        // signed-in Facebook id are stored on the application.
        mAppContext.setIsAdmin(mDataSource.getResults().get(0).IsAdmin);
        // mFacebookUser is non-null here because the data source is only started when it is set.
        mAppContext.setFacebookId(mFacebookUser.getId());

        // Launch the intent
        Intent intent = new Intent(mAppContext.getBaseContext(), GameDayActivity.class);
        // The game-day activity is started from the application's base context, and this
        // fragment's activity is not finished here.
        startActivity(intent);
    }

    @Override
    public void onDataLoadedNoData() {

    }

    @Override
    public void onDataLoadedWithError(String statusMessage) {
        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
        // Re-enabling the button lets the user retry the save.
        mHostingActivity.ToggleDialogButton(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.identity_fragment, container, false);

        facebookLoginText1 = (TextView) mView.findViewById(R.id.facebook_login_text);
        facebookLoginText2 = (TextView) mView.findViewById(R.id.facebook_login_text2);

        facebookProfileGroup = (LinearLayout) mView.findViewById(R.id.facebook_profile_group);
        facebookProfileName = (TextView) mView.findViewById(R.id.facebook_name);
        facebookProfileLocation = (TextView) mView.findViewById(R.id.facebook_location);

        // The layout starts in the signed-out state until the login button reports a user.
        facebookProfileGroup.setVisibility(View.GONE);
        facebookLoginText1.setVisibility(View.VISIBLE);
        facebookLoginText2.setVisibility(View.VISIBLE);

        authButton = (LoginButton) mView.findViewById(R.id.authButton);
        authButton.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback() {
            @Override
            public void onUserInfoFetched(GraphUser user) {
                // The fetched user, or null when none is returned, is kept for DoButtonPushed.
                mFacebookUser = user;
                if (user != null) {
                    profilePictureView.setProfileId(user.getId());
                    facebookProfileName.setText(user.getName());
                    if (user.getLocation() != null)
                        facebookProfileLocation.setText((CharSequence) user.getLocation().getProperty("name"));
                    else
                        facebookProfileLocation.setText("Unknown Location");

                    facebookProfileGroup.setVisibility(View.VISIBLE);
                    facebookLoginText1.setVisibility(View.GONE);
                    facebookLoginText2.setVisibility(View.GONE);
                } else {
                    facebookProfileGroup.setVisibility(View.GONE);
                    facebookLoginText1.setVisibility(View.VISIBLE);
                    facebookLoginText2.setVisibility(View.VISIBLE);
                }
            }
        });

        // Attaching the button to this fragment routes the login result to onActivityResult here,
        // which passes it on to uiHelper.
        authButton.setFragment(this);
        // The email and location permissions back the email and city sent in DoButtonPushed.
        authButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_location"));

        profilePictureView = (ProfilePictureView) mView.findViewById(R.id.profilePicture);

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // uiHelper is created in onCreate, before onResume, onPause, onActivityResult and
        // onSaveInstanceState use it.
        uiHelper = new UiLifecycleHelper(getActivity(), callback);
        uiHelper.onCreate(savedInstanceState);
    }

    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // Only a closed session has an effect, clearing the Facebook id stored on the application;
        // an open one is just logged.
        if (state.isOpened()) {
            Log.i(TAG, "Logged in...");
        } else if (state.isClosed()) {
            // If we were previously logged in, then make sure the facebook user ID is erased
            // from the app context.
            mAppContext.setFacebookId(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // For scenarios where the main activity is launched and user
        // session is not null, the session state change notification
        // may not be triggered. Trigger it if it's open/closed.
        Session session = Session.getActiveSession();
        if (session != null &&
                (session.isOpened() || session.isClosed()) ) {
            onSessionStateChange(session, session.getState(), null);
        }

        uiHelper.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper saves session state into the same bundle it later receives in onCreate.
        uiHelper.onSaveInstanceState(outState);
    }
}
