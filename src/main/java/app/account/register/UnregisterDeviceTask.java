package app.account.register;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.Objects;

import app.account.net.ServiceRequest;

import io.reactivex.functions.Action;

/**
 * Action that sends an "unregister" request with the activation number, client number and a user
 * name.
 */
public final class UnregisterDeviceTask implements Action {
    public final ActivationRepository owner;
    public final String activationNumber;
    public final String clientNumber;
    public final String userName;

    public UnregisterDeviceTask(ActivationRepository activationRepository, String str, String str2, String str3) {
        this.owner = activationRepository;
        this.activationNumber = str;
        this.clientNumber = str2;
        this.userName = str3;
    }

    @Override
    public final void run() throws Exception {
        ActivationRepository activationRepository = this.owner;
        String str = this.activationNumber;
        String str2 = this.clientNumber;
        String str3 = this.userName;
        ServiceRegistrar registrar = activationRepository.registrar;
        // Fetched from the repository at run time rather than taken from the presenter's service
        // field.
        Service service = activationRepository.serviceRepository.getCurrentService();
        // A null registrar throws NullPointerException here, before any request is built.
        Objects.requireNonNull(registrar);
        ServiceRequest request = new ServiceRequest("unregister", false, false);
        request.cacheable = false;
        // falls back to the service's own user name when none is given
        request.body = String.format("<authentication><user-name>%s</user-name><activation-number>%s</activation-number><client-number>%s</client-number></authentication>",
                str3 == null ? service.userName : str3, str, str2);
        request.execute(service, null, 30000);
    }
}
