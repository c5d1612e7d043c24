package app.account.register;

import java.util.List;

/** The services offered to the user, with the sign-in they are offered for. */
public final class DeviceChoice implements ActivationRepository.Choice {

    public final ActivationRepository owner;
    public final String first;
    public final String second;
    public final String third;
    public final List options;

    public DeviceChoice(ActivationRepository owner, String username, String password, String clientName, List options) {
        this.owner = owner;
        this.first = username;
        this.second = password;
        this.third = clientName;
        this.options = options;
    }
}
