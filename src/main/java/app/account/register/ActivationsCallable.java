/*
 * Runs a get-activations request against the current service on the calling thread and returns the
 * same list that AccountDeviceListener was given, once the request has finished.
 */
package app.account.register;

import android.sax.Element;

import com.newspaperdirect.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.account.net.ServiceRequest;

/**
 * Loads the activations of the active service, passing the shared list to AccountDeviceListener
 * for each activation element.
 */
public final class ActivationsCallable implements Callable {

    public final ActivationRepository presenter;

    public ActivationsCallable(ActivationRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call() throws Exception {
        Service service = presenter.serviceRepository.getCurrentService();
        ServiceRequest request = new ServiceRequest("get-activations", false, false);
        Element child = request.root.getChild("activation");
        ArrayList list = new ArrayList<>();
        // The listener has to be attached before execute, because the response is parsed during
        // that call; the list is returned only after execute finishes, with a 30000 timeout
        // argument.
        child.setStartElementListener(new AccountDeviceListener(list));
        request.execute(service, null, 30000);
        return list;
    }
}
