/*
 * SAX start-element hook that stores the element's display-service-name attribute in the shared
 * ValueHolder, or null when the attribute is absent.
 */
package app.account.register;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.account.ValueHolder;

public final class DisplayNameStartListener implements StartElementListener {
    public final ValueHolder settings;

    public DisplayNameStartListener(ValueHolder valueHolder) {
        this.settings = valueHolder;
    }

    @Override
    public final void start(Attributes attributes) {
        this.settings.value = attributes.getValue("display-service-name");
    }
}
