package se.elnolia.crbs.omf.mao.pnp.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.Struct;

public class ArrayCreator {

	private final List list = new ArrayList();
	
	public void addElement(final Object element) {
		list.add(element);
	}

	/**
	 * Creates an array typed after the first added element, holding all added elements.
	 * An empty String array is returned when no element has been added.
	 * @return the corresponding array.
	 * @throws SAXException when the element type is not supported
	 */
	public Object[] getArray() throws SAXException {
		Object[] result;
		if (list.isEmpty()) {
			result = new String[0]; 
		} else {
			result = createCorrectArrayType(list.get(0));
			list.toArray(result);
		}
		return result;
	}

	private Object[] createCorrectArrayType(final Object object) throws SAXException {
		Object[] array1;
		if (object instanceof String) {
			array1 = new String[list.size()];
		} else if (object instanceof Integer) {
			array1 = new Integer[list.size()];
		} else if (object instanceof Long) {
			array1 = new Long[list.size()];
		} else if (object instanceof Boolean) {
			array1 = new Boolean[list.size()];
		} else if (object instanceof ManagedObject) {
			array1 = new ManagedObject[list.size()];
		} else if (object instanceof Struct) {
			array1 = new Struct[list.size()];
		} else {
			throw new SAXException("Unsupported type in array!");
		}
		return array1;
	}
}
