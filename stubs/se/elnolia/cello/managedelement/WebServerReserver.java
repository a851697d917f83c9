/* Stand-in for the node platform (not the product): marks an MO class that may reserve the web server. */
package se.elnolia.cello.managedelement;

/** Implemented by an MO class that may reserve the node's web server (no member is used). */
public interface WebServerReserver
{
}
