/*
 * Offer candidates in a chain, then call orElse to get the choice or the fallback.
 */
package biz.belvitro;

public interface ValueSelector<T>
{
    ValueSelector<T> offer( T t );
    T orElse( T t );
}
