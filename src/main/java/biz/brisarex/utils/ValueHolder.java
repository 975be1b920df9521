/*
 * Mutable box holding one value, null until set, and shared by reference.
 */
package biz.brisarex.utils;

public class ValueHolder<T> {

    private T value;

    public ValueHolder() {
        // Empty
    }

    public ValueHolder(T value) {
        set(value);
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
