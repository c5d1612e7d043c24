package com.newspaperdirect.pressreader.android.core;

import android.text.TextUtils;

import java.util.Objects;

import com.newspaperdirect.pressreader.android.view.model.UserInfo;

/**
 * One service this device is registered with, as ServiceRegistrar builds it from the server's
 * answer and the services table keeps it.
 */
public class Service {

    /** What kind of account the activation belongs to. */
    public enum AccountType { DeviceAccount, RegisteredUser }

    public long id = -1;
    public long accountNumber = -1;
    public String displayName;
    public String clientName;
    public String url;
    public String applicationUrl;
    public String onlineViewUrl;
    public String userName;
    public String accountName;
    public String activationNumber;
    public String logonName;
    public String fullName;
    public String photoUrl;
    public String internalRefNumber;
    public AccountType accountType;
    public UserInfo userInfo;
    /** Set with the activation id: a service the server gave an activation id is activated. */
    public boolean activated;
    /** The current service of the repository. */
    public boolean active;
    public boolean isDefault;
    public boolean authorizedByTicket;

    private String name;
    private String activationId;
    private String ticket;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The display name, or the name when the server sent none. */
    public String getDisplayName() {
        return TextUtils.isEmpty(displayName) ? name : displayName;
    }

    public String getActivationId() {
        return activationId;
    }

    public void setActivationId(String activationId) {
        this.activationId = activationId;
        this.activated = !TextUtils.isEmpty(activationId);
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /** The ticket the service was registered with, which stands for its password. */
    public String getPassword() {
        return ticket;
    }

    public void setAuthorizedByTicket(boolean authorizedByTicket) {
        this.authorizedByTicket = authorizedByTicket;
    }

    public static void applyInternalRefNumber(Service service, String internalRefNumber) {
        service.internalRefNumber = internalRefNumber;
    }

    public boolean isDeviceAccount() {
        return accountType == AccountType.DeviceAccount;
    }

    public boolean isRegisteredUser() {
        return accountType == AccountType.RegisteredUser;
    }

    /** A registered user's activated service; a device account is not registered. */
    public boolean isRegistered() {
        return isRegisteredUser() && activated;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Service && Objects.equals(name, ((Service) other).name)
                && Objects.equals(activationNumber, ((Service) other).activationNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, activationNumber);
    }
}
