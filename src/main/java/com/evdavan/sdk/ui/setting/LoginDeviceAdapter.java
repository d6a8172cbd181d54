/*
 * Lists a user's logged-in devices as rows, each with an OS-based icon, a name and a status, and
 * lets the host either force a device offline or pick a single device. The host supplies the list
 * and sets the mode and listeners. getView binds each recycled row from a DeviceViewHolder and
 * rebuilds its click handlers. toggleSelection and markOffline change the devices' own selected
 * and offline flags, then call notifyDataSetChanged so every row is rebound. The first row is
 * always labelled as the current device and never offers an action.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.ResColorUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ViewInjector;

import java.util.List;

public class LoginDeviceAdapter extends BaseAdapter {

    protected final Context context;
    protected List<OnlineDevice> devices;
    private DeviceSelectListener selectListener;
    private DeviceOfflineListener offlineListener;
    /**
     * Index of the one chosen row, or -1 for none; it is kept alongside each OnlineDevice's
     * selected flag, and a row shows as checked only when both agree.
     */
    private int selectedPosition = -1;
    // 2 shows the force-offline action, any other mode shows a selection checkbox
    protected int mode = 2;

    protected LoginDeviceAdapter(Context context, List<OnlineDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Replaces the list reference and rebinds; selectedPosition is left as is, so it may point
     * past the end of a shorter list, which toggleSelection checks for.
     */
    public void setDevices(List<OnlineDevice> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setSelectListener(DeviceSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOfflineListener(DeviceOfflineListener listener) {
        this.offlineListener = listener;
    }

    @Override
    public int getCount() {
        if (devices == null) {
            return 0;
        }
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty or missing list; for a non-empty list an out-of-range position
        // throws from List.get.
        if (getCount() > 0) {
            return devices.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The final device and position read here are captured by the click listeners below and
        // are refreshed whenever notifyDataSetChanged rebinds the row.
        final OnlineDevice device = devices.get(position);
        DeviceViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(this.context,
                    "lib_item_login_device"), parent, false);
            viewHolder = new DeviceViewHolder();
            ViewInjector.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeviceViewHolder) convertView.getTag();
        }
        String res;
        // Each known osType code picks an icon resource name, and every other value falls back to
        // the generic device icon.
        switch (device.getOsType()) {
            case 2:
                res = "evdavan_manage_login_device_android";
                break;
            case 1:
                res = "evdavan_manage_login_device_ios";
                break;
            case 4:
                res = "evdavan_manage_login_device_pc";
                break;
            case 18:
                res = "evdavan_manage_login_device_harmony";
                break;
            default:
                res = "evdavan_manager_login_other_device";
                break;
        }
        viewHolder.icon.setBackground(ResColorUtil.getBackgroundDrawable(this.context, res));

        // Row 0 always reads as the user's own device; later rows say offline when flagged and
        // otherwise clear the text, which a recycled view may still hold.
        if (position > 0) {
            if (device.isOffline()) {
                viewHolder.statusText.setText(ResourceUtil.getString(context, "lib_device_has_offline"));
            } else {
                viewHolder.statusText.setText("");
            }
        } else {
            viewHolder.statusText.setText(ResourceUtil.getString(context, "lib_device_your_device"));
        }

        viewHolder.deviceName.setText(device.getDeviceName());
        // Recycled rows keep their name view, so the listener from the previous binding is removed
        // before a new one is added; without this, listeners would pile up on every rebind.
        if (viewHolder.layoutListener != null) {
            viewHolder.deviceName.removeOnLayoutChangeListener(viewHolder.layoutListener);
        }
        viewHolder.layoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int deviceNameWidth = viewHolder.deviceName.getWidth();
                int linearWidth = viewHolder.descLayout.getWidth();
                int statusWidth = viewHolder.statusText.getWidth();

                LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) viewHolder.deviceName.getLayoutParams());

                // Lets the name wrap its text while the name, the status and a 12dp gap fit the
                // container; otherwise it gets width 0 and weight 1 so it shrinks into the
                // leftover space. Example where 12dp is 24px: container 300px, name 200px and
                // status 60px give 284 < 300, so the name wraps; a 230px name gives 314, so it is
                // weighted.
                if (deviceNameWidth + statusWidth + DensityUtil.dpToPx(context, 12) < linearWidth) {
                    // Params are set only when they differ, because setLayoutParams asks for a new
                    // layout, which would fire this listener again.
                    if (layoutParams.width != LinearLayout.LayoutParams.WRAP_CONTENT ||
                            layoutParams.weight != 0) {
                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.weight = 0;
                        viewHolder.deviceName.setLayoutParams(layoutParams);
                    }
                } else {
                    if (layoutParams.width != 0 || layoutParams.weight != 1) {
                        layoutParams.width = 0;
                        layoutParams.weight = 1;
                        viewHolder.deviceName.setLayoutParams(layoutParams);
                    }
                }
            }
        };
        viewHolder.deviceName.addOnLayoutChangeListener(viewHolder.layoutListener);

        if (mode == 2) {
            viewHolder.checkBox.setVisibility(View.GONE);
            // Clears any row click left over from selection mode on a recycled view.
            convertView.setOnClickListener(null);
            if (position > 0 && !device.isOffline()) {
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.forceOfflineText.setVisibility(View.VISIBLE);
                viewHolder.forceOfflineText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (offlineListener != null) {
                            offlineListener.onDeviceOffline(device);
                        }
                    }
                });
            } else {
                viewHolder.divider.setVisibility(View.GONE);
                viewHolder.forceOfflineText.setVisibility(View.GONE);
            }
        } else {
            // In selection mode a row is checked only when it is the selected index and its device
            // flag is set, so a stale flag or a stale index alone does not check it.
            boolean canSelected = position == selectedPosition && device.isSelected();
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.forceOfflineText.setVisibility(View.GONE);
            viewHolder.checkBox.setChecked(canSelected);
            // Only later, online rows are selectable, and both the checkbox and the whole row
            // toggle the same position; hidden rows drop both listeners so recycled views do not
            // toggle.
            if (position > 0 && !device.isOffline()) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v
                    ) {
                        toggleSelection(position);
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v
                    ) {
                        toggleSelection(position);
                    }
                });
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.checkBox.setOnClickListener(null);
                convertView.setOnClickListener(null);
            }
        }

        return convertView;
    }

    /**
     * Clears the flag on the previously selected device, then selects the tapped row, or deselects
     * it if it was already selected. Example: with 2 selected, tapping 3 gives 3, and tapping 3
     * again gives -1. Out-of-range positions are ignored.
     */
    private void toggleSelection(int position) {
        if (position < 0 || position >= devices.size()) {
            return;
        }
        int previousSelectedPosition = selectedPosition;
        // The old index is bounds-checked because the list may have been replaced with a shorter
        // one since the index was stored.
        if (selectedPosition != -1 && selectedPosition < devices.size()) {
            OnlineDevice previousDeviceItem = devices.get(selectedPosition);
            previousDeviceItem.setSelected(false);
        }

        OnlineDevice deviceItem = devices.get(position);
        if (previousSelectedPosition != position) {
            setSelectedPosition(position);
            deviceItem.setSelected(true);
        } else {
            setSelectedPosition(-1);
            deviceItem.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the index and reports it, including -1, to the select listener on every call, not
     * only when it changes.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (selectListener != null) {
            selectListener.onPositionSelected(position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * Finds the first device whose id equals the given one, flags it offline and clears the
     * selection whichever row was chosen. Ids are compared by calling equals on the list item's
     * id, so those ids must not be null. With no match nothing changes and no notify happens.
     */
    public void markOffline(OnlineDevice device) {
        for (OnlineDevice deviceItem : devices) {
            if (deviceItem.getDeviceId().equals(device.getDeviceId())) {
                deviceItem.setOffline(true);
                setSelectedPosition(-1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public interface DeviceSelectListener {
        void onPositionSelected(int position);
    }

    public interface DeviceOfflineListener {
        void onDeviceOffline(OnlineDevice device);
    }

    /**
     * ViewInjector fills these views from the ViewMapping ids; layoutListener holds the listener
     * currently attached to deviceName so the next binding can remove it.
     */
    private static class DeviceViewHolder {
        @ViewMapping(str_ID = "ivLoginDevice")
        private ImageView icon;

        @ViewMapping(str_ID = "llLoginDeviceDesc")
        private ViewGroup descLayout;

        @ViewMapping(str_ID = "tvLoginDeviceDescription")
        private TextView deviceName;

        @ViewMapping(str_ID = "tvLoginDeviceStatus")
        private TextView statusText;

        @ViewMapping(str_ID = "tvForceDeviceOffline")
        private TextView forceOfflineText;

        @ViewMapping(str_ID = "loginDeviceDivider")
        private View divider;

        @ViewMapping(str_ID = "cbDeviceOffline")
        private CheckBox checkBox;

        private View.OnLayoutChangeListener layoutListener;
    }
}
