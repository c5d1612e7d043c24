/*
 * Checks the about text and logo, and that ServiceTracker reports a service on registration, then
 * its user info, then the same service on unregistration.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.newspaperdirect.edicoesnovembroandroid.R;
import com.newspaperdirect.pressreader.android.core.Service;
import com.newspaperdirect.pressreader.android.view.model.UserInfo;

import org.junit.Test;

import app.core.ServiceLocator;
import app.service.AboutInfo;
import app.service.ServiceTracker;
import io.reactivex.subscribers.TestSubscriber;

public class AboutAndTrackerTest extends AppTest {

    @Test
    public void aboutShowsTheVersionAndTheLogo() throws Exception {
        MainActivity activity = start();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.about)).getText().toString());
        assertEquals(Integer.valueOf(R.drawable.logo_about), new AboutInfo(activity, ServiceLocator.instance.generalInfo).logoResId);
    }

    @Test
    public void trackerFollowsRegistrationUserInfoAndUnregistration() throws Exception {
        ServiceTracker tracker = ServiceLocator.instance.serviceTracker;
        // Subscribed before registered() starts the app, so the registration done by the first
        // start is recorded.
        TestSubscriber<Service> attached = tracker.serviceAttached.test();
        TestSubscriber<UserInfo> userInfo = tracker.userInfoUpdates.test();
        TestSubscriber<Service> detached = tracker.serviceDetached.test();
        registered();
        Service service = current();
        attached.assertValue(service);
        userInfo.assertValue(service.userInfo);
        // The service registered by the first start carries the device user name from general info
        // as its user name.
        assertEquals(ServiceLocator.instance.generalInfo.deviceUserName, service.userInfo.userName);
        // After unregister with true, the tracker must report the same service as detached and
        // leave no current service.
        ServiceLocator.instance.registrar.unregister(service, true);
        detached.assertValue(service);
        assertNull(tracker.service);
    }
}
