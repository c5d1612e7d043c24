/*
 * Asks the server which service names match the given logon details and returns them as a map. It
 * sends a secure universal-register request without a service-name element. While the reply is
 * parsed, a start listener keeps each service-name element's display-service-name attribute in a
 * shared ValueHolder, and an end listener receives that holder and the result map. The result is
 * null, unsorted or sorted by value depending on its size.
 */
package app.account.register;

import android.sax.Element;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.account.ValueHolder;
import app.account.net.ServiceRequest;

public final class ServiceNameLookupCallable implements Callable<Map<String, String>> {
    public final ActivationRepository presenter;
    public final String username;
    public final String password;
    public final String email;

    public ServiceNameLookupCallable(ActivationRepository presenter, String username, String password, String email) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
        this.email = email;
    }

    @Override
    public final Map<String, String> call() throws Exception {
        ServiceRegistrar registrar = presenter.registrar;
        String accountName = presenter.accountName;
        HashMap hashMap = new HashMap(1);
        ServiceRequest serviceRequest = new ServiceRequest("universal-register", false, false);
        serviceRequest.secure = true;
        serviceRequest.body = registrar.buildLogonXml(username, password, email) + "<resend-issues>0</resend-issues>";
        ValueHolder valueHolder = new ValueHolder();
        // Both listeners must be attached to the service-name element before execute runs, since
        // they fill hashMap while the reply is read.
        Element child = serviceRequest.root.getChild("service-name");
        child.setStartElementListener(new DisplayNameStartListener(valueHolder));
        child.setEndTextElementListener(new DeviceNameMapListener(hashMap, valueHolder));
        serviceRequest.execute(null, accountName, 30000);
        // An empty result becomes null, so callers must check for null rather than an empty map; a
        // single entry is returned as the plain HashMap.
        if (hashMap.isEmpty()) {
            hashMap = null;
        } else if (hashMap.size() != 1) {
            // Order the entries by value, ignoring case
            List list = new LinkedList(hashMap.entrySet());
            Collections.sort(list, ServiceNameComparator.INSTANCE);
            hashMap = new LinkedHashMap();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return hashMap;
    }
}
