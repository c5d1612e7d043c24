/*
 * Receives a map from service names to display titles and decides how activation continues. Names
 * whose stored service already belongs to this user as an activated registered user are dropped.
 * If that empties a non-empty map, an already-activated error is reported. A single remaining name
 * is activated directly; otherwise the user picks one from a dialog built on the chooser's
 * context. A null map, or a missing chooser, ends the flow through onFailed.
 */
package app.account.register;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.newspaperdirect.edicoesnovembroandroid.R;
import com.newspaperdirect.pressreader.android.core.Service;
import com.newspaperdirect.pressreader.android.core.auth.AuthorizationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.account.ValueHolder;

import io.reactivex.functions.Consumer;

public final class ServiceChooserConsumer implements Consumer {

    public final ActivationRepository presenter;

    public final String username;

    public final String password;

    public final String ticket;

    public ServiceChooserConsumer(ActivationRepository presenter, String username, String password, String ticket) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
        this.ticket = ticket;
    }

    @Override
    public final void accept(Object result) {
        HashMap map = (HashMap) result;
        if (map == null) {
            presenter.hideProgress();
            new AuthorizationException("No Services");
            presenter.onFailed();
        } else {
            // services already activated for this user are left out
            ArrayList list = new ArrayList<>();
            for (String name : (Set<String>) map.keySet()) {
                Service service = presenter.serviceRepository.services.get(name);
                // The username match ignores case, so a service stored for "Ann" is skipped when
                // username is "ann".
                if (service != null && service.isRegisteredUser() && service.userName.equalsIgnoreCase(username) && service.activated) {
                    continue;
                }
                list.add(name);
            }
            // Progress is hidden in every non-null case, before any message, direct activation or
            // dialog.
            presenter.hideProgress();
            // An empty map fails the size test and falls through to the chooser branch with zero
            // titles; only a non-empty map that filtered down to nothing counts as already
            // activated.
            if (map.size() > 0 && list.isEmpty()) {
                String string = presenter.context.getString(R.string.error_user_name_is_already_activated);
                if (presenter.silentMode) {
                    new AuthorizationException(string);
                    presenter.onFailed();
                } else {
                    presenter.showError(string);
                }
            } else {
                int size = list.size();
                int index = 0;
                // Example: a map with a and b, where a is already activated, leaves [b], so b is
                // activated without showing a dialog.
                if (size == 1) {
                    presenter.activateService(username, password, ticket, (String) list.get(0));
                } else {
                    String[] titles = new String[list.size()];
                    // titles[i] is the map's title for list.get(i), so a position in the dialog
                    // matches the same position in the list handed to DeviceChoice.
                    for (; index < list.size(); index++) {
                        titles[index] = (String) map.get(list.get(index));
                    }
                    ActivationRepository.ChooserCallback chooser = presenter.serviceChooser;
                    if (chooser != null) {
                        DeviceChoice action = new DeviceChoice(presenter, username, password, ticket, list);
                        // The chooser is assumed to be a PresenterCallbackAdapter; any other
                        // implementation throws ClassCastException.
                        Context context = ((PresenterCallbackAdapter) chooser).presenter.context;
                        // The flag starts as false and is handed to DeviceChoiceClickListener
                        // together with the action.
                        ValueHolder<Boolean> selected = new ValueHolder<>(Boolean.FALSE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
                        String string = context.getString(R.string.authorization_select_service);
                        builder.setTitle(string);
                        builder.setItems(titles, new DeviceChoiceClickListener(selected, action));
                        builder.show();
                    } else {
                        new AuthorizationException("serviceChooser is null");
                        presenter.onFailed();
                    }
                }
            }
        }
    }
}
