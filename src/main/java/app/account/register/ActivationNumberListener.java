/*
 * Stores an element's text into a shared ValueHolder when the element ends; each later element of
 * that kind overwrites the earlier value.
 */
package app.account.register;

import android.sax.EndTextElementListener;

import app.account.ValueHolder;

public final class ActivationNumberListener implements EndTextElementListener {
    public final ValueHolder holder;

    public ActivationNumberListener(ValueHolder valueHolder) {
        this.holder = valueHolder;
    }

    @Override
    public final void end(String str) {
        this.holder.value = str;
    }
}
