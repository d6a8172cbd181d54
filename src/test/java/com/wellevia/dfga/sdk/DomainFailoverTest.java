package com.wellevia.dfga.sdk;

import static org.junit.Assert.assertNotEquals;

import com.wellevia.dfga.sdk.manager.DomainManager;
import com.wellevia.dfga.sdk.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Failover between the two logx domains. */
@RunWith(RobolectricTestRunner.class)
public class DomainFailoverTest {

    @Test
    public void aDomainSwitchGivesTheOtherLogxDomainOnce() {
        AppContext.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 10; i++) {
            String picked = DomainManager.nextDomain();
            DomainManager.requestDomainSwitch();
            assertNotEquals(picked, DomainManager.nextDomain());
        }
    }
}
