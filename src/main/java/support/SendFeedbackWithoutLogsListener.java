/*
 * Dismisses the dialog, then starts the mail intent built by mail(). Subclasses override mail to
 * add content, as the logs variant adds the log text as the body.
 */
package support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.newspaperdirect.edicoesnovembroandroid.R;

/** Opens a feedback mail to the support address. */
public class SendFeedbackWithoutLogsListener implements DialogInterface.OnClickListener {

    public final Context context;

    public SendFeedbackWithoutLogsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        context.startActivity(mail());
    }

    public Intent mail() {
        // ACTION_SENDTO with a mailto URI addresses the support address from resources; the
        // subject is the feedback string.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.support_email)))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.more_send_us_feedback));
    }
}
