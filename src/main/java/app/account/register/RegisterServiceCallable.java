/*
 * Returns a registered service for the given service name, reusing one where possible. When a
 * previously selected service is passed in, it is unregistered first, outside the registrar's
 * lock. Then, holding registrar.lock, it looks the name up in the repository's services map; if
 * there is no entry or the entry is not registered, it builds a secure universal-register request
 * and registers a new service as a RegisteredUser.
 */
package app.account.register;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.account.net.ServiceRequest;

public final class RegisterServiceCallable implements Callable<Service> {
    public final ActivationRepository presenter;
    public final Service selectedService;
    public final String serviceName;
    public final String username;
    public final String password;
    public final String email;

    public RegisterServiceCallable(ActivationRepository presenter, Service service, String serviceName, String username, String password, String email) {
        this.presenter = presenter;
        this.selectedService = service;
        this.serviceName = serviceName;
        this.username = username;
        this.password = password;
        this.email = email;
    }

    @Override
    public final Service call() throws Exception {
        Service service = this.selectedService;
        if (service != null) {
            presenter.registrar.unregister(service, false);
        }
        ServiceRegistrar registrar = presenter.registrar;
        String accountName = presenter.accountName;
        // Holding the lock keeps the lookup and the registration together, so two runs of this
        // callable on one registrar cannot both find no entry and register twice.
        synchronized (registrar.lock) {
            // Reuse an already registered service of that name
            Service registered = registrar.serviceRepository.services.get(serviceName);
            if (registered == null || !registered.isRegistered()) {
                // The body is built in order: service-name, the logon XML, resend-issues 0, then
                // advertising-id and vendor-id from the registrar's account.
                String body = "<service-name>" + serviceName + "</service-name>" + registrar.buildLogonXml(username, password, email)
                        + "<resend-issues>0</resend-issues>";
                String bodyWithAdvertisingId = body + "<advertising-id>" + registrar.account.advertisingId + "</advertising-id>";
                String bodyWithVendorId = bodyWithAdvertisingId + "<vendor-id>" + registrar.account.vendorId + "</vendor-id>";
                ServiceRequest serviceRequest = new ServiceRequest("universal-register", false, false);
                // The request is marked secure and given its body before registerService receives
                // it with the repository's account name and the email.
                serviceRequest.secure = true;
                serviceRequest.body = bodyWithVendorId;
                registered = registrar.registerService(accountName, email, serviceRequest, Service.AccountType.RegisteredUser);
            }
            return registered;
        }
    }
}
