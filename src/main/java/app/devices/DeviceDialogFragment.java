/*
 * A dialog that lists the account's devices from the view model's LiveData, asks for confirmation
 * before acting on a tapped device, and offers a re-login button. It shows a progress dialog until
 * a result arrives, then shows either the error text or the new list. Listeners are given the
 * dialog itself, through which they reach getViewModel and getArgs. Stopping the dialog clears the
 * view model's subscriptions.
 */
package app.devices;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.newspaperdirect.edicoesnovembroandroid.R;

import app.core.Resource;
import kotlin.Unit;

/**
 * The device-management screen: the account's activations, deauthorize on each other device, and
 * log in again. It is its own fragment, through which the listeners reach its view model and args.
 */
public final class DeviceDialogFragment extends Dialog {

    public final DeviceDialogFragment fragment = this;
    public final Bundle args;
    private final DeviceManagementViewModel viewModel;
    private ProgressDialog progress;

    public DeviceDialogFragment(Activity activity, Bundle args) {
        super(activity);
        this.args = args;
        // The factory gets the activity through a supplier, and its result is cast to the view
        // model type.
        viewModel = (DeviceManagementViewModel) new DeviceManagerFactory(() -> activity).get();
        setTitle(R.string.device_management_title);
        setContentView(R.layout.device_management);
        TextView error = findViewById(R.id.error);
        // Called with a tapped row's activation number, device id and name; yes hands those to
        // ActivateClickListener, and the Kotlin function type requires Unit as the return value.
        DeviceAdapter adapter = new DeviceAdapter((activationNumber, deviceId, name) -> {
            new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                    .setMessage(activity.getString(R.string.device_management_confirm, name))
                    .setPositiveButton(R.string.btn_yes, new ActivateClickListener(this, name, activationNumber, deviceId))
                    .setNegativeButton(R.string.btn_no, DismissClickListener.INSTANCE)
                    .setOnCancelListener(CancelListener.INSTANCE)
                    .show();
            return Unit.INSTANCE;
        });
        ((RecyclerView) findViewById(R.id.devices)).setAdapter(adapter);
        findViewById(R.id.relogin).setOnClickListener(new ReloginClickListener(this));
        // Not bound to a lifecycle, so every later value set on devices also reaches this
        // observer.
        viewModel.devices.observeForever(resource -> {
            hideProgressDialog();
            // An Error shows its message and keeps the current list; any other resource replaces
            // the list with its data.
            boolean failed = resource instanceof Resource.Error;
            error.setVisibility(failed ? View.VISIBLE : View.GONE);
            if (failed) {
                error.setText(((Resource.Error) resource).message);
            } else {
                adapter.submitList(resource.getData());
            }
        });
        // Shown before load starts, so the first result, success or error, is what hides it.
        showProgressDialog(null);
        viewModel.load();
    }

    public void showProgressDialog(String message) {
        // At most one progress dialog at a time; a call while one is showing does nothing, and a
        // null message falls back to the generic progress text.
        if (progress == null) {
            progress = ProgressDialog.show(getContext(), null, message != null ? message : getContext().getString(R.string.progress), true);
        }
    }

    private void hideProgressDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    public DeviceManagementViewModel getViewModel() {
        return viewModel;
    }

    public Bundle getArgs() {
        return args;
    }

    @Override
    protected void onStop() {
        // Disposes the pending load so its result does not reach a stopped dialog; a
        // CompositeDisposable stays usable after clear.
        viewModel.disposables.clear();
        super.onStop();
    }
}
