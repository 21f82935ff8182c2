package com.sydavik.fanconnect.datasource;

import static org.junit.Assert.assertEquals;

import com.sydavik.fanconnect.AppTest;

import org.junit.Test;

import java.util.List;

public class BaseDataSourceTest extends AppTest {

    /** The callbacks a consumer got from one load of a season's alert types. */
    private List<String> load(int sportSeasonId) {
        Outcomes outcomes = new Outcomes();
        outcomes.run(new DeviceAlertTypeDataSource(mApp, outcomes, mApp.getDeviceGuid(), sportSeasonId));
        return outcomes.mCalls;
    }

    /** A consumer hears exactly one outcome: results, an empty answer (no season 99), or an unreachable service. */
    @Test
    public void consumerGetsOneOutcome() {
        assertEquals(List.of("loaded"), load(11));
        assertEquals(List.of("noData"), load(99));
        mService.stop();
        assertEquals(List.of("error"), load(11));
    }
}
