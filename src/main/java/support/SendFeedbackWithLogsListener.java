package support;

import android.content.Context;
import android.content.Intent;

import app.account.diagnostics.log.Logger;

/** Opens a feedback mail to the support address with the app's log in it. */
public final class SendFeedbackWithLogsListener extends SendFeedbackWithoutLogsListener {

    public SendFeedbackWithLogsListener(Context context) {
        super(context);
    }

    @Override
    public Intent mail() {
        return super.mail().putExtra(Intent.EXTRA_TEXT, Logger.text());
    }
}
