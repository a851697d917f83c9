/*
 * Receives description and application tag text from description elements.
 */
package se.elnolia.cello.mimparser.state;

public interface DescriptionSettable {
    public void setDescription(String value);
    public void setApplicationTag(String value);
}
