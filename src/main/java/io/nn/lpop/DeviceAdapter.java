/*
 * Displays a list of connectable devices in a RecyclerView, one card per entry of the list given
 * to the constructor. Each card shows the device's friendly name, its connected service names with
 * its IP address, and a check icon when the device has the same id as Util.mCurrentDevice. A tap
 * stores the row's adapter position, hands the device and position to the registered
 * DeviceClickListener, and rebinds every row so the highlight follows. addDevice, removeDevice and
 * setSelectedPosition change the list or the selection and then notify the RecyclerView.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CLVROIPTV.player.purple.R;
import com.castsdk.core.Util;
import com.castsdk.device.ConnectableDevice;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "DeviceAdapter";
    /**
     * getItemViewType returns TYPE_DEVICE for every position, so onBindViewHolder always takes its
     * device branch.
     */
    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_OTHER = 2;
    /**
     * The constructor stores the caller's list reference itself, so addDevice and removeDevice
     * change that same list.
     */
    public List<ConnectableDevice> devices;

    public LayoutInflater inflater;
    public Context context;
    public DeviceClickListener listener;
    public int listType;
    /**
     * Holds -1 until a row is chosen. Binding a row whose device matches the current device, a
     * tap, or setSelectedPosition each overwrite it.
     */
    public int selectedPosition = -1;

    public DeviceAdapter(Context ctx, int listType, List<ConnectableDevice> list) {
        context = ctx;
        devices = list;
        this.listType = listType;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Fills a DeviceViewHolder from devices.get(position). It then sets the check icon and the
     * selected state, and attaches a click handler that captures this row's device.
     */
    @Override
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_DEVICE) {
            Log.e(TAG, "onBindViewHolder: called :" + position);
            DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
            ConnectableDevice device = devices.get(position);
            UtilMethods.debugLog("TAG", "onBindViewHolder: " + device.toString());
            DeviceViewHolder.getDeviceName(deviceHolder).setText("" + device.getFriendlyName());
            DeviceViewHolder.getDeviceType(deviceHolder).setText(device.getConnectedServiceNames() + " : " + device.getIpAddress());
            if (!device.getFriendlyName().isEmpty()) {
                device.getFriendlyName();
            }
            ConnectableDevice mCurrentDevice = Util.mCurrentDevice;
            // A row counts as the current device when it is Util.mCurrentDevice (the same device id).
            if (!(mCurrentDevice == null || !mCurrentDevice.getId().equals(device.getId()))) {
                // Only a matching row writes selectedPosition, and other rows do not reset it. For
                // example, if the current device is at index 2, binding index 2 sets
                // selectedPosition to 2 and shows the icon. Binding index 0 afterwards hides its
                // icon and leaves it unselected.
                this.selectedPosition = position;
                DeviceViewHolder.getSelectedIcon(deviceHolder).setVisibility(View.VISIBLE);
            } else {
                DeviceViewHolder.getSelectedIcon(deviceHolder).setVisibility(View.INVISIBLE);
            }
            // This highlights a row that was tapped or set even when it is not the current device,
            // because the check icon only follows Util.mCurrentDevice.
            holder.itemView.setSelected(this.selectedPosition == position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View view) {
                    // The adapter position is read at click time rather than using the bound
                    // position, because inserts or removals since binding may have shifted the
                    // row. RecyclerView returns -1 (NO_POSITION) if the holder is no longer bound.
                    selectedPosition = holder.getAdapterPosition();
                    // With no listener registered, a tap updates selectedPosition but neither
                    // reports it nor redraws the rows.
                    if (listener != null) {
                        listener.onDeviceClick(device, selectedPosition);
                        // Rebinding every row clears the old highlight and draws the new one.
                        notifyDataSetChanged();
                    }
                }
            });
            return;
        }
        getItemViewType(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every view type gets the same card layout, and the cast to DeviceViewHolder in
        // onBindViewHolder depends on it.
        View view = this.inflater.inflate(R.layout.cardview_device, viewGroup, false);
        return new DeviceViewHolder(view);
    }

    /**
     * The position must be between 0 and the current size, otherwise List.add throws
     * IndexOutOfBoundsException.
     */
    public void addDevice(ConnectableDevice device, int position) {
        this.devices.add(position, device);
        notifyItemInserted(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeDevice(ConnectableDevice device, int position) {
        // The device is removed by equality (first match), while position is used only for the
        // notification. The caller must therefore pass the index the device actually held.
        this.devices.remove(device);
        notifyItemRemoved(position);
        notifyDataSetChanged();

    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        // The full rebind that follows can overwrite this value again when the current device's
        // row is bound.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DEVICE;
    }

    public void setOnDeviceClickListener(DeviceClickListener listener) {
        this.listener = listener;
    }

    public interface DeviceClickListener {
        void onDeviceClick(ConnectableDevice device, int position);
    }

    /**
     * Returns the device typed as Object, so callers must cast it back to ConnectableDevice.
     */
    public Object getItem(int position) {
        return devices.get(position);
    }

    /**
     * Resolves the check icon and the two text views once, when the card is created, so binding
     * does no view lookups.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final ImageView selectedIcon;
        public final TextView deviceName;
        public final TextView deviceType;

        public DeviceViewHolder(View view) {
            super(view);
            selectedIcon = view.findViewById(R.id.ivSelected);
            deviceName = view.findViewById(R.id.device_name);
            deviceType = view.findViewById(R.id.device_type);
        }

        public static TextView getDeviceType(DeviceViewHolder holder) {
            return holder.deviceType;
        }

        public static TextView getDeviceName(DeviceViewHolder holder) {
            return holder.deviceName;
        }

        public static ImageView getSelectedIcon(DeviceViewHolder holder) {
            return holder.selectedIcon;
        }
    }
}
