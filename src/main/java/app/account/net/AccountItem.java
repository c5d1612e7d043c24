package app.account.net;

/** A service of the account, and whether this device is authorized for it. */
public final class AccountItem {

    public final String serviceName;

    public final boolean authorized;

    public AccountItem(String serviceName, boolean authorized) {
        this.serviceName = serviceName;
        this.authorized = authorized;
    }
}
