/*
 * SAX end-text hook that copies the element's text into the given ValueHolder, replacing its
 * previous value each time it fires.
 */
package app.account.register;

import android.sax.EndTextElementListener;

import app.account.ValueHolder;

public final class ResultEndListener implements EndTextElementListener {
    public final ValueHolder settings;

    public ResultEndListener(ValueHolder valueHolder) {
        this.settings = valueHolder;
    }

    @Override
    public final void end(String str) {
        this.settings.value = str;
    }
}
