package com.wellevia.framework.base.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import com.wellevia.framework.base.ad.BaseframeworkAccessType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    /**
     * Up to 300 rounds of 10 ms each, roughly 3 s. Returns null if no answer came.
     */
    private static String await(AtomicReference<String> result) throws InterruptedException {
        for (int i = 0; i < 300 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    private static String requestUUID(Context context, BaseframeworkAccessType type) throws InterruptedException {
        final AtomicReference<String> uuid = new AtomicReference<>();
        DeviceUtils.getDeviceUUID(context, type, new DeviceUtils.OnGetDeviceUUIDCallback() {
            @Override
            public void onResult(String id) {
                uuid.set(id);
            }
        });
        return await(uuid);
    }

    @Test
    public void withoutMiitSdkTheDeviceGetsItsOwnStableId() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Before any request, the plain getter answers "" instead of making an id.
        assertEquals("", DeviceUtils.getDeviceUUID(context));

        String uuid = requestUUID(context, BaseframeworkAccessType.MAIN_LAND);
        // A generated id is 32 characters long. Every getter and a second request then give the
        // same id.
        assertEquals(32, uuid.length());
        assertEquals(uuid, DeviceUtils.getDeviceUUID(context));
        assertEquals(uuid, DeviceUtils.getDeviceUUID_v2(context));
        assertEquals(uuid, DeviceUtils.getDfgaUdid(context));
        assertEquals(uuid, requestUUID(context, BaseframeworkAccessType.MAIN_LAND));
        assertFalse(TextUtils.isEmpty(DeviceUtilsExtra.getExistDeviceUUID(context)));

        // The brimemex copy of the framework answers from the same cache.
        assertEquals(uuid, com.brimemex.framework.base.device.DeviceUtils.getDeviceUUID(context));
        final AtomicReference<String> old = new AtomicReference<>();
        com.brimemex.framework.base.device.DeviceUtils.getDeviceUUID(context,
                com.brimemex.framework.base.ad.BaseframeworkAccessType.MAIN_LAND,
                new com.brimemex.framework.base.device.MiitSDKListener() {
                    @Override
                    public void onMiitSDKFinishValidation(String id) {
                        old.set(id);
                    }
                });
        assertEquals(uuid, await(old));
    }

    @Test
    public void idOnExternalStorageOutlivesClearedAppData() {
        Application context = RuntimeEnvironment.getApplication();
        String uuid = DeviceUtils.getDeviceUUID_v2(context);
        // Clearing the CORE_DEVICE preferences leaves the id unchanged, since it is read back from
        // external storage.
        context.getSharedPreferences("CORE_DEVICE", Context.MODE_PRIVATE).edit().clear().commit();

        assertEquals(uuid, DeviceUtils.getDeviceUUID(context));
        assertEquals(uuid, DeviceUtils.getDeviceUUID_v2(context));
    }

    @Test
    public void vendorOaidBecomesTheIdOfANewDevice() throws Exception {
        // A HUAWEI manufacturer selects the vendor's OAID service.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        // The device's open-device-id service: answers the OAID to the interface's call 1.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws unless the caller wrote this interface token.
                data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                reply.writeNoException();
                // Only call 1 answers the OAID; any other call gets null.
                reply.writeString(code == 1 ? "0a1b2c3d-oaid" : null);
                return true;
            }
        };
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName("com.huawei.hwid", "com.huawei.hwid.OpenIdsService"), service);

        // With APP access on a new device, the vendor OAID becomes the device id, the OAID and the
        // dfga udid.
        assertEquals("0a1b2c3d-oaid", requestUUID(context, BaseframeworkAccessType.APP));
        assertEquals("0a1b2c3d-oaid", DeviceUtils.getOAID(context));
        assertEquals("0a1b2c3d-oaid", DeviceUtils.getDfgaUdid(context, "adid", null));
        // The service connection is released once the OAID has been read.
        assertTrue(shadowOf(context).getUnboundServiceConnections().size() > 0);
    }
}
