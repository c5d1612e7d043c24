/*
 * Handles a failed device-authorization step on the ActivationRepository: it clears the busy flag,
 * hides progress, logs the error and turns the Throwable into a message. The repository then
 * either closes, when finishOnError is set, or shows an error dialog. The dialog's first argument
 * is false for connection failures and true for other exceptions.
 */
package app.account.register;

import android.text.TextUtils;

import com.newspaperdirect.edicoesnovembroandroid.R;
import com.newspaperdirect.pressreader.android.core.auth.AuthorizationException;
import com.newspaperdirect.pressreader.android.core.net.exception.ResponseException;

import java.io.IOException;

import app.account.diagnostics.log.Logger;

import io.reactivex.functions.Consumer;

public final class AuthorizationErrorHandler implements Consumer {
    public final ActivationRepository owner;

    public AuthorizationErrorHandler(ActivationRepository activationRepository) {
        this.owner = activationRepository;
    }

    @Override
    public final void accept(Object obj) {
        ActivationRepository activationRepository = this.owner;
        Throwable th = (Throwable) obj;
        activationRepository.busy = false;
        activationRepository.hideProgress();
        Logger.error("DeviceAuthorization", th);
        // IOException is tested first, so any IOException gets the connection message regardless
        // of the other branches.
        boolean connectionError = th instanceof IOException;
        String string;
        if (connectionError) {
            string = activationRepository.context.getString(R.string.error_connection);
        } else if (th instanceof ResponseException) {
            String message = th.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = activationRepository.context.getString(R.string.error_device_authorization);
            }
            // Server errors are prefixed with their code; for example, code 403 with an empty
            // message gives "403: " followed by the generic authorization error text.
            string = ((ResponseException) th).code + ": " + message;
        } else if (th instanceof Exception) {
            string = activationRepository.context.getString(R.string.error_device_authorization);
        } else {
            // A Throwable that is not an Exception gets an empty message and, unless finishOnError
            // is set, shows no dialog at all.
            string = "";
        }
        if (activationRepository.finishOnError) {
            new AuthorizationException(string, th);
            activationRepository.close();
            return;
        }
        if (connectionError) {
            activationRepository.showErrorDialog(false, string);
        } else if (th instanceof Exception) {
            activationRepository.showErrorDialog(true, string);
        }
    }
}
