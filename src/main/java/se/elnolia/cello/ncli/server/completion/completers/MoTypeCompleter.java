/*
 * Completes a single managed-object class name typed on the command line against the MIM model's
 * class names, leaving the result in the inherited completedString and completionOptionList
 * fields. Each call to completeString resets both fields first. A unique match is finished with a
 * trailing space, several matches are narrowed to their common start, and anything else is handed
 * back unchanged.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class MoTypeCompleter extends BaseCompleter {

	/**
	 * Source of the class names matched against; set once by the constructor.
	 */
	private MimModel myMimModel = null;
	
	public MoTypeCompleter(final NodeServices nodeServices,final MimModel myMimModel) {
		super(nodeServices);
		this.myMimModel = myMimModel;
	}
	
	public void completeString(String completedString){
		Log.trace(MoTypeCompleter.class,"completeString(" + completedString + ")");
		
		this.completedString = "";
		completionOptionList = new ArrayList<String>(0);
		
		if (completedString == null){
			return;
		}
		
		// A trailing space means the word is already finished, so no lookup is done.
		if (completedString.endsWith(" ")) {
			this.completedString = completedString;
			return;
		}
		
		StringTokenizer st = new StringTokenizer(completedString," ");
		int nrOfTokens = st.countTokens();
		
		Log.trace(AttrNameCompleter.class,"nrOfTokens=" + nrOfTokens);
		
		String moId = "";
		// Zero tokens arises only for an empty string, which leaves moId empty so the helper gets
		// an empty prefix.
		if (nrOfTokens > 0){
			//a type prefix is given 
			if (nrOfTokens == 1){
				moId = st.nextToken();
			}else{
				//more than one token 
				this.completedString = completedString;
				return;
			}
		}
		
		CompletionHelper.putMatchingMomEntityNameInList(moId,myMimModel.getClasses(),completionOptionList);
		
		if (completionOptionList.size() == 1 ){
			this.completedString = ((String)completionOptionList.get(0)).concat(" ");
			completionOptionList.clear();
		}else{
			//complete as much as possible from the current completedString or return the completedString as is
			if (completionOptionList.size() > 1){
				this.completedString = CompletionHelper.getCommonStartStr(completionOptionList,completedString);
			}else{
				if (completionOptionList.size() < 1) {
					this.completedString = completedString;
				}
			}
		}
		
	}
	
}
