/* Stand-in for the node platform (not the product): a struct value of the configuration service. */
package se.elnolia.cello.neal.cm;

import java.util.Arrays;

/** A struct value: its members are name-values, in order. Equal if the members are. */
public class Struct
{
   private final NameValue[] members;

   public Struct(NameValue[] members)
   {
      this.members = members.clone();
   }

   /** The member of that name, or null if there is none. */
   public NameValue getMember(String name)
   {
      for (NameValue member : members)
      {
         if (member.getName().equals(name))
         {
            return member;
         }
      }
      return null;
   }

   public String[] getMemberNames()
   {
      String[] names = new String[members.length];
      for (int i = 0; i < members.length; i++)
      {
         names[i] = members[i].getName();
      }
      return names;
   }

   public NameValue[] getNameValueArray()
   {
      return members.clone();
   }

   public int getSize()
   {
      return members.length;
   }

   @Override
   public boolean equals(Object other)
   {
      return other instanceof Struct && Arrays.equals(members, ((Struct) other).members);
   }

   @Override
   public int hashCode()
   {
      return Arrays.hashCode(members);
   }

   @Override
   public String toString()
   {
      StringBuilder text = new StringBuilder("{");
      for (int i = 0; i < members.length; i++)
      {
         text.append(i == 0 ? "" : ", ").append(members[i]);
      }
      return text.append('}').toString();
   }
}
