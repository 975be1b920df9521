/*
 * Selector whose offers accept only non-null, non-empty strings.
 */
package biz.belvitro;

public class NonEmptyStringSelector extends BaseValueSelector<String> {

    public NonEmptyStringSelector() {
        this.predicate = NonEmptyPredicate.getInstance();
    }
}
