package app.account.register;

import com.newspaperdirect.pressreader.android.core.net.exception.DeviceLimitException;

import io.reactivex.functions.Consumer;

public final class DeviceLimitErrorConsumer implements Consumer<Throwable> {
    public final ActivationRepository presenter;
    public final String username;
    public final String password;
    public final String email;
    public final String plan;

    public DeviceLimitErrorConsumer(ActivationRepository presenter, String str, String str2, String str3, String str4) {
        this.presenter = presenter;
        this.username = str;
        this.password = str2;
        this.email = str3;
        this.plan = str4;
    }

    @Override
    public final void accept(Throwable th) {
        ActivationRepository presenter = this.presenter;
        String str = this.username;
        String str2 = this.password;
        String str3 = this.email;
        String str4 = this.plan;
        if (th instanceof DeviceLimitException) {
            ((DeviceLimitException) th).extras.putString("username", str);
        }
        // The retry repeats activateService with the same four values captured at construction.
        presenter.handleError(th, () -> presenter.activateService(str, str2, str3, str4));
    }
}
