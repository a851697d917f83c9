/*
 * Lets a model object receive a visibility string from the parser.
 */
package se.elnolia.cello.mimparser.state;

public interface VisibilitySettable {
    void setVisibility(String visibility);
}
