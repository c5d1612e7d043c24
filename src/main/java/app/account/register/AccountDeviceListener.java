/*
 * Collects one AccountDevice per matching start element during SAX parsing, reading five
 * attributes into the shared list given at construction, so the caller's list fills as the
 * document is parsed.
 */
package app.account.register;

import android.sax.StartElementListener;

import com.newspaperdirect.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.List;

import org.xml.sax.Attributes;

public final class AccountDeviceListener implements StartElementListener {
    public final List<AccountDevice> accounts;

    public AccountDeviceListener(List<AccountDevice> list) {
        this.accounts = list;
    }

    @Override
    public final void start(Attributes attributes) {
        // Both timestamps go through Integer.parseInt, so a missing or non-numeric last-active-at
        // or created-at attribute throws NumberFormatException and no device is added; missing
        // text attributes arrive as null.
        this.accounts.add(new AccountDevice(attributes.getValue("activation-number"), attributes.getValue("client-number"), attributes.getValue("client-name"), Integer.parseInt(attributes.getValue("last-active-at")), Integer.parseInt(attributes.getValue("created-at"))));
    }
}
