/*
 * Callbacks for protocol requests: command, connection and completion requests carry a string,
 * while disconnect and history moves carry none.
 */
package se.elnolia.cello.ncli.server.session;

public interface SignalProtocolListener {

	public void onCmdReq(String cmd);
	
	public void onConnReq(String connInfo);
	
	public void onComplReq(String complInfo);
	
	public void onDiscReq();
	
	public void onHistoryUp();
	
	public void onHistoryDown();
}
