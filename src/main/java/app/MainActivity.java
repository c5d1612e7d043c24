/*
 * Builds the launcher screen. It wires the sign-in button to ActivationRepository.signIn, fills
 * the about text and logo from AboutInfo, and keeps the current-service label in step with
 * ServiceTracker. The activity is also the repository's flow listener, so onComplete redraws the
 * label when a flow ends and when the tracker attaches or detaches a service. The tracker
 * subscriptions are held in one CompositeDisposable and cleared in onDestroy.
 */
package app;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.newspaperdirect.edicoesnovembroandroid.R;
import com.newspaperdirect.pressreader.android.core.Service;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import app.account.register.ActivationRepository;
import app.core.ServiceLocator;
import app.devices.DeviceDialogFragment;
import app.service.AboutInfo;
import app.service.ServiceTracker;

/**
 * The launcher: registers this device on first start, shows the sign-in form and the current
 * service, and opens device management when asked to.
 */
public class MainActivity extends Activity implements ActivationBase.Callback {

    public ActivationRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ServiceTracker tracker;
    private TextView currentService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ServiceLocator locator = ServiceLocator.instance;
        repository = new ActivationRepository(this, this);
        tracker = locator.serviceTracker;
        currentService = findViewById(R.id.current_service);
        EditText userName = findViewById(R.id.user_name);
        EditText password = findViewById(R.id.password);
        // Pre-fills the user name from the launching intent's username extra.
        userName.setText(getIntent().getStringExtra("username"));
        findViewById(R.id.sign_in).setOnClickListener(view ->
                repository.signIn(userName.getText().toString(), password.getText().toString(), Build.MODEL));
        AboutInfo about = new AboutInfo(this, locator.generalInfo);
        ((TextView) findViewById(R.id.about)).setText(about.version);
        ((ImageView) findViewById(R.id.about_logo)).setImageResource(about.logoResId);
        // Draws the label once now instead of waiting for the first tracker event.
        onComplete();
        // observeOn the main thread keeps the TextView update on the UI thread, whatever thread
        // the tracker emits on.
        disposables.add(tracker.serviceAttached.observeOn(AndroidSchedulers.mainThread()).subscribe(service -> onComplete()));
        disposables.add(tracker.serviceDetached.observeOn(AndroidSchedulers.mainThread()).subscribe(service -> onComplete()));
        // Opens device management at once when the intent's forceOpenViewController extra asks for
        // it, and passes all of the intent's extras on.
        if ("DeviceManagementViewController".equals(getIntent().getStringExtra("forceOpenViewController"))) {
            new DeviceDialogFragment(this, getIntent().getExtras()).show();
        }
        // An empty service map means no service has been stored yet, so the device registers
        // itself under the default service.
        if (locator.serviceRepository.services.isEmpty()) {
            repository.registerDefault();
        }
    }

    /** Shows the current service that the tracker reports. */
    @Override
    public void onComplete() {
        // Reads the tracker's service, not ServiceRepository's current one. A null service shows
        // the no_service text.
        Service service = tracker.service;
        currentService.setText(service == null ? getString(R.string.no_service) : getString(R.string.current_service, service.getDisplayName()));
    }

    @Override
    protected void onDestroy() {
        // Clearing the disposables before super stops tracker events from calling onComplete on a
        // destroyed activity. hideProgress dismisses a progress dialog that is still open, so it
        // is not left on a finished activity.
        disposables.clear();
        repository.hideProgress();
        super.onDestroy();
    }
}
