package se.elnolia.cello.ncli.server.cs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.Scope;

/**
 * Class performs the resolving of the address passed in the command and finds the global address of
 * relative address also it resolve the address of different special character used.
 */
public class MoAddressResolverImpl implements MoAddressResolver {
	private NodeServices cs;
	private Mo rootMo;
	private String root;

	private static final String COMMA_SIGN = ",";
	private static final String DOUBLE_DOT = "..";
	private static final String DOT = ".";
	private static final String MINUS_SIGN = "-";
	private static final String FRONT_SLASH = "/";

	public MoAddressResolverImpl(NodeServices cs) {
		this.cs = cs;
		this.rootMo = cs.getRootMo();
		this.root = rootMo.getLdn();
	}

   /**
    * Method find the global address of the relative address which do not have a global address and have multiple 
    * occurance of the MO in the tree with different address.
    * 
    * @param moAddress is the relative MO address.
    * @return {@link String[]} which contains the one or more global addresses found.
    */
	public String[] getGlobalAddress(String moAddress){
		String []resultLdns = null;
		try{
			int firstIndex = moAddress.indexOf('=');
			String type = moAddress.substring(0, firstIndex);
			String id = moAddress.substring(firstIndex + 1);
			StringBuffer criteriaBuff = new StringBuffer();
			criteriaBuff.append(type);
			criteriaBuff.append("Id == ");
			criteriaBuff.append("'");
			criteriaBuff.append(id);
			criteriaBuff.append("'");
			String criteria = criteriaBuff.toString();
Log.trace(MoAddressResolverImpl.class, "Type is " + type + " and criteria is " + criteria );
			Mo []resultMos = rootMo.getChildren(type, criteria, Scope.ALL_LEVELS, cs.getTransactionHandler().getCurrentTransaction());
Log.trace(MoAddressResolverImpl.class, "Found " + resultMos.length + " children");
			if(resultMos.length > 0){
				resultLdns = new String[resultMos.length];
				for(int index = 0; index < resultMos.length; index++){
					resultLdns[index] = resultMos[index].getLdn();
				}
			}
		}catch(Exception ex){
			Log.info(MoAddressResolverImpl.class, ex.getMessage());
			resultLdns = null;
		}
		return resultLdns;
	}

   /**
    * Method find the global address of the relative address also resolve the address for special character specified.
    * 
    * @param address is the relative MO address.
    * @return {@link String} which contains the global addresses found.
    */
	public String resolveAddress(String address) {
		String resolvedAddress = null;
		if (isSpecialCharacter(address)) {
			resolvedAddress = resolveFromSpecialCharacter(address);
		} else if (address.startsWith(root)) {
			resolvedAddress = address;
		} else {
			resolvedAddress = cs.getWorkingMo().getLdn().concat(COMMA_SIGN).concat(address);
		}
		return resolvedAddress;
	}
	
	/**
    * Method checks whether the address is a special character or not.
    * 
    * @param address is the MO address specified.
    * @return {@link boolean} True if the address contains a special character else False.
    */
	private boolean isSpecialCharacter(String address) {
		return (address.equals(FRONT_SLASH) || address.equals(DOUBLE_DOT) || address.equals(DOT) || address.equals(MINUS_SIGN));
	}

	/**
    * Method resolve the address with the special character specified
    * 
    * @param address is the MO address specified.
    * @return {@link String} which contains the global addresses found resolved.
    */
	public String resolveFromSpecialCharacter(String address) {
		String currentWorkingLdn = null;
		String resolvedAddress = null;
		currentWorkingLdn = cs.getWorkingMo().getLdn();

		if (address.equals(FRONT_SLASH)) {
			resolvedAddress = root;
		} else if (address.equals(DOUBLE_DOT)) {
			if (currentWorkingLdn.equals(root)) {
				resolvedAddress = root;
			} else {
				resolvedAddress = currentWorkingLdn.substring(0, currentWorkingLdn.lastIndexOf(COMMA_SIGN));
			}
		} else if (address.equals(DOT)) {
			resolvedAddress = currentWorkingLdn;
		} else if (address.equals(MINUS_SIGN)) {
			resolvedAddress = cs.getPreviousWorkingMo().getLdn();

		}
		return resolvedAddress;
	}

	/**
	 * Method resolve the index value for the index range
	 * 
	 * @param rangeIndex is the actual index value which is in
	 *            String format. Method parses this values and returns an
	 *            integer array with parsed values for index.
	 * @return {@link int[]} represents the index values for the range provided
	 *         in the command.
	 */
	public int[] resolveIndexFromRange(String rangeIndex, int memberSize) {
		int[] indexValue = null;

		if (rangeIndex == null) {
			return indexValue;
		}

		try {
			HashMap indexHashMap = new HashMap(0);
			List indexList = new ArrayList(0);

			// Try to check for negative numbers
			StringTokenizer commaTokenizer = new StringTokenizer(rangeIndex, COMMA_SIGN);
			StringTokenizer dashTokenizer = null;
			String dashToken = null;
			Integer intValue = 0;
			while (commaTokenizer.hasMoreTokens()) {
				dashToken = commaTokenizer.nextToken();
				if (dashToken.indexOf(MINUS_SIGN) < 0) {
					intValue = new Integer(dashToken);
					if (intValue.intValue() >= 0 && intValue.intValue() <= memberSize) {
						if (!indexHashMap.containsKey(intValue)) {
							indexHashMap.put(intValue, null);
							indexList.add(intValue);
						}
					} else {
						throw new IndexOutOfBoundsException("The group member index range is out of bounds.");
					}
				} else {
					dashTokenizer = new StringTokenizer(dashToken, MINUS_SIGN);
					int lowerRange = new Integer(dashTokenizer.nextToken()).intValue();
					int upperRange = new Integer(dashTokenizer.nextToken()).intValue();

					if (lowerRange >= 0 && upperRange >= 0) {
						if (lowerRange < upperRange) {
							if (upperRange <= memberSize) {
								for (int i = lowerRange; i <= upperRange; i++) {
									intValue = new Integer(i);
									if (!indexHashMap.containsKey(intValue)) {
										indexHashMap.put(intValue, null);
										indexList.add(intValue);
									}
								}
							} else {
								throw new IndexOutOfBoundsException("The group member index range is out of bounds.");
							}
						} else {
							if (lowerRange <= memberSize) {
								for (int i = lowerRange; i >= upperRange; i--) {
									intValue = new Integer(i);
									if (!indexHashMap.containsKey(intValue)) {
										indexHashMap.put(intValue, null);
										indexList.add(intValue);
									}
								}
							} else {
								throw new IndexOutOfBoundsException("The group member index range is out of bounds.");
							}
						}
					} else {
						throw new IndexOutOfBoundsException("The group member index range is out of bounds.");
					}
				}
			}

			indexValue = new int[indexList.size()];
			Iterator iterator = indexList.iterator();
			int i = 0;

			while (iterator.hasNext()) {
				indexValue[i++] = ((Integer) iterator.next()).intValue();
			}
		} catch (IndexOutOfBoundsException ibe) {
			throw ibe;
		} catch (Exception e) {
			indexValue = null;
		}

		return indexValue;
	}
}
