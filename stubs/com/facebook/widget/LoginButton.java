package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the Facebook SDK 3's LoginButton. Facebook here is the account in
 * /facebook_account.properties (stubs/): a click signs it in, opening the active session and
 * handing its user to the user-info callback, or signs out, closing the session and handing null.
 * When shown with the session already open, the user is handed over again, as the SDK fetches it.
 */
public class LoginButton extends Button {

    public interface UserInfoChangedCallback {
        void onUserInfoFetched(GraphUser user);
    }

    public interface OnErrorListener {
        void onError(FacebookException error);
    }

    private static final String ACCOUNT_FILE = "/facebook_account.properties";

    private UserInfoChangedCallback mUserInfoChangedCallback;
    private OnErrorListener mOnErrorListener;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateText();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signInOrOut();
            }
        });
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        mUserInfoChangedCallback = callback;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    /**
     * The fragment would receive the login activity's result; there is no login activity here.
     */
    public void setFragment(Fragment fragment) {
    }

    /**
     * The stand-in account grants every permission asked for.
     */
    public void setReadPermissions(List<String> permissions) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateText();
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            fetchUserInfo();
        }
    }

    private void signInOrOut() {
        Session session = Session.getActiveSession();
        if (session == null) {
            session = new Session(getContext());
            Session.setActiveSession(session);
        }

        if (session.isOpened()) {
            // Signs out at once, while the SDK's button by default first asks the user to confirm
            // in a dialog.
            session.closeAndClearTokenInformation();
            updateText();
            if (mUserInfoChangedCallback != null) {
                mUserInfoChangedCallback.onUserInfoFetched(null);
            }
        } else {
            try {
                // The account is read and handed to the callback synchronously, inside the click,
                // whereas the SDK opens a login activity and fetches the user with a Graph API
                // request that answers later.
                GraphUser user = loadAccount();
                session.open(user.getId());
                updateText();
                if (mUserInfoChangedCallback != null) {
                    mUserInfoChangedCallback.onUserInfoFetched(user);
                }
            } catch (FacebookException e) {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(e);
                }
            }
        }
    }

    private void fetchUserInfo() {
        try {
            // Re-reads the account file on each call and answers at once, where the SDK sends a
            // request for the user and calls back when it returns.
            GraphUser user = loadAccount();
            if (mUserInfoChangedCallback != null) {
                mUserInfoChangedCallback.onUserInfoFetched(user);
            }
        } catch (FacebookException e) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(e);
            }
        }
    }

    private void updateText() {
        Session session = Session.getActiveSession();
        setText(session != null && session.isOpened() ? "Log out" : "Log in");
    }

    /**
     * The account's keys are Graph API field names (id, name, email); "location.name" is the
     * location's name.
     */
    private static GraphUser loadAccount() {
        final Properties account = new Properties();
        try (InputStream in = LoginButton.class.getResourceAsStream(ACCOUNT_FILE)) {
            if (in == null) {
                throw new FacebookException("No Facebook account settings at " + ACCOUNT_FILE, null);
            }
            account.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new FacebookException("Facebook account settings unreadable", e);
        }

        final GraphPlace location = new GraphPlace() {
            @Override
            public Object getProperty(String propertyName) {
                return account.getProperty("location." + propertyName);
            }
        };

        return new GraphUser() {
            @Override
            public String getId() {
                return account.getProperty("id");
            }

            @Override
            public String getName() {
                return account.getProperty("name");
            }

            @Override
            public GraphPlace getLocation() {
                return location.getProperty("name") != null ? location : null;
            }

            @Override
            public Object getProperty(String propertyName) {
                return "location".equals(propertyName) ? getLocation() : account.getProperty(propertyName);
            }
        };
    }
}
