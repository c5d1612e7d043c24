/*
 * Shows a list of DeviceItem rows, each with a name, a last-active line and a deauthorize view.
 * ListAdapter diffs each submitted list with DiffCallback, and onCreateViewHolder inflates the row
 * layout. onBindViewHolder fills the holder and attaches a DeactivateClickListener, which reaches
 * back through the holder to this adapter's deactivateCallback. The current device has no
 * deauthorize control and shows a fixed label in place of a date.
 */
package app.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.devices.model.DeviceItem;

import com.newspaperdirect.edicoesnovembroandroid.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceAdapter extends ListAdapter {
    public static final DiffCallback DIFF_CALLBACK = new DiffCallback();
    /**
     * Receives the activation number, device id and name when a row's deauthorize view is clicked.
     */
    public final Function3<String, String, String, Unit> deactivateCallback;
    /**
     * The pattern gives a two-digit month and day separated by dots, then a four-digit year; the
     * US locale keeps the output the same whatever the device language.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd.yyyy", Locale.US);

    public DeviceAdapter(Function3<? super String, ? super String, ? super String, Unit> deactivateCallback) {
        super(DIFF_CALLBACK);
        this.deactivateCallback = (Function3<String, String, String, Unit>) deactivateCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CharSequence text;
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        DeviceItem device = (DeviceItem) getItem(position);
        if (device.currentDevice) {
            // The current device gets no deauthorize button and reads "this
            // device" instead of a date.
            holder.deauthorize.setVisibility(View.GONE);
            text = holder.itemView.getContext().getString(R.string.device_management_this_device);
        } else {
            // Visible again, because a recycled holder may have been hidden by a
            // current-device row.
            holder.deauthorize.setVisibility(View.VISIBLE);
            String string = holder.itemView.getContext().getString(R.string.device_management_date);
            // The formatted date is the only argument given to the localized template.
            text = String.format(string, holder.adapter.dateFormat.format(device.lastActive));
        }
        holder.lastActive.setText(text);
        holder.name.setText(device.name);
        // A new listener is attached on every bind, so a recycled holder always acts on the device
        // it currently shows.
        holder.deauthorize.setOnClickListener(new DeactivateClickListener(holder, device));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_management_view_holder, parent, false);
        return new DeviceViewHolder(inflate);
    }

    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reference to the owning adapter, used by DeactivateClickListener to reach the callback
         * and by binding to reach the date format.
         */
        public final DeviceAdapter adapter = DeviceAdapter.this;
        public final TextView name;
        public final TextView lastActive;
        public final View deauthorize;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            this.lastActive = itemView.findViewById(R.id.last_active);
            this.deauthorize = itemView.findViewById(R.id.deauthorize);
            this.name = itemView.findViewById(R.id.name);
        }
    }

    public static final class DiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            DeviceItem oldDevice = (DeviceItem) oldItem;
            DeviceItem newDevice = (DeviceItem) newItem;
            return Intrinsics.areEqual(oldDevice, newDevice);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            DeviceItem oldDevice = (DeviceItem) oldItem;
            DeviceItem newDevice = (DeviceItem) newItem;
            return Intrinsics.areEqual(oldDevice, newDevice);
        }
    }
}
