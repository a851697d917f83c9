/* Stand-in for the node platform (not the product): a load module's name for another loader. */
package se.elnolia.cello.moframework;

/** The name under which another loader knows a load module, and where its file goes. */
public interface OtherLoaderName
{
   String getOtherLoaderName();

   String getDestFilePathName();
}
