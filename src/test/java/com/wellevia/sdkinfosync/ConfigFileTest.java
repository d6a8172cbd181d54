package com.wellevia.sdkinfosync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigFileTest {

    @Test
    public void accountSdkDomainsComeFromTheSettingsFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each named domain comes back as a one-element array holding the server's base address.
        assertArrayEquals(new String[]{StandInServer.BASE},
                SDKInfoSyncAPI$ConfigFile.getSDKParamArray(context, "evdavanSdk", "coreDomain"));
        assertArrayEquals(new String[]{StandInServer.BASE},
                SDKInfoSyncAPI$ConfigFile.getSDKParamArray(context, "evdavanSdk", "passportDomain"));
        // An SDK or a parameter that the file does not name: nothing, so the caller keeps its defaults.
        assertEquals(0, SDKInfoSyncAPI$ConfigFile.getSDKParamArray(context, "evdavanSdk", "bbsDomain").length);
        assertEquals(0, SDKInfoSyncAPI$ConfigFile.getSDKParamArray(context, "otherSdk", "coreDomain").length);
    }
}
