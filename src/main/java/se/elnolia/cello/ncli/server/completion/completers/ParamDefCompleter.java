package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomAction;
import se.elnolia.cello.mimparser.MomParameter;
import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * 
 * Completer class that tries to auto-complete the parameter definition of an action parameter.
 * 
 *
 */
public class ParamDefCompleter extends BaseCompleter {

	private String actionOwnerLdn = null;
	private String actionName = null;
	private int paramIndex = 0;
	private MimModel mimModel = null;
	
	public ParamDefCompleter(final NodeServices nodeServices,final MimModel aMimModel,final String anActionOwnerLdn,final String anActionName,final int aParamIndex){
		super(nodeServices);
		this.mimModel = aMimModel;
		actionOwnerLdn = anActionOwnerLdn;
		actionName = anActionName;
		paramIndex = aParamIndex;
	}
	
	public void completeString(String completedString){
		Log.trace(ParamDefCompleter.class,"completeString(" + completedString + ")");
		
		Log.trace(ParamDefCompleter.class,"completeString. actionOwnerLdn ='" + this.actionOwnerLdn + "'");
		Log.trace(ParamDefCompleter.class,"completeString. actionName ='" + this.actionName + "'");
		Log.trace(ParamDefCompleter.class,"completeString. paramIndex ='" + this.paramIndex + "'");
		
		
		this.completedString = "";
		completionOptionList = new ArrayList<String>(0);
		
		if (completedString == null){
			return;
		}
		
		if (completedString.endsWith(" ")) {
			//complete was attempted after the space character
			this.completedString = completedString;
			return;
		}
		
		StringTokenizer st = new StringTokenizer(completedString," ");
		int nrOfTokens = st.countTokens();
		
		Log.trace(AttrNameCompleter.class,"nrOfTokens=" + nrOfTokens);
		
		String attName = "";
		if (nrOfTokens > 0){
			//a parameter prefix is given 
			if (nrOfTokens == 1){
				attName = st.nextToken();
			}else{
				//more than one token - not supported
				this.completedString = completedString;
				return;
			}
		}
		
		MomParameter param = getParamFromMomMatchingIndex();
		if (param == null){
			this.completedString = completedString;
			return;
		}
		
		String attrName = param.getName();
		String attrTypeStr = CompletionHelper.formatTypeAndDefaultValue(param.getType());
		
		
		String formatedStr = attrName;
		
		if (attrTypeStr !=  null){
			formatedStr = formatedStr.concat("=").concat(attrTypeStr);
		}
	
		if (formatedStr.toLowerCase().startsWith(attName.toLowerCase())){
			//complete, store the value
			this.completedString = formatedStr;
		}else{
			//not complete
			this.completedString = completedString;
		}
	}
	
	
	
	/**
	 * This method return the param which match's a given addressed action (defined by ,actionName and actionOwnerLdn) attribute and a given index.<br>
	 * 
	 * @return the param who match's a the given index. <br>
	 * </br>If any error occurs (internal probelem), null is returned.
	 */
	private MomParameter getParamFromMomMatchingIndex(){
		try{
			String owningMoiType = nodeServices.getCm().getMo(actionOwnerLdn).getType();
	
			
			Iterator it = mimModel.getClass(owningMoiType).getActions();
			MomAction momAct = null;
			boolean found = false;
			
			while (it.hasNext() && !found){
				momAct = (MomAction)it.next();
				if (momAct.getName().equalsIgnoreCase(this.actionName)){
					found = true;
				}
			}
			
			if (!found){
				momAct = null;
				Log.trace(ParamDefCompleter.class,".getParamFromMomMatchingIndex.  param of the addressed action : " + actionName + " from the mom is not found");	
				return null;
			}
			
			it = momAct.getParameters();
			int counterIndex = 0;
			MomParameter matchingParam = null;
			while (it.hasNext()){
				
				MomParameter aParameter = (MomParameter)it.next();
				if (counterIndex == paramIndex){
					//a match
					return aParameter;
				}
				counterIndex++;
			}
			return matchingParam;
		}catch (Exception e){
			Log.trace(ParamDefCompleter.class,".getParamFromMomMatchingIndex. A 'controlled' execption was caught:" + e);
				return null;
		}
	}
	
}
