/*
 * Implements ChooserCallback while only holding an ActivationRepository reference; it declares no
 * methods of its own.
 */
package app.account.register;

public final class PresenterCallbackAdapter implements ActivationRepository.ChooserCallback {
    public final ActivationRepository presenter;

    public PresenterCallbackAdapter(ActivationRepository presenter) {
        this.presenter = presenter;
    }
}
