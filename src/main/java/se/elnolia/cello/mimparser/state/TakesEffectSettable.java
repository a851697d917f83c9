/*
 * Callback through which takesEffect element text is passed to its owner.
 */
package se.elnolia.cello.mimparser.state;

public interface TakesEffectSettable {
    void setTakesEffect(String takesEffect);
}
