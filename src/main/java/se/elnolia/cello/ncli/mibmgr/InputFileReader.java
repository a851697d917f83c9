package se.elnolia.cello.ncli.mibmgr;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.regexp.RE;

import se.elnolia.cello.ncli.mao.MibManagerInputFileException;

/**
 * Class for reading a mibdumpfile line by line the file is on the format:
 * 
 * MoClass:Attribute1,Attribute2,...,AttributeN
 * MoDn:Attribute1,Attribute2,...,AttributeN
 * 
 */
public class InputFileReader {
	String fileName;

	private BufferedReader stream;

	private static final RE RDN_REGEXP = new RE("([a-zA-Z0-9]+)(=){1}(.)+");

	private static final RE COMMA_REGEXP = new RE("(,){2,}");

	private static final RE MOTYPE_REGEXP = new RE("[a-zA-Z0-9]+");
	
	private static final String ROOT = "ManagedElement=1";

	private int lineNumber = 0;

	public InputFileReader( String fileName ) {
		this.fileName = fileName;
		stream = null;
	}

	public void closeFile() {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	/* reads the next MO entry from the input file, skipping comment lines */
	public MoAttribute getNextEntry() throws IOException {
		if (stream == null) {
			openFileStream();
		}

		String line = null;
		// Attemt to read the next line from file
		while ((line = stream.readLine()) != null && line.startsWith("#"))
			;

		MoAttribute mo = null;

		// Atempt to create an Mo entry from the line read
		if (line != null) {
			try {
				// A line MoAttribute rejects is skipped by a recursive call, so each consecutive
				// rejected line adds one stack frame.
				mo = new MoAttribute(line);
			} catch (IllegalArgumentException e) {
				// This line was pointless
				// Try to read the next line
				mo = getNextEntry();
			}
		}

		return mo;
	}

	/*
	 * Used for key validation in the input file.
	 */
	public String getNextKey() throws MibManagerInputFileException, IOException {
		if (stream == null) {
			openFileStream();
		}
		String line = null;
		String mo_key = null;

		// attempt to read the next line from file
		while ((line = stream.readLine()) != null) {
			// Comment and blank lines are counted too, so lineNumber is the physical line in the
			// file for error messages.
			lineNumber++;
			if (line.startsWith("#") == false && line.length() > 0) {
				break;
			}
		}

		// Atempt to create an key from the line read. Validate that
		// that the line read contains a key and that atleast one attribute
		if (line != null) {
			StringTokenizer tokenize1 = new StringTokenizer(line, ":");

			if (tokenize1.hasMoreTokens()) {
				// StringTokenizer drops empty tokens, so "Key:" and "Key::" both count as one
				// token and are rejected.
				if (tokenize1.countTokens() <= 1) {
					throw (new MibManagerInputFileException("Element <" + line
							+ ">  has no attributes"));
				}

				mo_key = tokenize1.nextToken();
			}
		}

		// returns null or the MO read
		return mo_key;
	}

	/**
	 * Iterates through the input file Checks that all keys exist only once in
	 * the file.
	 * 
	 * @throws MibManagerInputFileException
	 *             Input file failed syntax validation
	 */
	public void validateFile() throws MibManagerInputFileException {
		// This reads the shared stream to its end and the stream is never reopened, so a later
		// getNextEntry on this reader returns null.
		String key = null;
		Map attributes = new HashMap();

		try {
			while ((key = getNextKey()) != null) {

				if (attributes.get(key) != null) {
					throw (new MibManagerInputFileException("Element <" + key
							+ "> exists more than once in input file"));
				} else if (checkValidMo(key) == false) {
					throw (new MibManagerInputFileException(
							"Input file has faulty syntax on line: "
									+ lineNumber));
				}
				// The stored value is non-null, so get() works as a presence test for duplicates.
				attributes.put(key, "");
			}
		} catch (IOException e) {
			// A missing file surfaces here too, since FileNotFoundException is an IOException.
			throw (new MibManagerInputFileException(
					"Exception while reading input file: " + e.toString()));
		}

		// A file holding only comments or blank lines is rejected.
		if (attributes.size() == 0) {
			throw (new MibManagerInputFileException("Input file is empty"));
		}
	}

	private void openFileStream() throws FileNotFoundException {
		stream = new BufferedReader(
			new InputStreamReader(new FileInputStream(fileName)));
	}
	
	/**
	 * 
	 * The input key might be a MO type or a MO_LDN
	 * If it is a MO_LDN check the following:
	 * 1.) Must start with the root: ManagedElement=1
	 * 2.) Must not contain more than 1 comma in a sequense like this: "<",",",","
	 * 3.) Must follow format: (MO_TYPE)=(MO_RDN)
	 * 
	 * If it is a MO_TYPE check the following:
	 * 1.) Must consist of letters and digits only
	 * 
	 * @return true if it looks like a valid MO
	 */
	private boolean checkValidMo(String key){
		boolean check_ok = true;
		
		//check if LDN description
		if(key.indexOf("=") == -1){
			//check that it is a strict MO_TYPE
			if (MOTYPE_REGEXP.match(key)){
				// match() finds the first alphanumeric run anywhere, so the whole key must equal
				// it; "Foo_1" matches "Foo" and fails.
				if (key.equals(MOTYPE_REGEXP.getParen(0)) == false){
					check_ok = false;
				}
			} else {
				check_ok = false;
			}
		} else {			
			//check multiple comma, should be 0 or 1
			if (COMMA_REGEXP.match(key)){
				// Runs like ",," must be caught here because the tokenizer below silently skips
				// empty parts.
				check_ok = false;
			}
			//check root ok
			if (key.startsWith(ROOT)){
				//"tokenize" input
				StringTokenizer st = new StringTokenizer(key,",");
				String prev_separator = "";
				//iterate through MOrefs, look for RDN's
				while (st.hasMoreElements()) {
					String mo_ref = st.nextToken();
									
					//check RDN
					if (RDN_REGEXP.match(mo_ref)){
						//check Strict RDN
						if (mo_ref != RDN_REGEXP.getParen(0)){
							check_ok = false;
						}
					} else {
						// Broken RDN
						check_ok = false;
					}							
				}
			} else {
				// LDN does not start with ROOT
				check_ok = false;
			}
		}
		
		return check_ok;		
	}

}
