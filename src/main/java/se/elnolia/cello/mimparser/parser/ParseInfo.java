package se.elnolia.cello.mimparser.parser;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.model.MomBase;

/**
 * This class contains information about the parsing progress.
 * 
 */
public class ParseInfo {
		
	private MimModelImpl mimModel;
	private int contentLevel;
	private MomBase momBase;
	private int idCounter;
	private boolean reparsingFinished = false;
	private boolean reparsedObjectFound = false;
	private Map momBases = new HashMap(0);

	public ParseInfo (int contentLevel, MimModelImpl mimModel) {
		this.contentLevel = contentLevel;
		this.mimModel = mimModel;
	}

	public ParseInfo (int contentLevel, MimModelImpl mimModel, MomBase momBase) {
		this(contentLevel, mimModel);
		this.momBase = momBase;
	}

	public ParseInfo (int contentLevel, MimModelImpl mimModel, MomBase momBase, Map momBases) {
		this(contentLevel, mimModel, momBase);
		this.momBases = momBases;
	}

	
	/** Get a unique id number for usage of finding right object when containing property set
	 *  for several objects (that have description in common). Each id value corresponda to only
	 *  one object. Eg. equipment id 11, will only be set to this equipment and not any other.
	 * 
	 * @return a unique id (integer)
	 */
	public int getNextId() {
		// Post-increment: the first call returns 0 and getCurrentId then returns 1, the next id to
		// be handed out.
		return idCounter++;
	}
	
	public int getCurrentId() {
		return idCounter;
	}


		
	/** Returns true if the stored content level fullfills the condition
	 *  for setting description. The description is always present in level 1
	 *  content level.
	 * 
	 * @return is description set
	 */
	public boolean shouldSetDescription () {
		boolean result = true;
		if (contentLevel != 1){
			result = false;
		}
		return result;
	}
	
	/** Returns true if the stored reparse object is set
	 *  
	 * @return is reparsing
	 */
	public boolean isReparse () {
		return momBase != null;
	}

	/** When reparsing, set the description on the reparsed object if the id matches,
	 *  and on the object in momBases stored under the id, if any.
	 * 
	 * @param id
	 * @param description
	 */
	public void setReparsedDescription (int id, String description) {
		if (isReparse()){
			if (id == momBase.getId()){
				momBase.setDescription(description);
				momBase.getModel().addparsedDescription(momBase);
				reparsedObjectFound = true;
			}
			// Checked even when the id matched momBase, so one description can fill both objects.
			final MomBase object = (MomBase) momBases.get(new Integer(id));
			if (object != null){
				object.setDescription(description);
				object.getModel().addparsedDescription(object);
				// Removal makes an empty map mean all extra objects are done. It also means an id
				// repeated later is applied only once. This changes the map passed to the
				// four-argument constructor.
				momBases.remove(new Integer(id));
			}
			// Finished only once the reparsed object has matched and every id in momBases has been
			// filled. With an empty momBases, the match alone finishes reparsing.
			if (momBases.isEmpty() && reparsedObjectFound){
				reparsingFinished = true;
			}
		}
	}
	
	public boolean shouldParsingContinue () {
		boolean result = true;
		// Outside reparse mode parsing never stops early.
		if (isReparse() && reparsingFinished){
			result = false;
		}
		return result;
	} 

	/** Returns the MimModel that is being parsed.
	 * 
	 * @return MimModelImpl
	 */
	public MimModelImpl getMimModel () {
		return mimModel;
	}
	
}
