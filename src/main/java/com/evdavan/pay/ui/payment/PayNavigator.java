package com.evdavan.pay.ui.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.ui.EvdavanCoinsFragment;

/**
 * The QR-code cashier (PC, simulator, IAP): starts with the pay types and moves to the page of the
 * order that the chosen type created. The game hears the last pay state when it closes.
 */
public class PayNavigator extends Fragment implements PayCallback {

    public enum PayChannel {
        QR_CODE,
        IAP,
        EVDAVAN_COINS
    }

    /**
     * -1 until a page reports a state; the last value is passed on as is when this fragment is
     * destroyed.
     */
    private int state = -1;
    private int containerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        // The container id is looked up by name in the host app, so the child pages have a real id
        // to go into.
        containerId = getResources().getIdentifier("payment_content_layout", "id", getActivity().getPackageName());
        frame.setId(containerId);
        // On restore, the child fragment manager brings back its own pages; adding the pay types
        // again would stack a second list.
        if (savedInstanceState == null) {
            PayTypeFragment payTypeFragment = new PayTypeFragment();
            payTypeFragment.setArguments(getArguments());
            payTypeFragment.setCallback(this);
            getChildFragmentManager().beginTransaction().replace(containerId, payTypeFragment).commit();
        }
        return frame;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void navigate(PayChannel channel, Bundle args) {
        Fragment page;
        switch (channel) {
            case QR_CODE:
                QRCodeDisplayFragment qrCodePage = new QRCodeDisplayFragment();
                qrCodePage.setListener(this);
                page = qrCodePage;
                break;
            case IAP:
                IapQRCodeFragment iapPage = new IapQRCodeFragment();
                iapPage.setListener(this);
                page = iapPage;
                break;
            default:
                // Every other channel opens the coins page with the price added to args, so args
                // must not be null here.
                args.putInt("price", PayManager.getInstance(getActivity()).getPrice());
                page = new EvdavanCoinsFragment();
                break;
        }
        page.setArguments(args);
        // On the back stack, so back returns to the pay types.
        getChildFragmentManager().beginTransaction().replace(containerId, page).addToBackStack(null).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PayManager.getInstance(getActivity()).notifyResult(state);
    }
}
