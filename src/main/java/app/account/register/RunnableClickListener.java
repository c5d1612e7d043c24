/*
 * Button handler that runs the given Action when clicked. Any exception the Action throws is
 * logged under the Authorization tag instead of reaching the dialog, and the dialog itself is not
 * closed here.
 */
package app.account.register;

import android.content.DialogInterface;

import app.account.diagnostics.log.Logger;

import io.reactivex.functions.Action;

public final class RunnableClickListener implements DialogInterface.OnClickListener {

    public final Action onComplete;

    public RunnableClickListener(Action onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            onComplete.run();
        } catch (Exception e) {
            Logger.error("Authorization", e);
        }
    }
}
