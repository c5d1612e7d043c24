/*
 * Action that calls registerByKey with the presenter's ticket and the default service name. It
 * passes the stored username as the ticket key and this object's ticket field as the client name,
 * and it ignores the result.
 */
package app.account.register;

import io.reactivex.functions.Action;

public final class AuthorizeRunnable implements Action {

    public final ActivationRepository presenter;

    public final String username;

    public final String ticket;

    public AuthorizeRunnable(ActivationRepository presenter, String username, String ticket) {
        this.presenter = presenter;
        this.username = username;
        this.ticket = ticket;
    }

    @Override
    public final void run() throws Exception {
        presenter.registrar.registerByKey(presenter.ticket, presenter.generalInfo.defaultServiceName, username, ticket);
    }
}
