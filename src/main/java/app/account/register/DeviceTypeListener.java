/*
 * Puts the ended element's text into the shared ValueHolder, where each new element of this kind
 * replaces the last.
 */
package app.account.register;

import android.sax.EndTextElementListener;

import app.account.ValueHolder;

public final class DeviceTypeListener implements EndTextElementListener {
    public final ValueHolder holder;

    public DeviceTypeListener(ValueHolder valueHolder) {
        this.holder = valueHolder;
    }

    @Override
    public final void end(String str) {
        this.holder.value = str;
    }
}
