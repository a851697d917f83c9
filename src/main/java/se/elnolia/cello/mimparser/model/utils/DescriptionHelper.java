package se.elnolia.cello.mimparser.model.utils;

import java.util.Iterator;

import se.elnolia.cello.mimparser.MomEnum;
import se.elnolia.cello.mimparser.MomEnumMember;

/**
 * Helper class to get data from description, enum etc
 * 
 */
public class DescriptionHelper {
	private static final String NEW_LINE = "\n";
	private static final String SPACE = " ";

	/**
	 * Gets the extended description for MomEnum
	 * @param me
	 * @return the extended description for MomEnum as plain/text
	 */
	public static String getEnumDescription(MomEnum me) {
		StringBuffer sb = new StringBuffer();

		// Each member gives "value name", then the description line if present, then the extended
		// description. A member with value 2, name ON and no descriptions gives "2 ON\n\n". An
		// enum with no members gives "".
		for (Iterator ite = me.getMembers(); ite.hasNext();) {
			MomEnumMember emem = (MomEnumMember) ite.next();

			if (null != emem.getValue()) {
				sb.append(emem.getValue());
			} else {
				// A missing value prints "-" so every block still starts with a value token before
				// the name.
				sb.append("-");
			}
			sb.append(SPACE);
			sb.append(emem.getName());
			sb.append(NEW_LINE);

			if (null != emem.getDescription()) {
				sb.append(emem.getDescription());
				sb.append(NEW_LINE);
			}

			if (null != emem.getExtendedDescription()) {
				sb.append(emem.getExtendedDescription());
			}
			// Always appended, so when there is no extended description an empty line is left to
			// separate members.
			sb.append(NEW_LINE);
		}
		return sb.toString();
	}
}
