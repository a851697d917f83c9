/*
 * Stand-in for the node platform (not the product): the node's product inventory, in
 * memory. It keeps the software products and the customer product information
 * registered with it. A registration or deregistration made in a transaction is undone
 * if that transaction rolls back.
 */
package se.elnolia.cello.productinventory;

import java.util.LinkedHashSet;
import java.util.Set;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

/** The products the node has. */
public class ProductRepository
{
   private static final ProductRepository INSTANCE = new ProductRepository();

   private final Set<Object> software = new LinkedHashSet<Object>();
   private final Set<Object> customerProductInfo = new LinkedHashSet<Object>();

   private ProductRepository()
   {
   }

   public static ProductRepository instance()
   {
      return INSTANCE;
   }

   public void registerSw(SoftwareProductData product)
   {
      change(software, product, true, null);
   }

   public void registerSw(SoftwareProductData product, Coordinator coordinator)
   {
      change(software, product, true, coordinator);
   }

   public void deregisterSw(SoftwareProductData product)
   {
      change(software, product, false, null);
   }

   public void deregisterSw(SoftwareProductData product, Coordinator coordinator)
   {
      change(software, product, false, coordinator);
   }

   public void registerCpi(CustomerProductInfoData product)
   {
      change(customerProductInfo, product, true, null);
   }

   public void registerCpi(CustomerProductInfoData product, Coordinator coordinator)
   {
      change(customerProductInfo, product, true, coordinator);
   }

   public void deregisterCpi(CustomerProductInfoData product)
   {
      change(customerProductInfo, product, false, null);
   }

   public void deregisterCpi(CustomerProductInfoData product, Coordinator coordinator)
   {
      change(customerProductInfo, product, false, coordinator);
   }

   /** Adds (add) or removes the product now; in a transaction (coordinator) undone at its rollback. */
   private void change(final Set<Object> products, final Object product, final boolean add, Coordinator coordinator)
   {
      if (coordinator != null)
      {
         try
         {
            coordinator.registerResource(new Resource()
            {
               @Override
               public void commit()
               {
                  // the change stands
               }

               @Override
               public void rollback()
               {
                  apply(products, product, !add);
               }
            });
         }
         catch (InactiveTransactionException e)
         {
            throw new IllegalStateException("Product inventory changed in an ended transaction", e);
         }
      }
      apply(products, product, add);
   }

   private synchronized void apply(Set<Object> products, Object product, boolean add)
   {
      if (add)
      {
         products.add(product);
      }
      else
      {
         products.remove(product);
      }
   }
}
