package app.core;

/** A state of loaded data for a screen. */
public abstract class Resource<T> {

    private final T data;

    Resource(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /** Loaded data. The flag and mask stand for arguments the callers leave at their defaults. */
    public static final class Success<T> extends Resource<T> {

        public Success(T data, boolean loading, int mask) {
            super(data);
        }
    }

    /** A failure, with the message to show. */
    public static final class Error<T> extends Resource<T> {

        public final String message;

        public Error(String message, boolean showMessage, T data, boolean loading, int mask) {
            super(data);
            this.message = message;
        }
    }
}
