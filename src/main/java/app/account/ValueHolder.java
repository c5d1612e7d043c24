package app.account;

/** A value that listeners fill while a response is parsed, or a flag that dialog buttons share. */
public class ValueHolder<T> {

    public T value;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }
}
