/*
 * Handles a failed authorization. It hides progress and picks a connection or authorization
 * message depending on whether the error is an IOException. It then does one of three things:
 * reports failure silently, offers a Retry/Cancel dialog for connection errors, or shows a plain
 * error dialog. The stored credentials are used only to rebuild the retry action.
 */
package app.account.register;

import androidx.appcompat.app.AlertDialog;

import com.newspaperdirect.edicoesnovembroandroid.R;
import com.newspaperdirect.pressreader.android.core.auth.AuthorizationException;

import java.io.IOException;

import io.reactivex.functions.Consumer;

public final class AuthErrorConsumer implements Consumer {

    public final ActivationRepository presenter;

    public final String username;

    public final String password;

    public final String ticket;

    public AuthErrorConsumer(ActivationRepository presenter, String username, String password, String ticket) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
        this.ticket = ticket;
    }

    @Override
    public final void accept(Object error) {
        Throwable t = (Throwable) error;
        t.printStackTrace();
        presenter.hideProgress();
        // Any IOException subclass counts as a connection problem; every other throwable is
        // treated as an authorization failure.
        boolean connectionError = t instanceof IOException;
        String string;
        if (connectionError) {
            string = presenter.context.getString(R.string.error_connection);
        } else {
            string = presenter.context.getString(R.string.error_user_authorization);
        }
        // Silent mode shows no UI for either kind of error; it only ends the flow with onFailed.
        if (presenter.silentMode) {
            new AuthorizationException(string, t);
            presenter.onFailed();
        } else if (connectionError) {
            AlertDialog.Builder builder = new AlertDialog.Builder(presenter.context);
            builder.setMessage(string);
            // Not cancelable, so back or an outside tap cannot close it; the user has to pick
            // Retry or Cancel.
            builder.setCancelable(false);
            builder.setPositiveButton(presenter.context.getString(R.string.btn_retry), new RetryClickListener(presenter, username, password, ticket));
            builder.setNegativeButton(presenter.context.getString(R.string.btn_cancel), new CancelClickListener(presenter));
            builder.show();
        } else {
            presenter.createErrorDialog(string, R.string.error_dialog_title).show();
        }
    }
}
