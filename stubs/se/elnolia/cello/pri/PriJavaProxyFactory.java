/*
 * Stand-in for the node platform (not the product): the system parameters are read
 * from a properties file whose path is the system property
 * se.elnolia.cello.pri.parameters. Each line is "<id>=<value>", e.g. "22=4". A long
 * parameter with an empty value is defined but not valid. Without the property, or if
 * the file cannot be read, there is no PRI service.
 */
package se.elnolia.cello.pri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Connects to the PRI service. */
public final class PriJavaProxyFactory
{
   /** The system property naming the properties file of system parameters. */
   private static final String PARAMETERS_FILE_PROPERTY = "se.elnolia.cello.pri.parameters";

   private PriJavaProxyFactory()
   {
   }

   public static PriJavaProxy createPriJavaProxy() throws PriProcessNotFoundException
   {
      String file = System.getProperty(PARAMETERS_FILE_PROPERTY);
      if (file == null)
      {
         throw new PriProcessNotFoundException("No PRI: system property " + PARAMETERS_FILE_PROPERTY + " is not set");
      }
      Properties parameters = new Properties();
      try (InputStream in = new FileInputStream(file))
      {
         parameters.load(in);
      }
      catch (IOException e)
      {
         throw new PriProcessNotFoundException("No PRI: cannot read " + file + ": " + e.getMessage());
      }
      return new PropertiesProxy(parameters);
   }

   /** The system parameters of one properties file, read once. */
   private static class PropertiesProxy implements PriJavaProxy
   {
      private final Properties parameters;

      PropertiesProxy(Properties parameters)
      {
         this.parameters = parameters;
      }

      @Override
      public LongSystemParameter getLongSystemParameter(long id)
            throws SystemParameterNotFoundException, WrongSystemParameterTypeException
      {
         String text = value(id).trim();
         final Long value;
         try
         {
            value = text.isEmpty() ? null : Long.valueOf(text);
         }
         catch (NumberFormatException e)
         {
            throw new WrongSystemParameterTypeException("System parameter " + id + " is not a long: " + text);
         }
         return new LongSystemParameter()
         {
            @Override
            public boolean isValid()
            {
               return value != null;
            }

            @Override
            public long getValue() throws SystemParameterNotFoundException
            {
               if (value == null)
               {
                  throw new SystemParameterNotFoundException("System parameter " + id + " has no valid value");
               }
               return value.longValue();
            }
         };
      }

      @Override
      public StringSystemParameter getStringSystemParameter(long id) throws SystemParameterNotFoundException
      {
         final String value = value(id);
         return new StringSystemParameter()
         {
            @Override
            public String getValue()
            {
               return value;
            }
         };
      }

      private String value(long id) throws SystemParameterNotFoundException
      {
         String value = parameters.getProperty(Long.toString(id));
         if (value == null)
         {
            throw new SystemParameterNotFoundException("No system parameter " + id);
         }
         return value;
      }
   }
}
