/*
 * Wraps a managed object (Mo) so that each operation on it is first checked against a parsed MIM
 * model. The object's own type, its child classes, its actions and its attribute names must be
 * defined in that model, and written attribute values must fall inside the model's ranges, enum
 * members or struct definitions. Most public methods first call isThisMoAllowed, which looks up
 * the wrapped object's type once and caches the answer. They then run a specific check and only
 * then delegate to the wrapped Mo, throwing MomFilteredException on any failure. Objects handed
 * back by createChild, getChildren and getParent are wrapped again with the same node and model,
 * so filtering carries over during navigation, while identity, naming and subscription calls pass
 * straight through.
 */
package se.elnolia.cello.ncli.server.cs.momfilter;

import java.util.ArrayList;
import java.util.Iterator;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomAction;
import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnumMember;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.MomRange;
import se.elnolia.cello.mimparser.MomSequence;
import se.elnolia.cello.mimparser.MomStruct;
import se.elnolia.cello.mimparser.MomStructMember;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.Node;
import se.elnolia.cello.neal.cm.CmNotificationConsumer;
import se.elnolia.cello.neal.cm.CmSubscription;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValue;
import se.elnolia.cello.neal.cm.NotificationType;
import se.elnolia.cello.neal.cm.Scope;
import se.elnolia.cello.neal.cm.Struct;
import se.elnolia.cello.neal.cm.Transaction;
import se.elnolia.cello.neal.cm.Value;

/**
 * Null for attributes means that they are not defined in the MOM
 */
public class MomFilteredMoImpl implements MomFilteredMo {


   /**
    * The wrapped object that every permitted call is delegated to; getUnfilteredMo exposes it
    * directly.
    */
   private Mo mo = null;
   
   /**
    * Returned by getNode instead of the wrapped object's node, and handed on to every wrapper this
    * class creates.
    */
   private MomFilteredNode filteredNode;
   
   /**
    * Model whose class definitions decide which types, children, actions, attributes and values
    * are accepted.
    */
   private MimModel mim;
   
   /**
    * Cached result of the type lookup. The value given to the constructor does not survive the
    * first isThisMoAllowed call: checkPerformed starts false, so that call overwrites this field
    * with a fresh lookup.
    */
   private boolean verifiedInMom =false;
   
   /**
    * Set once the lookup has run, so later calls reuse verifiedInMom instead of querying the model
    * again.
    */
   private boolean checkPerformed = false;
   
   /**
    * Prefix for the error thrown when the wrapped object's own type fails the check; the LDN is
    * appended to it.
    */
   private String moError =  "The LDN is not defined in the MOM: ";
   
   
   public MomFilteredMoImpl(Mo mo, MomFilteredNode filteredNode, MimModel mim, boolean verifiedInMom){
      this.mo = mo;
      this.filteredNode = filteredNode;
      this.mim = mim;
      this.verifiedInMom = verifiedInMom;
   }
   
   
   /**
    * Runs an action only when the object's type is in the model and that class lists an action
    * whose name matches, ignoring case. Otherwise it throws before anything reaches the wrapped
    * object.
    */
   public Value action(String name, NameValue[] nameValueArray, Transaction transaction)
   {
      if(!isThisMoAllowed()){
         throw new MomFilteredException(moError + this.getLdn());     
      }
      if(actionAllowed(name)){
         return mo.action(name, nameValueArray, transaction);
      }
      else{
         throw new MomFilteredException("The action " + name + " was not found in the MOM");
      }
   }

   /**
    * Equality, hashing and ordering are all delegated to the wrapped Mo, so the three stay
    * consistent with each other.
    */
   public int compareTo(Object arg0) {
      return mo.compareTo(arg0);
   }

   public boolean equals(Object obj) {
      return mo.equals(obj);
   }

   public int hashCode() {
      return mo.hashCode();
   }
   
   /**
    * Creates a child only when type, matched ignoring case, is a containment child of this
    * object's class, and when every supplied attribute is defined for the child class and passes
    * the range check. A null attributes array skips the attribute checks. The created object is
    * wrapped with verifiedInMom set to true.
    */
   public Mo createChild(String ldn, String type, NameValue[] attributes, Transaction transaction) {
      if(!isThisMoAllowed()){
         throw new MomFilteredException(moError + this.getLdn());     
      }
      if(checkChildAllowed(type)){
         String[] attrKeys;
         if(attributes != null){
            attrKeys = new String[attributes.length];
            for (int i = 0; i < attrKeys.length; i++) {
               attrKeys[i] = attributes[i].getName(); 
            }
            // Checks against the child type, not this object's type, since the attributes belong
            // to the new object.
            checkAllAttributesAllowed(type, attributes);
         }         
         return new MomFilteredMoImpl(mo.createChild(ldn, type, attributes, transaction), this.filteredNode, this.mim, true);         
      }
      else{
         throw new MomFilteredException("The Mo Class " + type + " is not a valid child");
      }
   }
   
   
   /**
    * Same checks as the other createChild; the template object is passed through without any
    * check.
    */
   public Mo createChild(String ldn, String type, Mo template, NameValue[] attributes, Transaction transaction) {
      if(!isThisMoAllowed()){
         throw new MomFilteredException(moError + this.getLdn());     
      }
      if(checkChildAllowed(type)){  
         String[] attrKeys;
         if(attributes != null){
            attrKeys = new String[attributes.length];
            for (int i = 0; i < attrKeys.length; i++) {
               attrKeys[i] = attributes[i].getName(); 
            }
            checkAllAttributesAllowed(type, attributes);
         }      
         return new MomFilteredMoImpl(this.mo.createChild(ldn, type, template, attributes, transaction), this.filteredNode, this.mim, true);
      }
      else{
         throw new MomFilteredException("The Mo Class " + type + " is not a valid child");
      }
      
   }

   /**
    * Only the object's own type is checked before deleting.
    */
   public void delete(Transaction transaction) {
      if(!isThisMoAllowed()){
         throw new MomFilteredException(moError + this.getLdn());     
      }
      mo.delete(transaction);
   }

   /**
    * The containment argument is looked up as a class name in the model. A name not found there is
    * refused before the delete is delegated.
    */
   public void delete(String containment, String filter, Scope scope, Transaction transaction) {
      if(!isThisMoAllowed()){
         throw new MomFilteredException(moError + this.getLdn());     
      }
      if(checkIfMoAccepted(containment)){
         mo.delete(containment, filter, scope, transaction);
      }else{
         throw new MomFilteredException("The Mo Class " + containment + " is not defined in the MOM");
      }
   }

   /**
    * Returns false for an object whose type is missing from the model, even if the object exists.
    * Unlike most methods here, it never throws for such a type.
    */
   public boolean exists() {
      if(checkIfMoAccepted(mo)){
         return mo.exists();         
      }
      else{
         return false;
      }
   }
   
   /**
    * Routes through getAttributes so the same model checks apply, then returns the single result.
    */
   public NameValue getAttribute(String name, Transaction transaction) {
      return getAttributes( new String[] {name}, transaction)[0];
   }

   /**
    * Only checks that each name is defined for this object's class; values being read are not
    * range checked.
    */
   public NameValue[] getAttributes(String[] names, Transaction transaction)
   {
      if(!isThisMoAllowed()){
         throw new MomFilteredException(moError + this.getLdn());     
      }
      checkAllAttributesAllowed(this.getType(), names);      
      return mo.getAttributes(names, transaction);
   }

   /**
    * Children whose type has no class in the model are silently dropped rather than causing an
    * error, and the kept ones are wrapped. For example, three children of which one has an unknown
    * type give a two-element array.
    */
   public Mo[] getChildren(Transaction transaction) {
      if(!isThisMoAllowed()){
         throw new MomFilteredException(moError + this.getLdn());     
      }
      ArrayList allChildren = new ArrayList();
      Mo[] retChilds = mo.getChildren(transaction);
      for (int i = 0; i < retChilds.length; i++) {
         if(checkIfMoAccepted(retChilds[i].getType())){
            allChildren.add(new MomFilteredMoImpl(retChilds[i], this.filteredNode, this.mim, true));
         }
      }
      return (Mo[])allChildren.toArray(new Mo[allChildren.size()]);
   }

   public Mo[] getChildren(String containment, String filter, Scope scope, Transaction transaction) {
      if(!isThisMoAllowed()){
         throw new MomFilteredException(moError + this.getLdn());     
      }
      ArrayList allChildren = new ArrayList();
      Mo[] retChilds = mo.getChildren(containment, filter, scope, transaction);
      for (int i = 0; i < retChilds.length; i++) {
         if(checkIfMoAccepted(retChilds[i].getType())){
            allChildren.add(new MomFilteredMoImpl(retChilds[i], this.filteredNode, this.mim, true));
         }
      }
      return (Mo[])allChildren.toArray(new Mo[allChildren.size()]);
   }

   public String getFdn() {
      return mo.getFdn();
   }

   public String getLdn(){
      return mo.getLdn();
   }

   public String getMibPrefix() {
      return mo.getMibPrefix();
   }

   public String getName() {
      return mo.getName();
   }

   /**
    * Returns the filtered node so that navigation from here stays behind the filter.
    */
   public Node getNode() {
      return filteredNode;
   }

   /**
    * Throws if the parent's type is missing from the model. Otherwise it wraps the parent with
    * verifiedInMom false, which the parent's first checked call replaces with a fresh lookup.
    */
   public Mo getParent(Transaction transaction) {
      if(!isThisMoAllowed()){
         throw new MomFilteredException(moError + this.getLdn());     
      }
      Mo tempParent = mo.getParent(transaction);
      if(!checkIfMoAccepted(tempParent)){
         throw new MomFilteredException("The parent Mo Class " + tempParent.getName() + " is not defined in the MOM for LDN: "+this.getLdn());              
      }
      MomFilteredMoImpl filteredParent = new MomFilteredMoImpl(tempParent, this.filteredNode, this.mim, false);
      return filteredParent;
   }

   public String getType() {
      return mo.getType();
   }


   /**
    * Counts filtered children, so an object whose only children have unknown types reports false.
    */
   public boolean hasChildren(Transaction transaction) {
      if(!isThisMoAllowed()){
         throw new MomFilteredException(moError + this.getLdn());     
      }
      int len = getChildren(transaction).length;
      return len != 0;
   }

   public void resetCache() {
      mo.resetCache();
   }


   public void setAttribute(NameValue attribute, Transaction transaction) {
      this.setAttributes(new NameValue[] {attribute}, transaction);
      
   }

   /**
    * Every attribute must be defined, within range and not read-only. All of them are validated
    * before the wrapped object is touched, so one bad attribute stops the whole write.
    */
   public void setAttributes(NameValue[] nameValueArray, Transaction transaction) {      
      if(!isThisMoAllowed()){
         throw new MomFilteredException(moError + this.getLdn());     
      }
      checkAllAttributesAllowed(this.getType(), nameValueArray);
      checkAllAttributesNonReadOnly(this.getType(), nameValueArray);
      mo.setAttributes(nameValueArray, transaction);
   }
   
   /**
    * Subscriptions bypass every model check and go straight to the wrapped object.
    */
   public CmSubscription subscribe(NotificationType flags, CmNotificationConsumer consumer) {
      return mo.subscribe(flags, consumer);
   }
   
   public CmSubscription subscribe(Scope scope, NotificationType flags, CmNotificationConsumer consumer) {
      return mo.subscribe(scope, flags, consumer);
   }
   
   public CmSubscription subscribe(Scope scope, String[] returnClose, NotificationType flags, CmNotificationConsumer consumer) {
      return mo.subscribe(scope, returnClose, flags, consumer);
   }
   

   /**
    * True when the model has a class named after the object's type.
    */
   private boolean checkIfMoAccepted(Mo mo){
      MomClass mClass = mim.getClass(mo.getType());
      if((mClass != null)){
         return true;
      }
      return false;
   }

   /**
    * Same lookup, by a name that callers pass as a type or class name.
    */
   private boolean checkIfMoAccepted(String fdn){
      MomClass mClass = mim.getClass(fdn);
      if((mClass != null)){
         return true;
      }
      return false;
   }

   /**
    * Lazy check: the model lookup happens on the first call only, and the result is reused
    * afterwards.
    */
   private boolean isThisMoAllowed(){
      if(!checkPerformed){
         verifiedInMom = checkIfMoAccepted(mo); 
         checkPerformed = true;
      }
      return verifiedInMom;
   }



   /**
    * Scans the containment children of this object's class for a name equal to the given type,
    * ignoring case. This object's own class must be in the model; createChild ensures that by
    * calling isThisMoAllowed first.
    */
   private boolean checkChildAllowed(String fdn) {
      Iterator valIter = mim.getClass(mo.getType()).getContainmentChildren();
      MomClass domain = null;
      while(valIter.hasNext()){
         domain = (MomClass) valIter.next();
         if(domain.getName().equalsIgnoreCase(fdn)){
            return true;
         }
      }      
      return false; 
   }

 

   /**
    * Same case-insensitive scan, here over the actions of this object's class.
    */
   private boolean actionAllowed(String name) {
      Iterator actionIter = mim.getClass(this.getType()).getActions();
      MomAction action = null;
      while(actionIter.hasNext()){
         action = (MomAction)(actionIter.next());
         if(action.getName().equalsIgnoreCase(name)){
            return true;
         }
      }
      return false;
   }
  

   /**
    * Stops at the first attribute that is either unknown to the class or whose value fails
    * isValidRange, and names that attribute in the exception.
    */
   private void checkAllAttributesAllowed(String fdn, NameValue[] properties) throws MomFilteredException{
      MomClass mClass = mim.getClass(fdn);
      MomAttribute attribute = null;
      for (int i = 0; i < properties.length; i++) {
         attribute = mClass.getAttribute(properties[i].getName());
         if(attribute == null){
            throw new MomFilteredException("The attribute " + properties[i].getName() + " is not defined in the MOM for LDN: "+ this.getLdn()  );
         }
         if(!isValidRange(attribute, properties[i])){
            throw new MomFilteredException("The attribute " + properties[i].getName() + " is out of range according to the MOM for LDN: "+ this.getLdn()  );
         }  
      }
   }
   
   /**
    * Second pass used by setAttributes. It repeats the definition lookup and refuses any attribute
    * flagged read-only.
    */
   private void checkAllAttributesNonReadOnly(String fdn, NameValue[] properties) throws MomFilteredException{      
      MomClass mClass = mim.getClass(fdn);
      MomAttribute attribute = null;
      for (int i = 0; i < properties.length; i++) {
         attribute = mClass.getAttribute(properties[i].getName());
         if(attribute == null){
            throw new MomFilteredException("The attribute " + properties[i].getName() + " is not defined in the MOM for LDN: "+ this.getLdn()  );
         }
         if(attribute.isReadOnly()){
            throw new MomFilteredException("The attribute " + properties[i].getName() + " is defined as readonly in the MOM for LDN: "+ this.getLdn()  );
         } 
      }
   }
   
   /**
    * Name-only variant used for reads: no value is available, so no range check is done.
    */
   private void checkAllAttributesAllowed(String fdn, String[] attrNames) throws MomFilteredException{
      MomClass mClass = mim.getClass(fdn);
      MomAttribute attribute = null;
      for (int i = 0; i < attrNames.length; i++) {
         attribute = mClass.getAttribute(attrNames[i]);
         if(attribute == null){
            throw new MomFilteredException("The attribute " + attrNames[i] + " is not defined in the MOM for LDN: "+ this.getLdn()  );
         }
      }
   }

   /**
    * Dispatches on the model type. An attribute is unwrapped to its declared type first; simple,
    * struct, sequence, class-reference and enum types then each get their own check. A class
    * reference is valid when the referenced class exists in the model. A null type, or any other
    * kind of type, is accepted.
    */
   private boolean isValidRange(final MomEntity type, NameValue attr) {
      if (type != null) {
         MomEntity typeToCheck = type;
         if (typeToCheck instanceof MomAttribute) {
            typeToCheck = ((MomAttribute) typeToCheck).getType();
         }
         if (typeToCheck instanceof MomCorbaTypeAttribute) {
            return isValidSimpleAttribute((MomCorbaTypeAttribute) typeToCheck, attr);
         } else if (typeToCheck instanceof MomStruct) {
            return isValidStruct((MomStruct) typeToCheck, attr.getStructValue());
         } else if (typeToCheck instanceof MomSequence) {
            return isValidSequence((MomSequence) typeToCheck, attr);
         } else if (typeToCheck instanceof MomClass) {            
            return checkIfMoAccepted(typeToCheck.getName());
         } else if( typeToCheck instanceof MomEnumRef){
            return isValidEnumRef((MomEnumRef)typeToCheck, attr.getIntegerValue());
         }
      }
      return true;
   }

   /**
    * Accepts the value only if some enum member's value equals it; a null member iterator or no
    * match gives false.
    */
   private boolean isValidEnumRef(MomEnumRef enumRef, Integer value) {      
      MomEnumMember enumMember =null;      
      Iterator knownEnumMembers = enumRef.getEnum().getMembers();
      while(knownEnumMembers!=null && knownEnumMembers.hasNext()){
         enumMember = (MomEnumMember) knownEnumMembers.next();      
         if(enumMember.getValue().equals(value)){
            return true;
         }
      }
      return false;
   }

   /**
    * Only checks when the simple type has at least one range; with none, any value is valid. Type
    * names are compared ignoring case, and types outside the five listed are accepted after a
    * trace message.
    */
   private boolean isValidSimpleAttribute(MomCorbaTypeAttribute mat, NameValue attr) {
      boolean valid = true;
      Iterator ranges = mat.getRanges();
      String type = mat.getType();
      if (ranges.hasNext()) {
         if (type.equalsIgnoreCase("String")) {
            valid=checkStringRange(ranges, attr.getStringValue());
         } else if (type.equalsIgnoreCase("Integer")) {
            // Integer values go through the Number variant, which compares them as doubles.
            valid=checkIntegerRange(ranges, attr.getIntegerValue());
         } else if (type.equalsIgnoreCase("boolean")) {
            valid=checkBooleanRange(ranges, attr.getBooleanValue());
         } else if (type.equalsIgnoreCase("long")) {
            valid=checkLongRange(ranges, attr.getLongValue());
         } else if (type.equalsIgnoreCase("float")){
            valid=checkFloatRange(ranges, attr.getFloatValue());
         } else{
               // other types are not range checked and are accepted
               Log.trace(MomFilteredMoImpl.class, "isValidSimpleAttribute, Did not recognize the type: " + type);
         }
         
      }
      return valid;
   }
   
 
   /**
    * Checks each element against the sequence's element type. Every enum value must be a member,
    * every struct must validate, and a class-reference sequence needs its class in the model. Any
    * other element type is accepted.
    */
   boolean isValidSequence(MomSequence seq, NameValue attr) {
      boolean valid = true;
      if(seq.getType() instanceof MomCorbaTypeAttribute){
         valid = isValidSequenceValue((MomCorbaTypeAttribute)seq.getType(), attr);
      }else if(seq.getType() instanceof MomEnumRef){
         int[] refArray = attr.getIntArrayValue();
         for (int i = 0; i < refArray.length; i++) {
            if(!isValidEnumRef((MomEnumRef)seq.getType(), new Integer(refArray[i]))){
               return false;
            }            
         }
      }else if(seq.getType() instanceof MomStruct){     
         Struct[] struct = attr.getStructArrayValue();
         for (int i = 0; i < struct.length; i++) {
            if(!isValidStruct((MomStruct)seq.getType(), struct[i])){
               return false;
            }
         }
      }else if(seq.getType() instanceof MomClass ){      
         if(!checkIfMoAccepted(seq.getType().getName())){
            return false;
         }         
      }      
      return valid;
   }
   
   /**
    * With no ranges, every array is accepted. Otherwise each element must satisfy at least one
    * range, and the loop stops at the first failure. An array type not handled below makes the
    * whole value invalid.
    */
   boolean isValidSequenceValue(MomCorbaTypeAttribute mat, NameValue attr) {
      boolean valid = true;
      Iterator ranges = mat.getRanges();
      if (ranges.hasNext()) {
         switch(attr.getArrayType()){
         case 6: // long array
         long[] longArray = attr.getLongArrayValue();
         for (int i = 0; i < longArray.length; i++) {
            // Fetches a fresh iterator per element because the range helpers consume the one they
            // are given.
            valid = checkLongRange(mat.getRanges(), longArray[i]);            
            if(!valid){
               break;
            }
         }
         break;
         case 9: // string array
         String[] stringArray = attr.getStringArrayValue();
         for (int i = 0; i < stringArray.length; i++) {
            valid = checkStringRange(mat.getRanges(), stringArray[i]);            
            if(!valid){
               break;
            }
         }
         break;
         case 5: // int array
         int[] intArray = attr.getIntArrayValue();
         for (int i = 0; i < intArray.length; i++) {
            // Int elements are widened and checked with the long comparison.
            valid = checkLongRange(mat.getRanges(), intArray[i]);            
            if(!valid){
               break;
            }
         }
         break;
         case 1: // boolean array
         boolean[] booleanArray = attr.getBooleanArrayValue();
         for (int i = 0; i < booleanArray.length; i++) {
            valid = checkBooleanRange(mat.getRanges(), booleanArray[i]);            
            if(!valid){
               break;
            }
         }
         break;
         case 7: // float array
         float[] floatArray = attr.getFloatArrayValue();
         for (int i = 0; i < floatArray.length; i++) {
            valid = checkFloatRange(mat.getRanges(), floatArray[i]);            
            if(!valid){
               break;
            }
         }
         break;
         default: valid = false;
         Log.trace(MomFilteredMoImpl.class, "Unsupported sequence type: " + attr.getType());
         break;
         }         
      }
      return valid;
   }



   /**
    * Validates each struct member by passing its model entity back into isValidRange, together
    * with the member value of the same name. Entries that are not struct members are skipped, and
    * the first failure ends the scan.
    */
   private boolean isValidStruct(MomStruct type, Struct structValue) {
      boolean valid = true;      
      Object mEntity = null;
      String mName =null;
      Iterator structMembers = type.getMembers();
      while(structMembers!=null && structMembers.hasNext()){
         mEntity = structMembers.next();
         if(mEntity instanceof MomStructMember){
            mName = ((MomStructMember)mEntity).getName();
            valid = isValidRange((MomEntity)mEntity, structValue.getMember(mName));
            if(!valid){
               break;
            }
         }         
      }      
      return valid;  
   }



   /**
    * Ranges are alternatives: the value is legal once any one range contains it. With ranges 0..10
    * and 20..30, the value 25 fails the first and passes the second, giving true. An exhausted
    * iterator gives false.
    */
   private boolean checkLongRange(Iterator ranges, long fromValue) {
      boolean isLegal = false;
      while (ranges.hasNext() && !isLegal) {
         isLegal = checkLongRange((MomRange) ranges.next(), fromValue);
      }
      return isLegal;
   }

   private boolean checkBooleanRange(Iterator ranges, boolean booleanValue) {
      boolean isLegal = false;
      while (ranges.hasNext() && !isLegal) {
         isLegal = checkBooleanRange((MomRange) ranges.next(), booleanValue);
      }
      return isLegal;
   }
   
   /**
    * Same any-range rule as checkLongRange, for values passed as a Number.
    */
   boolean checkIntegerRange(Iterator ranges, Number toCheck) {
      boolean isLegal=false;
      while (ranges.hasNext() && !isLegal) {
         isLegal = checkIntegerRange((MomRange) ranges.next(), toCheck);
      }
      return isLegal;
   }

   boolean checkStringRange(Iterator ranges, String fromValue) {
      boolean isLegal = false;
      while (ranges.hasNext() && !isLegal) {
         isLegal = checkStringRange((MomRange) ranges.next(), fromValue);
      }
      return isLegal;
   }

   boolean checkFloatRange(Iterator ranges, float fromValue) {
      boolean isLegal = false;
      while (ranges.hasNext() && !isLegal) {
         isLegal = checkFloatRange((MomRange) ranges.next(), fromValue);
      }
      return isLegal;
   }

   /**
    * Bounds are inclusive and compared as doubles.
    */
   boolean checkLongRange(MomRange range, long fromValue) {
      return fromValue <= range.getMax().doubleValue() && fromValue >= range.getMin().doubleValue();
   }
   
   /**
    * Boolean values are never restricted by a range.
    */
   boolean checkBooleanRange(MomRange range, boolean fromValue) {
      return true;
   }

   private boolean checkIntegerRange(MomRange range, Number fromValue) {
      return fromValue.doubleValue() <= range.getMax().doubleValue() && fromValue.doubleValue() >= range.getMin().doubleValue();
   }

   /**
    * For strings the range bounds the length. With range 1..5, the value "abc" has length 3 and
    * passes, while an empty string fails.
    */
   private boolean checkStringRange(MomRange range, String fromValue) {
      return fromValue.length() <= range.getMax().intValue() && fromValue.length() >= range.getMin().intValue();
   }

   private boolean checkFloatRange(MomRange range, float fromValue) {
      return fromValue <= range.getMax().doubleValue() && fromValue >= range.getMin().doubleValue();
   }
   
   
   /**
    * Gives direct access to the wrapped object, bypassing every model check.
    */
   public Mo getUnfilteredMo(){
      return mo;
   }



}
