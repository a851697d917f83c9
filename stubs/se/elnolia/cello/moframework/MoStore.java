/*
 * Stand-in for the node platform (not the product): the MO framework's store of MO
 * data. It holds the MoData committed (or recovered) by LDN and, when the system
 * property se.elnolia.cello.moframework.store names a file, writes them all there after
 * each commit and reads them back at the next start. The file is a properties file:
 * mo.<n>.ldn/.type/.revision and mo.<n>.attr.<m>.name/.kind/.value (no value: null).
 * Integer, String, Boolean, Long, Float and Reference attributes are kept, and Sequence
 * and Struct attributes with their elements as mo.<n>.attr.<m>.elem.<k>.name/.kind/.value
 * (nested alike); data whose MO class has no factory at recovery is kept as it is;
 * deleted data is dropped. Without the property nothing is kept.
 */
package se.elnolia.cello.moframework;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/** The MO data kept by the MO framework, by LDN. */
final class MoStore
{
   static final String FILE_PROPERTY = "se.elnolia.cello.moframework.store";

   private static final Logger LOG = Logger.getLogger(MoStore.class.getName());
   private static final MoStore INSTANCE = new MoStore();

   private final Map<String, MoData> data = new LinkedHashMap<String, MoData>();

   private MoStore()
   {
   }

   static MoStore instance()
   {
      return INSTANCE;
   }

   /** Reads the store file, if one is configured and exists; returns the data read, in stored order. */
   synchronized List<MoData> load() throws IOException
   {
      List<MoData> loaded = new ArrayList<MoData>();
      Path file = file();
      if (file == null || !Files.exists(file))
      {
         return loaded;
      }
      Properties stored = new Properties();
      try (InputStream in = new FileInputStream(file.toFile()))
      {
         stored.load(in);
      }
      for (int n = 1; stored.getProperty("mo." + n + ".ldn") != null; n++)
      {
         String prefix = "mo." + n + ".";
         MoData mo = new MoData(stored.getProperty(prefix + "ldn"), stored.getProperty(prefix + "type"),
               Integer.parseInt(stored.getProperty(prefix + "revision", "0")));
         for (int m = 1; stored.getProperty(prefix + "attr." + m + ".name") != null; m++)
         {
            String attr = prefix + "attr." + m + ".";
            mo.registerPersistentAttr(restore(stored, attr));
         }
         data.put(mo.getLocalDistinguishedName(), mo);
         loaded.add(mo);
      }
      return loaded;
   }

   /** Takes the data committed (replacing earlier data of its LDN) and writes the store. */
   synchronized void committed(MoData mo)
   {
      data.put(mo.getLocalDistinguishedName(), mo);
      write();
   }

   /** Drops the data deleted and writes the store. */
   synchronized void deleted(MoData mo)
   {
      data.remove(mo.getLocalDistinguishedName(), mo);
      write();
   }

   private void write()
   {
      Path file = file();
      if (file == null)
      {
         return;
      }
      Properties stored = new Properties();
      int n = 0;
      for (MoData mo : data.values())
      {
         String prefix = "mo." + (++n) + ".";
         stored.setProperty(prefix + "ldn", mo.getLocalDistinguishedName());
         stored.setProperty(prefix + "type", mo.getType());
         stored.setProperty(prefix + "revision", Integer.toString(mo.getRevision()));
         int m = 0;
         for (Attribute attribute : mo.attributes())
         {
            if (attribute instanceof RestorableAttribute)
            {
               store(stored, prefix + "attr." + (++m) + ".", attribute);
               continue;
            }
            if (!(attribute instanceof TransactionalAttribute))
            {
               LOG.fine("Not kept in the store: " + attribute.getClass().getSimpleName() + " " + attribute.getName()
                     + " of " + mo.getLocalDistinguishedName());
               continue;
            }
            String attr = prefix + "attr." + (++m) + ".";
            stored.setProperty(attr + "name", attribute.getName());
            stored.setProperty(attr + "kind", attribute.getClass().getSimpleName());
            Object value = ((TransactionalAttribute) attribute).committedValue();
            if (value != null)
            {
               stored.setProperty(attr + "value", value.toString());
            }
         }
      }
      Path temporary = Paths.get(file + ".tmp");
      try
      {
         try (OutputStream out = new FileOutputStream(temporary.toFile()))
         {
            stored.store(out, "MO data of the in-memory MO framework");
         }
         Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
      }
      catch (IOException e)
      {
         LOG.log(Level.SEVERE, "Cannot write the MO data store " + file, e);
      }
   }

   /** Puts the attribute (a plain holder with its elements, or a transactional one) under the prefix. */
   private static void store(Properties stored, String prefix, Attribute attribute)
   {
      stored.setProperty(prefix + "name", attribute.getName());
      stored.setProperty(prefix + "kind", attribute.getClass().getSimpleName());
      Object value = null;
      Attribute[] elements = null;
      if (attribute instanceof TransactionalAttribute)
      {
         value = ((TransactionalAttribute) attribute).committedValue();
      }
      else if (attribute instanceof ReferenceAttribute)
      {
         value = ((ReferenceAttribute) attribute).getReferenceAsLDN();
      }
      else if (attribute instanceof SequenceAttribute)
      {
         elements = ((SequenceAttribute) attribute).getValue(null);
      }
      else if (attribute instanceof StructAttribute)
      {
         elements = ((StructAttribute) attribute).getElements(null);
      }
      if (value != null)
      {
         stored.setProperty(prefix + "value", value.toString());
      }
      for (int k = 0; elements != null && k < elements.length; k++)
      {
         store(stored, prefix + "elem." + (k + 1) + ".", elements[k]);
      }
   }

   /** The attribute stored under the prefix, with its elements. */
   private static Attribute restore(Properties stored, String prefix) throws IOException
   {
      String kind = stored.getProperty(prefix + "kind");
      String name = stored.getProperty(prefix + "name");
      if ("SequenceAttribute".equals(kind) || "StructAttribute".equals(kind))
      {
         SequenceAttribute sequence = new SequenceAttribute(name, true);
         StructAttribute struct = new StructAttribute(name, true);
         for (int k = 1; stored.getProperty(prefix + "elem." + k + ".name") != null; k++)
         {
            Attribute element = restore(stored, prefix + "elem." + k + ".");
            sequence.addElement(element);
            struct.addElement(element);
         }
         return "SequenceAttribute".equals(kind) ? sequence : struct;
      }
      return restore(kind, name, stored.getProperty(prefix + "value"));
   }

   private static Attribute restore(String kind, String name, String value) throws IOException
   {
      if ("BooleanAttribute".equals(kind))
      {
         return new BooleanAttribute(name, true, Boolean.parseBoolean(value));
      }
      if ("LongAttribute".equals(kind))
      {
         return new LongAttribute(name, true, Long.parseLong(value));
      }
      if ("FloatAttribute".equals(kind))
      {
         FloatAttribute restored = new FloatAttribute(name, true);
         restored.setValue(Float.parseFloat(value));
         return restored;
      }
      if ("ReferenceAttribute".equals(kind))
      {
         return new ReferenceAttribute(name, value, true);
      }
      if ("IntegerAttribute".equals(kind))
      {
         return new IntegerAttribute(name, true, Integer.parseInt(value));
      }
      if ("StringAttribute".equals(kind))
      {
         return new StringAttribute(name, true, value);
      }
      throw new IOException("Attribute " + name + " of unknown kind " + kind + " in the MO data store");
   }

   private static Path file()
   {
      String name = System.getProperty(FILE_PROPERTY);
      return name == null || name.isEmpty() ? null : Paths.get(name);
   }
}
