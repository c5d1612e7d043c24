/*
 * Builds a map from each non-empty element text to a display name taken from a ValueHolder that
 * another listener fills.
 */
package app.account.register;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import java.util.HashMap;

import app.account.ValueHolder;

public final class DeviceNameMapListener implements EndTextElementListener {
    public final HashMap<String, String> map;
    public final ValueHolder deviceHolder;

    public DeviceNameMapListener(HashMap<String, String> hashMap, ValueHolder valueHolder) {
        this.map = hashMap;
        this.deviceHolder = valueHolder;
    }

    @Override
    public final void end(String str) {
        HashMap hashMap = this.map;
        ValueHolder valueHolder = this.deviceHolder;
        // The holder is read when this element ends, so the name must be parsed first; for
        // example, key x1 with an empty holder stores x1 mapped to x1.
        if (!TextUtils.isEmpty(str)) {
            // an empty name falls back to the key itself
            hashMap.put(str, TextUtils.isEmpty((CharSequence) valueHolder.value) ? str : (String) valueHolder.value);
        }
    }
}
