/*
 * Registers, saves and removes account services against the server. registerDevice and
 * registerByKey return a cached service of the right account type when one exists. Otherwise they
 * build an XML body and hand it to registerService. registerService parses the response into a
 * Service, writes it to the services table, updates the repository, may start the migration steps,
 * waits for initialization and posts a connection event. unregister records a device token for
 * migration before removing a service.
 */
package app.account.register;

import android.content.ContentValues;
import android.sax.Element;
import android.text.TextUtils;

import com.newspaperdirect.pressreader.android.core.Service;
import com.newspaperdirect.pressreader.android.core.net.AuthService;
import com.newspaperdirect.pressreader.android.core.net.exception.InvalidResponseException;
import com.newspaperdirect.pressreader.android.core.net.exception.ResponseException;
import com.newspaperdirect.pressreader.android.view.model.UserInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.account.CountDownObserver;
import app.account.ServiceRepository;
import app.account.ValueHolder;
import app.account.config.AppGeneralInfo;
import app.account.config.AppSettings;
import app.account.net.ServiceRequest;
import app.devices.auth.migration.CopyStrategyMapper;
import app.devices.auth.migration.FavoriteMigrationJob;
import app.bus.EventBus;
import app.cache.AccountCache;
import app.core.ServiceLocator;
import app.core.events.ServiceConnectedEvent;
import app.data.api.ServiceApi;

public class ServiceRegistrar {

    public final AppSettings settings;

    public final AppGeneralInfo account;

    public final FavoriteMigrationJob activationState;

    /**
     * Guards registerDevice and registerByKey; registerService runs inside those blocks, so its
     * network call, database writes and wait of up to 60 seconds all happen while the lock is
     * held.
     */
    public final Object lock = new Object();

    public final ServiceRepository serviceRepository;

    public ServiceRegistrar(AppSettings settings,
                            AppGeneralInfo account,
                            ServiceRepository repository,
                            FavoriteMigrationJob activationState) {
        this.settings = settings;
        this.account = account;
        this.serviceRepository = repository;
        this.activationState = activationState;
    }

    /**
     * Registers the default service with a null ticket, so the resulting service is never marked
     * as authorized by ticket.
     */
    public Service registerDefault() throws Exception {
        return registerDevice(null, account.defaultServiceName);
    }

    /**
     * The cached service is returned only when it is a device account; a registered-user service
     * under the same name does not stop a device registration from being attempted.
     */
    public Service registerDevice(String ticket, String serviceName) throws Exception {
        synchronized (lock) {
            Service service = serviceRepository.services.get(serviceName);
            if (service != null && service.isDeviceAccount()) {
                return service;
            }

            // the counter only moves when the server answers 206
            for (int i = 0; i < 5; ) {
                ServiceRequest serviceRequest = new ServiceRequest("register-device", false, false);
                // The stored activation device id is removed from preferences as soon as it is
                // read, so each stored value is sent at most once and a retry after a 206 answer
                // no longer includes it.
                String activationDeviceId = settings.preferences.getString("activationDeviceId", null);
                if (!TextUtils.isEmpty(activationDeviceId)) {
                    settings.preferences.edit().remove("activationDeviceId").apply();
                }
                StringBuilder request = new StringBuilder()
                        .append("<service-name>")
                        .append(TextUtils.htmlEncode(serviceName))
                        .append("</service-name>")
                        .append("<authentication>")
                        .append("<user-name>")
                        .append(TextUtils.htmlEncode(account.deviceUserName))
                        .append("</user-name>")
                        .append("<user-password>")
                        .append(TextUtils.htmlEncode(account.devicePassword))
                        .append("</user-password>")
                        .append("<client-number>")
                        .append(account.getClientNumber())
                        .append("</client-number>")
                        .append("<device-id>")
                        .append(TextUtils.htmlEncode(account.deviceId))
                        .append("</device-id>");
                if (!TextUtils.isEmpty(activationDeviceId)) {
                    request.append("<activation-device-id>")
                            .append(TextUtils.htmlEncode(activationDeviceId))
                            .append("</activation-device-id>");
                }

                request.append("<advertising-id>" + account.advertisingId + "</advertising-id>")
                       .append("<vendor-id>" + account.vendorId + "</vendor-id>")
                       .append("</authentication>")
                       .append("<client-name>")
                       .append("My Phone")
                       .append("</client-name>")
                       .append("<resend-issues>0</resend-issues>");
                serviceRequest.body = request.toString();
                try {
                    // A successful registration returns straight out of the loop and the lock; any
                    // response error other than 206, and any other exception, propagates to the
                    // caller.
                    return registerService(ticket, "My Phone", serviceRequest, Service.AccountType.DeviceAccount);
                } catch (ResponseException e){
                    if (e.code == 206){
                        // On 206 the client number is renewed and its return value becomes the
                        // loop counter, so the next attempt carries the new client number; the
                        // loop continues while that value is below 5.
                        i = account.renewClientNumber();
                    } else {
                        throw e;
                    }
                }
            }

            // Reached only when the renewed counter has reached 5 or more after repeated 206
            // answers.
            throw new InvalidResponseException();
        }
    }

    /**
     * Returns the cached service when it is already a registered user. Otherwise ticketKey and
     * clientName are sent in a register-by-key request marked as not needing authorization, and
     * the saved service gets the RegisteredUser account type.
     */
    public Service registerByKey(String ticket, String serviceName, String ticketKey, String clientName) throws Exception {
        synchronized (lock) {
            Service service = serviceRepository.services.get(serviceName);
            if (service != null && service.isRegisteredUser()) {
                return service;
            }

            String sb = "<service-name>" + serviceName + "</service-name>" +
                    "<authentication>" +
                    "<ticket-key>" + TextUtils.htmlEncode(ticketKey) + "</ticket-key>" +
                    "<client-number>" + account.getClientNumber() + "</client-number>" +
                    "<device-username>" + TextUtils.htmlEncode(account.deviceUserName) + "</device-username>" +
                    "</authentication>" +
                    "<client-name>" + TextUtils.htmlEncode(clientName) + "</client-name>";
            ServiceRequest request = new ServiceRequest("register-by-key", false, false);
            request.requiresAuthorization = false;
            request.body = sb;
            return registerService(ticket, clientName, request, Service.AccountType.RegisteredUser);
        }
    }

    /**
     * Builds authentication XML from a user name and password; the user name is trimmed before
     * encoding, so a null userName throws NullPointerException.
     */
    public final String buildLogonXml(String userName, String password, String clientName) {
        return "<authentication>"
                + "<user-name>" + TextUtils.htmlEncode(userName.trim()) + "</user-name>"
                + "<user-password>" + TextUtils.htmlEncode(password) + "</user-password>"
                + "<client-number>" + account.getClientNumber() + "</client-number>"
                + "<device-username>" + TextUtils.htmlEncode(account.deviceUserName)
                + "</device-username>"
                + "</authentication>"
                + "<client-name>" + TextUtils.htmlEncode(clientName) + "</client-name>";
    }

    /**
     * A null service is ignored. For a device account, its token is saved as the migration job's
     * source before the server call, so a later registerService can start the migration.
     */
    public void unregister(Service service, boolean clear) {
        if (service == null) {
            return;
        }

        try {
            if (service.isDeviceAccount()) {
                activationState.sourceName = ServiceApi.getToken(service);
            }
        } catch (AuthService.TokenRetrievalException e) {
            e.printStackTrace();
        }

        // Failures of the unregister request are only printed; the finally block removes the
        // service from the repository whether or not the server call succeeded.
        try {
            ServiceRequest request = new ServiceRequest("unregister", false, false);
            request.execute(service, null, 30000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            serviceRepository.removeService(service.getName(), clear);
        }
    }

    /**
     * Shared by both register paths. The listeners must be set on the request root before execute,
     * since the response is parsed during that call; each listener is given the holder that is
     * later read as that element's value.
     */
    public final Service registerService(String ticket, String clientName, ServiceRequest request, Service.AccountType type) throws Exception {
        ValueHolder<String> holder0 = new ValueHolder<>();
        ValueHolder<String> holder1 = new ValueHolder<>();
        ValueHolder<String> holder2 = new ValueHolder<>();
        ValueHolder<String> holder3 = new ValueHolder<>();
        ValueHolder<String> holder4 = new ValueHolder<>();
        ValueHolder<String> holder5 = new ValueHolder<>();
        ValueHolder<String> holder6 = new ValueHolder<>();
        ValueHolder<String> holder7 = new ValueHolder<>();
        ValueHolder<String> holder8 = new ValueHolder<>();
        ValueHolder<String> holder9 = new ValueHolder<>();
        ValueHolder<String> holder10 = new ValueHolder<>();
        ValueHolder<String> holder11 = new ValueHolder<>();
        ValueHolder<String> holder12 = new ValueHolder<>();
        Element element = request.root;
        // Top-level elements fill holders 0 to 6: activation-number, activation-id, service-url,
        // baseapplication-url, service-name, display-service-name and user-name.
        element.getChild("activation-number").setEndTextElementListener(new UserNameListener(holder0));
        element.getChild("activation-id").setEndTextElementListener(new ClientNameListener(holder1));
        element.getChild("service-url").setEndTextElementListener(new DeviceTypeListener(holder2));
        element.getChild("baseapplication-url").setEndTextElementListener(new ResultEndListener(holder3));
        element.getChild("service-name").setEndTextElementListener(new RegisterNameEndListener(holder4));
        element.getChild("display-service-name").setEndTextElementListener(new ActivationNumberListener(holder5));
        // holder6 also receives user-profile/user-name below, so whichever of the two elements
        // ends last supplies service.userName.
        element.getChild("user-name").setEndTextElementListener(new TokenEndListener(holder6));
        // Profile fields fill holders 7 to 12: first name, last name, logon name, photo URL,
        // account number and internal reference number.
        Element child = element.getChild("user-profile");
        child.getChild("first-name").setEndTextElementListener(new ErrorTextEndListener(holder7));
        child.getChild("last-name").setEndTextElementListener(new ClientNumberListener(holder8));
        child.getChild("user-name").setEndTextElementListener(new UrlEndListener(holder6));
        child.getChild("logon-name").setEndTextElementListener(new SupportEmailEndListener(holder9));
        child.getChild("profile-photo-url").setEndTextElementListener(new SettingsEndListener(holder10));
        child.getChild("account-number").setEndTextElementListener(new ServiceNameListener(holder11));
        child.getChild("internal-ref-number").setEndTextElementListener(new DeviceNameListener(holder12));

        // The holders are read right after this call, so parsing has to be complete when it
        // returns.
        request.execute(null, ticket, 30000);

        // Only the activation number and the service URL are required; every other missing field
        // ends up as null or a default.
        if (holder0.value == null || holder2.value == null) {
            throw new InvalidResponseException();
        }

        // A missing or non-numeric account number leaves -1, since Long.parseLong throws
        // NumberFormatException for both null and text such as "abc".
        long accountNumber = -1L;
        try {
            accountNumber = Long.parseLong(holder11.value);
        } catch (NumberFormatException ignored) {
        }

        Service service = new Service();
        service.accountNumber = accountNumber;
        service.setName(holder4.value);
        service.displayName = holder5.value;
        service.clientName = clientName;
        service.url = holder2.value;
        // An empty or absent baseapplication-url falls back to a fixed default address.
        service.applicationUrl = TextUtils.isEmpty(holder3.value) ? "http://www.service.example/service/" : holder3.value;
        service.userName = holder6.value;
        service.activationNumber = holder0.value;
        service.accountType = type;
        service.setActivationId(holder1.value);

        service.logonName = holder9.value;

        String firstName = holder7.value;
        String lastName = holder8.value;
        // Missing names become empty strings before trimming: a first name of "Ann" with no last
        // name gives "Ann", and with both names missing the result is an empty string.
        service.fullName = String.format("%s %s", firstName == null ? "" : firstName, lastName == null ? "" : lastName).trim();
        service.photoUrl = holder10.value;
        service.setTicket(ticket);
        Service.applyInternalRefNumber(service, holder12.value);

        // Any exception while comparing with the default service name leaves isDefault as it was;
        // a null service name simply compares as false.
        try {
            service.isDefault = ServiceLocator.instance.generalInfo.defaultServiceName.equalsIgnoreCase(holder4.value);
        } catch (Exception ignored) {
        }

        service.onlineViewUrl = ServiceApi.getOnlineViewUrl(service);

        ContentValues values = new ContentValues();
        values.put("name", service.getName());
        values.put("display_name", service.getDisplayName());
        values.put("client_name", service.clientName);
        values.put("url", service.url);
        values.put("application_url", service.applicationUrl);
        values.put("user_name", service.userName);
        values.put("activation_number", service.activationNumber);
        // activation_type is 1 for registered users and 0 for other account types, matching the
        // account type set above.
        values.put("activation_type", service.isRegisteredUser() ? 1 : 0);
        values.put("activation_id", service.getActivationId());
        values.put("online_view_url", service.onlineViewUrl);
        values.put("logon_name", service.logonName);
        values.put("full_name", service.fullName);
        values.put("photo_url", service.photoUrl);
        values.put("account_number", service.accountNumber);
        UserInfo userInfo = service.userInfo;
        if (userInfo != null) {
            values.put("user_info", userInfo.toJson().toString());
        }

        long id = -1;
        try {
            // Deleting by name before inserting keeps one row per service name, so re-registering
            // replaces the row; if the insert fails or either step throws, the id stays -1.
            ServiceLocator.instance.dbHelper.getDatabase().delete("services", "name=?", new String[]{service.getName()});
            id = ServiceLocator.instance.dbHelper.getDatabase().insert("services", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        service.id = id;

        if (!TextUtils.isEmpty(ticket)) {
            service.setAuthorizedByTicket(true);
        }

        // target is set on every registration. The migration itself starts only when unregister
        // recorded a source and the new service is the default registered-user service.
        activationState.target = service;
        FavoriteMigrationJob migrationJob = activationState;
        // sourceName is not cleared here, so while it stays set, each later registration of the
        // default registered-user service starts the steps again.
        if (migrationJob.sourceName != null) {
            Service target = migrationJob.target;
            if (target.isDefault && target.isRegisteredUser()) {
                // The steps run asynchronously and are not awaited, so registration continues
                // without waiting for the migration.
                Observable.fromIterable(migrationJob.steps).flatMapCompletable(new CopyStrategyMapper<>(migrationJob)).observeOn(Schedulers.io()).subscribe();
            }
        }

        account.save();

        // The service is put in the repository and listeners are notified before initialization,
        // so observers can see it while initializeService is still running.
        serviceRepository.services.put(service.getName(), service);
        serviceRepository.notifyChanged();

        CountDownLatch latch = new CountDownLatch(1);
        // onErrorComplete turns an initialization failure into completion, so the observer
        // receives completion after either success or failure; await also returns after 60 seconds
        // if neither arrives.
        Completable.fromSingle(ServiceApi.initializeService(service)).onErrorComplete().subscribe(new CountDownObserver(latch));
        try {
            latch.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Sync is started without waiting for it, and any cached account entry for this account
        // number is dropped.
        ServiceApi.syncService(service).subscribe();
        AccountCache.entries.remove(service.accountNumber);

        // The pending result travels with this one event and is then cleared, so it reaches at
        // most one connected service.
        EventBus.DEFAULT.post(new ServiceConnectedEvent(service, serviceRepository.pendingResult));
        serviceRepository.pendingResult = null;

        return service;
    }
}
