package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Facebook SDK 3's ProfilePictureView: a plain placeholder, grey with no
 * profile and Facebook blue with one. Its size comes from the layout.
 */
public class ProfilePictureView extends View {

    private static final int NO_PROFILE_COLOR = 0xffbdbdbd;
    private static final int PROFILE_COLOR = 0xff3b5998;

    private String mProfileId;

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(NO_PROFILE_COLOR);
    }

    public void setProfileId(String profileId) {
        mProfileId = profileId;
        setBackgroundColor(profileId != null ? PROFILE_COLOR : NO_PROFILE_COLOR);
    }

    public String getProfileId() {
        return mProfileId;
    }
}
