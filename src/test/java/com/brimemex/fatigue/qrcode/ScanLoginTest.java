package com.brimemex.fatigue.qrcode;

import static com.brimemex.fatigue.Compliance.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.brimemex.fatigue.Compliance;
import com.brimemex.fatigue.qrcode.dialog.QRCodeScanDialog;
import com.brimemex.fatigue.qrcode.dialog.ScanConfirmDialog;
import com.wellevia.journeyapps.barcodescanner.BarcodeCallback;
import com.wellevia.journeyapps.barcodescanner.BarcodeResult;
import com.wellevia.zxing.BarcodeFormat;
import com.wellevia.zxing.Result;
import com.wellevia.zxing.client.android.BeepManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** PC scan-login: scan a PC client's code, confirm, and the PC is logged in. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {
    private final List<String> game = new CopyOnWriteArrayList<>();

    /**
     * Needs the fragment's view to exist; before that, getView() is null and the lookup throws.
     */
    private static View find(Fragment fragment, String name) {
        return fragment.getView().findViewById(fragment.getResources().getIdentifier(name, "id", fragment.getActivity().getPackageName()));
    }

    @Test
    public void aScannedPcCodeIsConfirmedAndBound() throws Exception {
        Activity activity = Compliance.start();
        Compliance.login();
        // The scan screen as QRCodeScanner opens it (channels other than 9) once the camera is allowed.
        QRCodeScanDialog scan = QRCodeScanDialog.newInstance(Compliance.APP_ID, Compliance.APP_KEY);
        scan.setLoginCallback(success -> game.add("login " + success));
        scan.show(activity.getFragmentManager(), "QR");
        Compliance.idle();

        // A muted phone: the scan does not beep.
        Field beep = QRCodeScanDialog.class.getDeclaredField("beepManager");
        beep.setAccessible(true);
        ((BeepManager) beep.get(scan)).setBeepEnabled(false);
        // Feeding a result straight into the private decode callback leaves the camera out
        // entirely.
        Field decoded = QRCodeScanDialog.class.getDeclaredField("barcodeCallback");
        decoded.setAccessible(true);
        ((BarcodeCallback) decoded.get(scan)).barcodeResult(new BarcodeResult(
                new Result("one_login_" + Compliance.APP_ID + "_" + System.currentTimeMillis(), null, null, BarcodeFormat.QR_CODE), null));
        // The confirm screen replaces the scan screen under the same "QR" tag.
        await(() -> activity.getFragmentManager().findFragmentByTag("QR") instanceof ScanConfirmDialog);
        Fragment confirm = activity.getFragmentManager().findFragmentByTag("QR");
        assertTrue(((TextView) find(confirm, "lib_zxing_login_game_name")).getText().toString().contains("示例游戏"));

        // Clicking the layout confirms, and the outcome reaches the login callback set on the scan
        // dialog.
        find(confirm, "lib_zxing_login_layout").performClick();
        await(() -> game.contains("login true"));
    }
}
