/*
 * Turns a single selection in a device list dialog into an activateService call on the repository
 * that owns the device choice.
 */
package app.account.register;

import android.content.DialogInterface;

import java.util.List;

import app.account.ValueHolder;

/**
 * Handles a tap on a device list item and passes the chosen option to activateService.
 */
public final class DeviceChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * One-shot flag shared with the dialog; it must hold a Boolean before the first tap, and once
     * it is TRUE later taps do nothing.
     */
    public final ValueHolder deviceHolder;
    /**
     * Declared as Choice but cast to DeviceChoice in onClick, which supplies the three activation
     * strings and the option list.
     */
    public final ActivationRepository.Choice choices;

    public DeviceChoiceClickListener(ValueHolder valueHolder, ActivationRepository.Choice choice) {
        this.deviceHolder = valueHolder;
        this.choices = choice;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ValueHolder valueHolder = this.deviceHolder;
        ActivationRepository.Choice choice = this.choices;
        if (!((Boolean) valueHolder.value).booleanValue()) {
            valueHolder.value = Boolean.TRUE;
            dialogInterface.dismiss();
            DeviceChoice deviceChoice = (DeviceChoice) choice;
            ActivationRepository owner = deviceChoice.owner;
            String first = deviceChoice.first;
            String second = deviceChoice.second;
            String third = deviceChoice.third;
            List options = deviceChoice.options;
            // The tapped index selects the option and must lie within options; for example,
            // tapping the second row passes options.get(1).
            owner.activateService(first, second, third, (String) options.get(i));
        }
    }
}
