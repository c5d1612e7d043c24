package app;

import android.content.Context;

/** The context and the flow listener that every activation presenter has. */
public abstract class ActivationBase {

    /** Told when a flow of the presenter ends, whatever its outcome. */
    public interface Callback {
        void onComplete();
    }

    public final Context context;

    public final Callback listener;

    protected ActivationBase(Context context, Callback listener) {
        this.context = context;
        this.listener = listener;
    }
}
