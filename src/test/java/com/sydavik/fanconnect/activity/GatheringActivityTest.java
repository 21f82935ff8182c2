/*
 * Opens GatheringActivity with an intent carrying GatheringId 1, the same extra the Gatherings
 * list sends. It checks that the fragment host fills each label of that gathering from the
 * service's data. The details arrive after setup, so the test waits for the name label before it
 * reads any field.
 */
package com.sydavik.fanconnect.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A gathering's details, opened as the Gatherings page opens them.
 */
public class GatheringActivityTest extends AppTest {

    @Test
    public void showsTheGatheringsNameAddressAndContact() {
        // Id 1 picks the first gathering. The extra key must match the one StoryActivityTest sees
        // a gatherings row send.
        Intent intent = new Intent(mApp, GatheringActivity.class).putExtra("GatheringId", 1);
        View root = Robolectric.buildActivity(GatheringActivity.class, intent).setup().get()
                .findViewById(R.id.fragment_host);
        // The name label is the readiness signal; once it has text, the remaining labels are read
        // without waiting again.
        waitFor(() -> text(root, R.id.name).length() > 0);
        assertEquals("Union Station Hall", text(root, R.id.name));
        assertEquals("30 W Pershing Rd", text(root, R.id.address));
        assertEquals("Kansas City, MO", text(root, R.id.citystate));
        assertEquals("Dana Price", text(root, R.id.contact_name));
        assertEquals("816-555-0101", text(root, R.id.contact_phone));
        assertEquals("dana@example.com", text(root, R.id.contact_email));
        // The service's carriage returns become line breaks.
        assertEquals("Doors open an hour before kickoff.\nFood and drink specials.", text(root, R.id.details));
    }
}
