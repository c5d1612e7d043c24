package app.account.register;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.newspaperdirect.edicoesnovembroandroid.R;
import com.newspaperdirect.pressreader.android.core.Service;
import com.newspaperdirect.pressreader.android.core.net.exception.DeviceLimitException;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import app.ActivationBase;
import app.account.ServiceRepository;
import app.account.ValueHolder;
import app.account.config.AppGeneralInfo;
import app.account.config.AppSettings;
import app.account.diagnostics.log.Logger;
import app.account.net.AccountItem;
import app.core.ServiceLocator;

/**
 * The presenter of the account flows: first-start registration, sign-in, registration by key and
 * device authorization. Requests run off the main thread; their results and dialogs come back on it.
 */
public class ActivationRepository extends ActivationBase {

    /** Told the outcome of a device authorization, with the service it is for. */
    public interface ResultCallback {
        void onResult(boolean authorized, Service service);
    }

    /** The offers of the service chooser. */
    public interface Choice {
    }

    /** Where the service chooser shows. */
    public interface ChooserCallback {
    }

    public final ServiceRegistrar registrar;
    public final ServiceRepository serviceRepository;
    public final AppGeneralInfo generalInfo;
    public final AppSettings deviceSettings;
    public final ChooserCallback serviceChooser = new PresenterCallbackAdapter(this);
    public ResultCallback callback;
    /** Sent where the registrar expects a ticket; null until the app has one. */
    public String accountName;
    public String ticket;
    /** The service the flow works on: the current one, then the one it registered. */
    public Service service;
    public boolean busy;
    public boolean loading;
    public boolean silentMode;
    public boolean finishOnError;
    public Disposable disposable;
    private ProgressDialog progress;

    public ActivationRepository(Context context, Callback listener) {
        super(context, listener);
        ServiceLocator locator = ServiceLocator.instance;
        registrar = locator.registrar;
        serviceRepository = locator.serviceRepository;
        generalInfo = locator.generalInfo;
        deviceSettings = locator.settings;
        service = serviceRepository.getCurrentService();
    }

    /** First start: registers this device under the default service. */
    public void registerDefault() {
        loading = true;
        disposable = Single.fromCallable((Callable<Service>) new ServiceLoadCallable(this))
                .subscribeOn(Schedulers.io())
                .doOnError(new RegisterRetryConsumer(this, generalInfo.defaultServiceName))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new RegisterLoadCallback(this)::onComplete)
                .subscribe(new ServiceReadyConsumer(this), error -> Logger.error("Registration", error));
    }

    /** Looks up the user's services; one is registered at once, several are offered. */
    public void signIn(String username, String password, String clientName) {
        showProgress();
        disposable = Single.fromCallable(new ServiceNameLookupCallable(this, username, password, clientName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceChooserConsumer(this, username, password, clientName), new AuthErrorConsumer(this, username, password, clientName));
    }

    /** Registers the user for serviceName in place of the presenter's service. */
    public void activateService(String username, String password, String clientName, String serviceName) {
        showProgress();
        disposable = Single.fromCallable(new RegisterServiceCallable(this, service, serviceName, username, password, clientName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceConsumer(this), new DeviceLimitErrorConsumer(this, username, password, clientName, serviceName));
    }

    /** Registers the default service with a key in place of the presenter's service. */
    public void registerByKey(String key, String clientName) {
        showProgress();
        disposable = Single.fromCallable(new RegisterServiceCallable2(this, service, key, clientName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceConsumer(this), new RegisterErrorConsumer(this, key, clientName));
    }

    /** Authorizes this device for the item's service, unless it already is. */
    public void authorizeDevice(AccountItem item) {
        if (busy) {
            return;
        }
        busy = true;
        showProgress();
        new DeviceAuthorizedHandler(this).accept(item);
    }

    /** Unregisters an activation of the account; the flow ends when it is done. */
    public void forgetDevice(String activationNumber, String clientNumber, String clientName) {
        disposable = Completable.fromAction(new UnregisterDeviceTask(this, activationNumber, clientNumber, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::close, new AuthorizationErrorHandler(this));
    }

    /** Asks whether this device is to be used for the authorized service, or forgotten. */
    public void onAuthorized(boolean authorized) {
        hideProgress();
        ValueHolder<Boolean> answered = new ValueHolder<>(Boolean.FALSE);
        new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setTitle(service.getDisplayName())
                .setMessage(R.string.enable_device)
                .setPositiveButton(R.string.btn_yes, new EnableDeviceClickListener(this, answered, authorized))
                .setNegativeButton(R.string.btn_no, new DisableDeviceClickListener(this, answered, authorized))
                .setNeutralButton(R.string.forget_device, new ForgetDeviceClickListener(this, service.activationNumber, generalInfo.getClientNumber(), service.clientName))
                .show();
    }

    /** Uses this device for a registered service without asking. */
    public void applyService(boolean enabled, Service service) {
        deviceSettings.setEnabled(enabled);
        if (callback != null) {
            callback.onResult(enabled, service);
        }
    }

    /** Marks the newest stored service as the current one again. */
    public void refresh() {
        serviceRepository.notifyChanged();
    }

    /** A failed request: the device limit offers device management, other errors a retry. */
    public void handleError(Throwable error, Action retry) {
        hideProgress();
        Logger.error("Authorization", error);
        AlertDialog.Builder builder = createErrorDialog(error.getMessage(), R.string.error_dialog_title);
        if (error instanceof DeviceLimitException) {
            builder.setPositiveButton(R.string.device_management_open, new OpenDeviceManagementListener(this, ((DeviceLimitException) error).extras))
                    .setNegativeButton(R.string.btn_cancel, new CancelDialogListener(this));
        } else {
            builder.setPositiveButton(R.string.btn_retry, new RunnableClickListener(() -> disposable = Completable.fromAction(retry)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::refresh, failure -> handleError(failure, retry))))
                    .setNegativeButton(R.string.btn_cancel, new CancelClickListener(this));
        }
        builder.show();
    }

    /** An error dialog that an OK button dismisses. */
    public AlertDialog.Builder createErrorDialog(String message, int titleRes) {
        return new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, DismissClickListener.INSTANCE);
    }

    public void showError(String message) {
        createErrorDialog(message, R.string.error_dialog_title).show();
    }

    /** The device-authorization error; feedback is offered where it may help. */
    public void showErrorDialog(boolean offerFeedback, String message) {
        ValueHolder<Boolean> answered = new ValueHolder<>(Boolean.FALSE);
        AlertDialog.Builder builder = createErrorDialog(message, R.string.error_dialog_title)
                .setOnCancelListener(new CancelDismissListener(this));
        if (offerFeedback) {
            builder.setPositiveButton(R.string.btn_ok, new ConfirmDismissListener(this, answered))
                    .setNegativeButton(R.string.more_send_us_feedback, new FeedbackDialogListener(this, answered));
        } else {
            builder.setPositiveButton(R.string.btn_ok, new CloseDialogListener(this));
        }
        builder.show();
    }

    public void onFailed() {
        hideProgress();
        busy = false;
        listener.onComplete();
    }

    /** Stops the running request and ends the flow. */
    public void close() {
        if (disposable != null) {
            disposable.dispose();
        }
        onFailed();
    }

    public void showProgress() {
        if (progress == null) {
            progress = ProgressDialog.show(context, null, context.getString(R.string.progress), true);
        }
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
