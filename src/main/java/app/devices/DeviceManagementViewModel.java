/*
 * Loads the account's activations through ActivationRepository off the main thread and turns each
 * into a DeviceItem. The list, or a failure through ErrorHandler, is set on the devices LiveData
 * on the main thread, where the dialog observes it. The dialog's stop clears disposables. relogin
 * sends the user back to the main screen with a user name taken from the args.
 */
package app.devices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.newspaperdirect.edicoesnovembroandroid.R;
import com.newspaperdirect.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import app.account.register.ActivationRepository;
import app.account.register.ActivationsCallable;
import app.core.Resource;
import app.core.ServiceLocator;
import app.devices.model.DeviceItem;

/** The activations of the current service's account, as rows of the device-management screen. */
public final class DeviceManagementViewModel {

    public final Context context;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ActivationRepository activationRepository;
    public final MutableLiveData<Resource<List<DeviceItem>>> devices = new MutableLiveData<>();
    public final String errorMessage;

    public DeviceManagementViewModel(Context context) {
        this.context = context;
        // The screen runs no flow of the presenter that reports its end, so there is no listener.
        this.activationRepository = new ActivationRepository(context, null);
        // Read from resources once, at construction.
        this.errorMessage = context.getString(R.string.device_management_error);
    }

    /** Loads the activations; this device's one is marked current. */
    public void load() {
        // Read on the calling thread before the work moves to io; each activation whose client
        // number equals it is marked as this device.
        String clientNumber = activationRepository.generalInfo.getClientNumber();
        disposables.add(Single.fromCallable((Callable<List<AccountDevice>>) new ActivationsCallable(activationRepository))
                .map(activations -> {
                    List<DeviceItem> items = new ArrayList<>();
                    for (AccountDevice device : activations) {
                        // lastActiveAt is in seconds, while Date takes milliseconds; the long
                        // 1000L keeps the product out of int range, so 1,700,000,000 s becomes
                        // 1,700,000,000,000 ms.
                        items.add(new DeviceItem(device.activationNumber, device.clientNumber, device.clientName,
                                new Date(device.lastActiveAt * 1000L), clientNumber.equals(device.clientNumber)));
                    }
                    return items;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> devices.setValue(new Resource.Success<>(items, false, 2)), new ErrorHandler<>(this)));
    }

    /** Back to the sign-in form with the user name of the args. */
    public void relogin(Bundle args) {
        // Needs ServiceLocator to have been constructed.
        Intent intent = ServiceLocator.instance.getRouter().getMainIntent();
        // Without args the extra is put as null.
        intent.putExtra("username", args != null ? args.getString("username") : null);
        context.startActivity(intent);
    }
}
