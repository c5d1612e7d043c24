/*
 * On the first click, dismisses the current dialog and opens a second dialog asking whether to
 * send feedback with logs. The shared ValueHolder is a once-only flag, so repeated clicks, or
 * another handler sharing it, cannot open the question twice. Yes and No each pass the
 * repository's context to their support listener.
 */
package app.account.register;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.newspaperdirect.edicoesnovembroandroid.R;

import app.account.ValueHolder;
import support.SendFeedbackWithLogsListener;
import support.SendFeedbackWithoutLogsListener;

public final class FeedbackDialogListener implements DialogInterface.OnClickListener {
    public final ActivationRepository presenter;
    public final ValueHolder shownFlag;

    public FeedbackDialogListener(ActivationRepository presenter, ValueHolder valueHolder) {
        this.presenter = presenter;
        this.shownFlag = valueHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismiss only once, then offer to send feedback with logs
        if (!(Boolean) this.shownFlag.value) {
            this.shownFlag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            // The new dialog is built from the repository's context, because the clicked dialog
            // has just been dismissed.
            Context context = presenter.context;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
            builder.setTitle(R.string.more_send_us_feedback);
            builder.setMessage(R.string.more_send_us_feedback_logs);
            builder.setPositiveButton(R.string.btn_yes, new SendFeedbackWithLogsListener(context));
            builder.setNegativeButton(R.string.btn_no, new SendFeedbackWithoutLogsListener(context));
            builder.show();
        }
    }
}
