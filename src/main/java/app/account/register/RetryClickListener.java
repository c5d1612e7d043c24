/*
 * Closes its dialog and then repeats the same sign-in on the ActivationRepository, passing the
 * user name, password and ticket it was built with.
 */
package app.account.register;

import android.content.DialogInterface;

/** Runs the same sign-in again. */
public final class RetryClickListener implements DialogInterface.OnClickListener {

    public final ActivationRepository presenter;
    public final String username;
    public final String password;
    public final String ticket;

    public RetryClickListener(ActivationRepository presenter, String username, String password, String ticket) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
        this.ticket = ticket;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The retry passes all three values back unchanged, so a retry after a failed ticket
        // sign-in uses the same ticket again.
        presenter.signIn(username, password, ticket);
    }
}
