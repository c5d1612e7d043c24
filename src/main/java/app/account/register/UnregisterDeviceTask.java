/*
 * Sends an unregister request for one device when run as an Rx Action. It reads the current
 * service from the repository's service repository and builds a non-cacheable request. The
 * request's XML authentication body carries the user name, activation number and client number,
 * and it is executed against that service.
 */
package app.account.register;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.Objects;

import app.account.net.ServiceRequest;

import io.reactivex.functions.Action;

public final class UnregisterDeviceTask implements Action {
    public final ActivationRepository owner;
    public final String activationNumber;
    public final String clientNumber;
    public final String userName;

    public UnregisterDeviceTask(ActivationRepository activationRepository, String activationNumber, String clientNumber, String userName) {
        this.owner = activationRepository;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.userName = userName;
    }

    @Override
    public final void run() throws Exception {
        ActivationRepository activationRepository = this.owner;
        ServiceRegistrar registrar = activationRepository.registrar;
        // Fetched from the repository at run time rather than taken from the presenter's service
        // field.
        Service service = activationRepository.serviceRepository.getCurrentService();
        // Throws NullPointerException before any request is built if the repository has no
        // registrar.
        Objects.requireNonNull(registrar);
        ServiceRequest request = new ServiceRequest("unregister", false, false);
        request.cacheable = false;
        // falls back to the service's own user name when none is given
        request.body = String.format("<authentication><user-name>%s</user-name><activation-number>%s</activation-number><client-number>%s</client-number></authentication>",
                userName == null ? service.userName : userName, activationNumber, clientNumber);
        // Any exception thrown here leaves run, so the Rx chain that runs this Action receives it
        // as an error.
        request.execute(service, null, 30000);
    }
}
