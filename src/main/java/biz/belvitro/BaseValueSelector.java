/*
 * Chooses one value from a run of candidates. offer keeps an element only while nothing is chosen
 * and the predicate accepts it. orElse supplies the fallback and returns whatever ended up chosen.
 */
package biz.belvitro;

import java8.util.function.Predicate;

public class BaseValueSelector<T> implements ValueSelector<T> {

    protected T value;
    protected boolean chosen;
    /**
     * When this is null, offer rejects every element, so only orElse can set the value.
     */
    protected Predicate<T> predicate;

    public BaseValueSelector() {
        chosen = false;
    }

    // Only the first accepted value is kept.
    public ValueSelector<T> assign(final T value, final boolean accept) {
        if(!chosen && accept) {
            chosen = true;
            this.value = value;
        }
        return this;
    }

    @Override
    public ValueSelector<T> offer(final T element) {
        return assign(element, predicate != null && predicate.test(element));
    }

    @Override
    public T orElse(final T element) {
        assign(element, true);
        return getValue();
    }

    public T getValue() {
        return this.value;
    }
}
