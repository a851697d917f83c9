package se.elnolia.crbs.omf.mao.pnp.xml;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;
import se.elnolia.crbs.omf.mao.commonmo.StructImpl;
import se.elnolia.crbs.omf.mao.genericmo.xml.MoRefParameter;
import se.elnolia.crbs.omf.mao.pnp.request.PnpActionRequest;
import se.elnolia.crbs.omf.mao.pnp.request.PnpCreateRequest;
import se.elnolia.crbs.omf.mao.pnp.request.PnpDeleteRequest;
import se.elnolia.crbs.omf.mao.pnp.request.PnpRequest;
import se.elnolia.crbs.omf.mao.pnp.request.PnpSetRequest;
import se.elnolia.crbs.omf.mao.pnp.request.PnpSubRequest;

/**
 * This is a handler for the Plug-and-play protocol objects. It will parse the
 * XML input stream, identify available tags for different create, delete, set
 * and action requests. It will extract the parameters from each request and
 * save them into a PnP Request.
 * 
 * 
 */
public class PnpXmlHandler extends DefaultHandler implements ErrorHandler {
        /** This class. */
        private static final Class THIS_CLASS = PnpXmlHandler.class;
        
        /** Logger. */
        private static final AbstractLogger logger = LoggingService.getLogger();

        /** Last parsed PnP Request. */
        private final PnpRequest pnpRequest;

        /** Current sub request being parsed. */
        private PnpSubRequest pnpSubRequest = null;


        /**
         * Stack from the attributes extracted from the attr tags. This stack can
         * only have attributes from the same level (composite). The composite
         * object, when constructed, will be added to the parent attribute list.
         */
        private final transient Stack attributeStackName = new Stack();

        /**
         * One entry per top-level attribute of the current sub request; cleared whenever a new sub
         * request starts.
         */
        private final transient Stack attributeStackType = new Stack();

        /**
         * Runs parallel to the name stack. The top is the innermost open element.
         */
        private final transient Stack attributeStackValue = new Stack();
        
        /**
         * Set while a composite of this kind is open, so its children's types are kept off the
         * type stack.
         */
        private boolean insideStruct = false;
        
        private boolean insideArray = false;
        
        private boolean insideMoRef = false;

        /**
         * Constructor. Initializes the handler with the PnP Request to be
         * constructed.
         * 
         * @param inputPnpRequest
         *            Last PnPRequest.
         */
        public PnpXmlHandler(final PnpRequest inputPnpRequest) {
                pnpRequest = inputPnpRequest;
        }

        /**
         * Adds the element being processed into the value of its parent composite
         * structure. The composite can be a STRUCT, ARRAY or MoRef.
         * 
         * @param name
         *            Name of the element currently being processed.
         * @param value
         *            Value of the parameter
         */
        private void addCurrEltToCompositeParentElt(final String name,
                        final Object value) throws SAXException {
                // The child has already been popped, so the top is its enclosing composite.
                final Object parent = attributeStackValue.peek();
                // Parent is a struct: add the value under its name
                if (parent instanceof StructImpl) {
                        // A nested array stays an ArrayCreator while open and is unwrapped only
                        // when placed in its parent.
                        if (value instanceof ArrayCreator) {
                                ((StructImpl) parent).addElement(name,
                                                ((ArrayCreator) value).getArray());
                        } else {
                                ((StructImpl) parent).addElement(name, value);
                        }
                } else if (parent instanceof ArrayCreator) {
                        // Parent is an array: append the value to the array
                        if (value instanceof ArrayCreator) {
                                ((ArrayCreator) parent).addElement(((ArrayCreator) value)
                                                .getArray());
                        } else {
                                ((ArrayCreator) parent).addElement(value);
                        }
                } else if (parent instanceof MoRefParameter) {
                        // Children of a moref are not kept as values; they fill fields of the
                        // MoRefParameter.
                        handleEndElementForMoRef(name, value, parent);
                }
        }

        /**
         * Handles the signal of the end of the element being processed. It will
         * identify this element attribute nature to discerned in which category it
         * should go.
         * 
         * @param namespaceURI
         * @param localName
         * @param qName
         * @throws SAXException
         *             If this handler encountered an unrecoverable error a
         *             <code>SAXException</code> is thrown to signal the application
         *             to stop parsing and exit the application.
         */
        public void endElement(final String namespaceURI,
                        final String localName, final String qName) throws SAXException {
            final String msg = "endElement";
            logger.traceEnter(THIS_CLASS,msg);
                if ("create".equalsIgnoreCase(qName)) {
                        // A sub request joins the request only at its end tag, so morefs in later
                        // sub requests can find this create.
                        pnpRequest.addSubRequest(pnpSubRequest);
                } else if ("delete".equalsIgnoreCase(qName)) {
                        pnpRequest.addSubRequest(pnpSubRequest);
                } else if ("set".equalsIgnoreCase(qName)) {
                        pnpRequest.addSubRequest(pnpSubRequest);
                } else if ("action".equalsIgnoreCase(qName)) {
                        // This stack holds only the types of top-level attributes, in document
                        // order, because pushNameTypeValue skips types inside composites.
                        final PnpActionRequest pnpActionRequest = (PnpActionRequest) pnpSubRequest;
                        pnpActionRequest.setAttributeTypes(attributeStackType);
                        pnpRequest.addSubRequest(pnpSubRequest);
                        attributeStackType.clear();
                } else if (isQNameSupportedType(qName)) {
                	resetClassVariables(qName);
                    // A supported end tag with nothing on the value stack is logged and ignored,
                    // and the name stack is left untouched.
                    if (attributeStackValue.isEmpty()) {
                        final String errMsg = new StringBuffer().append("Attribute stack is empty at end of element: ").append(qName).toString();
                        logger.traceAbnormal(THIS_CLASS, errMsg);
                        return;
                    }
                    
                    // Names and values are always pushed as a pair, so popping one of each keeps
                    // them aligned.
                    final String attrName = (String) attributeStackName.pop();
                    
                    final Object attrValue = getAttributeValue();
                    
                    handleAttributeValue(attrName, attrValue);
              }
              
            logger.traceReturn(THIS_CLASS,"endElement");
        }
     

		/**
		 * Must run before the stacks are popped, because hasOpenComposite expects the closing
		 * element to still be on top. A flag is cleared only when no other composite of the same
		 * kind is open below, so nested structs, arrays or morefs keep it set.
		 */
		private void resetClassVariables(final String qName) {
			if ( insideStruct && "struct".equals(qName)) {
                insideStruct=hasOpenComposite(StructImpl.class); 
            } 
			else if (insideArray && "array".equals(qName)) {
					insideArray=hasOpenComposite(ArrayCreator.class);
		        } 
			else if (insideMoRef && "moref".equals(qName)) {
					insideMoRef=hasOpenComposite(MoRefParameter.class);
		        } 
		}

		/**
		 * With [struct A, struct B] and B closing, index 0 is checked, A is found, and the flag
		 * stays true.
		 */
		private boolean hasOpenComposite(final Class type) {
			// The closing element is still on top of the stack; look below it
			for (int i = attributeStackValue.size() - 2; i >= 0; i--) {
				if (type.isInstance(attributeStackValue.get(i))) {
					return true;
				}
			}
			return false;
		}

		/**
		 * An empty value stack after the pop means the element was top-level. It goes straight
		 * into the sub request's attribute list, not into a parent.
		 */
		private void handleAttributeValue(final String attrName, Object attrValue) throws SAXException {
			if (attributeStackValue.isEmpty()) {
			    if(attrValue instanceof ArrayCreator){
			        // An array is stored as its built result, never as the ArrayCreator.
			        pnpSubRequest.getAttributeList().addAttribute(attrName, ((ArrayCreator)attrValue).getArray());
			    }else{
	                    pnpSubRequest.getAttributeList().addAttribute(attrName, attrValue);
	                }
	                final String genMsg = new StringBuffer().append("Attribute ").append(attrName).append(" added to attribute list.").toString();
	                  logger.traceGeneral(THIS_CLASS, genMsg);
				}else{
			                addCurrEltToCompositeParentElt(attrName, attrValue);
				}
		}

		private Object getAttributeValue() throws SAXException {
			Object attrValue=attributeStackValue.pop();
			
			// A moref is resolved when it closes, after its ldn, froType and froId children have
			// filled it. A failed lookup becomes a SAXException and stops the parse.
			if (attrValue instanceof MoRefParameter) {
	            try {
					attrValue = convertMoRefParameterToMo((MoRefParameter)attrValue);
				} catch (MoNotFoundException moNotFoundException) {
					throw new SAXException("The referenced MO could not be found using LDN or FroType and FroId", moNotFoundException);
				}
			}
			return attrValue;
		}

		private boolean isQNameSupportedType(final String qName) {
			return "s32".equals(qName) || "s64".equals(qName) || "string".equals(qName) ||
                   "array".equals(qName) || "struct".equals(qName) 
                   || "moref".equals(qName) || "boolean".equals(qName) ||
                   "attr".equals(qName);
		}

		private Object convertMoRefParameterToMo(final MoRefParameter moRefParameter) throws MoNotFoundException {
			Object result=null;
			try{
				result = pnpSubRequest.convertMoRefParameterToMo(moRefParameter);
			}catch (MoNotFoundException moNotFoundException) {
				String ldn = null;
				
				// An LDN of only blanks counts as absent, so the lookup falls back to froType and
				// froId.
				if (moRefParameter.getLdn() != null && moRefParameter.getLdn().trim().equals("")) {
					ldn = null;
				} else {
					ldn = moRefParameter.getLdn();
				}

				if (ldn == null) {
					// The two numbers are joined with no separator. froType 12 and froId 3 give
					// "123", the same key as froType 1 and froId 23.
					ldn = new StringBuffer().append(Long.toString(moRefParameter.getFroType())).append(Long.toString(moRefParameter.getFroId())).toString();
				}

				// The MO may not exist yet but be created by an earlier sub request
				for (int i = 0; i < pnpRequest.getSubRequests().length; i++) {
					// Only sub requests whose end tag has already been read are in the list. A
					// create that appears later in the document is not found.
					if (pnpRequest.getSubRequests()[i] instanceof PnpCreateRequest
							&& pnpRequest.getSubRequests()[i].getLdn().equals(
									ldn)) {
						// The MoRefParameter itself is returned unresolved in place of a managed
						// object.
						result=moRefParameter;
						break;	
					}
				}
				
				// Neither an existing MO nor an earlier create matched, so the lookup fails with
				// the LDN or the joined key.
				if(result == null){
					throw new MoNotFoundException(new StringBuffer().append("Could not find MO: ").append(ldn).toString());
				}
		
			}
			return result;
		}

		private void handleEndElementForMoRef(final String name,
				final Object value, final Object parent) {
			final MoRefParameter moRefParameter = (MoRefParameter) parent;
			if ("ldn".equalsIgnoreCase(name)) {
			      moRefParameter.setLdn((String)value);
			} else if ("froType".equalsIgnoreCase(name)) {
			       // froType and froId are cast to Integer, so they must be sent as s32. An s64
			       // child causes a ClassCastException. Children with other names are ignored.
			       moRefParameter.setFroType(((Integer) value).intValue());
			} else if ("froId".equalsIgnoreCase(name)) {
			       moRefParameter.setFroId(((Integer)value).intValue());
			}
		}

        /**
         * Pushes the three attributes extracted from an "attr" tag into their respective stack.
		 * 
		 * @param attrName
		 *            Name of the attribute being processed.
		 * @param attrType
		 *            Type of the attribute being processed.
		 * @param attrValue
		 *            Value of the attribute being processed.
		 */
		private void pushNameTypeValue(final String attrName,
                        final String attrType, final Object attrValue) {
                attributeStackName.push(attrName);

                if("s32".equalsIgnoreCase(attrType)){
                    // A missing value gives a NullPointerException and a non-numeric one a
                    // NumberFormatException, not a SAXException.
                    attributeStackValue.push(new Integer(Integer.parseInt(attrValue.toString())));
                }else if("s64".equalsIgnoreCase(attrType)){
                    attributeStackValue.push(new Long(Long.parseLong(attrValue.toString())));
                }else if("boolean".equalsIgnoreCase(attrType)){
                    // Only "true", ignoring case, yields true. Any other text, including a missing
                    // value, yields false.
                    attributeStackValue.push(Boolean.valueOf(attrValue.toString()));
                }else{
                    // Strings, and attr elements of any other type, keep their value unchanged.
                    attributeStackValue.push(attrValue);
                }
                if(!insideArray && !insideStruct && !insideMoRef){
                    attributeStackType.push(attrType);
                }
        }

        /**
         * Handles the start of element event. This method will parse all the
         * elements and attributes and save them into their respective structures.
         * 
         * @param namespaceURI
         *            Namespace of the element being parsed.
         * @param localName
         *            Value of the element being parsed.
         * @param qName
         *            Defined qualified name of the element being parsed.
         * @param attributes
         *            Attributes of the element being parsed.
         * @throws SAXException
         *             Throws a Sax Exception if something went wrong...
         */
        public void startElement(final String namespaceURI,
                        final String localName, final String qName,
                        final Attributes attributes) throws SAXException {
                final String msg = "startElement";
                logger.traceEnter(THIS_CLASS,msg);
                
                // The version may be null when the attribute is absent.
                if ("pnp".equalsIgnoreCase(qName)) {
                    final String pnpVersion = (String) (attributes.getValue("version"));
                    pnpRequest.setVersion(pnpVersion);
                }

                // Each checker acts only on its own element name, so at most one acts per element
                // and their order does not matter.
                checkAndCreateCreateRequest(qName, attributes);

                checkAndCreateDeleteRequest(qName, attributes);

                checkAndCreateSetRequest(qName, attributes);

                checkAndCreateActionRequest(qName, attributes);

                storeAttrType(qName, attributes);

                storeS32Type(qName, attributes);

                storeS64Type(qName, attributes);

                storeBooleanType(qName, attributes);

                storeStringType(qName, attributes);

                storeStructType(qName, attributes);

                storeArrayType(qName, attributes);

                storeMoRefType(qName, attributes);
                logger.traceReturn(getClass(),"startElement");
        }

		private void storeMoRefType(final String qName, final Attributes attributes) {
			if ("moref".equalsIgnoreCase(qName)) {
			    final String attrName = attributes.getValue("name");
			    // With no name, the parameter is named "moref" but null goes on the name stack.
			    final MoRefParameter moRefParameter = new MoRefParameter(attrName==null?"moref":attrName);
			    pushNameTypeValue(attrName, "moref", moRefParameter);
			    insideMoRef = true;
			}
		}

		private void storeArrayType(final String qName, final Attributes attributes) {
			if ("array".equalsIgnoreCase(qName)) {
			    final String attrName = attributes.getValue("name");
			    pushNameTypeValue(attrName, "array", new ArrayCreator());
			    insideArray = true;
			}
		}

		private void storeStructType(final String qName, final Attributes attributes) {
			if ("struct".equalsIgnoreCase(qName)) {
			    // With no name, "struct" is used both on the stack and as the key in the parent.
			    pushNameTypeValue(attributes.getValue("name")==null?"struct":attributes.getValue("name"), "struct", new StructImpl());
			    insideStruct = true;
			}
		}

		private void storeStringType(final String qName,
				final Attributes attributes) {
			if ("string".equalsIgnoreCase(qName)) {
			    pushNameTypeValue(attributes.getValue("name"), "string", attributes.getValue("value"));
			}
		}

		private void storeBooleanType(final String qName,
				final Attributes attributes) {
			if ("boolean".equalsIgnoreCase(qName)) {
			    pushNameTypeValue(attributes.getValue("name"), "boolean", attributes.getValue("value"));
			}
		}

		private void storeS64Type(final String qName, final Attributes attributes) {
			if ("s64".equalsIgnoreCase(qName)) {
			     pushNameTypeValue(attributes.getValue("name"), "s64", attributes.getValue("value"));
			}
		}

		private void storeS32Type(final String qName, final Attributes attributes) {
			if ("s32".equalsIgnoreCase(qName)) {
			     pushNameTypeValue(attributes.getValue("name"), "s32", attributes.getValue("value"));
			}
		}

		private void storeAttrType(final String qName, final Attributes attributes) {
			if ("attr".equalsIgnoreCase(qName)) {
			     // An attr element takes its type from the "type" attribute. Even when that type
			     // is struct or array, it does not open a composite or set a flag.
			     pushNameTypeValue(attributes.getValue("name"), attributes.getValue("type"), attributes.getValue("value"));
			}
		}

		private void checkAndCreateActionRequest(final String qName,
				final Attributes attributes) {
			if ("action".equalsIgnoreCase(qName)) {
			    // Types left over from an earlier sub request are discarded.
			    attributeStackType.clear();
			    // The previous sub request is kept only if its end tag already added it.
			    pnpSubRequest = new PnpActionRequest(pnpRequest.getPnpContext());
			    setLdn(pnpSubRequest, qName, attributes);
			    setActionName((PnpActionRequest) pnpSubRequest, attributes);
			}
		}

		private void checkAndCreateSetRequest(final String qName,
				final Attributes attributes) {
			if ("set".equalsIgnoreCase(qName)) {
			    attributeStackType.clear();
			    pnpSubRequest = new PnpSetRequest(pnpRequest.getPnpContext());
			    setLdn(pnpSubRequest, qName, attributes);
			}
		}

		private void checkAndCreateDeleteRequest(final String qName,
				final Attributes attributes) {
			if ("delete".equalsIgnoreCase(qName)) {
			    attributeStackType.clear();
			    pnpSubRequest = new PnpDeleteRequest(pnpRequest.getPnpContext());
			    setLdn(pnpSubRequest, qName, attributes);
			}
		}

		private void checkAndCreateCreateRequest(final String qName,
				final Attributes attributes) {
			if ("create".equalsIgnoreCase(qName)) {
			    attributeStackType.clear();
			    pnpSubRequest = new PnpCreateRequest(pnpRequest.getPnpContext());
			    setLdn(pnpSubRequest, qName, attributes);
			}
		}

        /**
         * Sets the attribute Ldn to this sub request.
         * 
         * @param qName
         *            Element name.
         * @param attributes
         *            XML attributes of the element being processed.
         */
        private void setLdn(final PnpSubRequest localPnpSubRequest, final String qName, final Attributes attributes) {
                if (pnpRequest == null) {
                    final String errMsg = new StringBuffer().append("PnP Request XML format error: ").append(qName).toString();
                	logger.traceAbnormal(THIS_CLASS, errMsg);
                } else {
                        // Extract the Ldn of the Managed Object
                        final String attrLdn = attributes.getValue("ldn");
                        if (attrLdn == null) {
                            final String errMsg = new StringBuffer().append("Attribute ldn not found in attr tag: ").append(qName).toString();
                        	logger.traceAbnormal(THIS_CLASS, errMsg);
                        }
                        // A missing ldn is logged, but null is still set on the sub request.
                        localPnpSubRequest.setLdn(attrLdn);
                }
        }

        /**
         * Sets the Action name of the Action request.
         * 
         * @param pnpActionRequest
         * @param attributes
         */
        private void setActionName(final PnpActionRequest pnpActionRequest,
                        final Attributes attributes) {
                if (pnpRequest != null) {
                        // Extract the Action Name of the Action Request
                        final String attrActionName = attributes.getValue("actionName");
                        if (attrActionName == null) {
                            final String errMsg = "Attribute \"actionName\" not found in attr tag: actionName";
                        	logger.traceAbnormal(THIS_CLASS, "Attribute \"actionName\" not found in attr tag: actionName");
                        }
                        // A missing actionName is logged, but null is still set.
                        pnpActionRequest.setActionName(attrActionName);
                }
        }

        /* Error handling */
        public void error(final SAXParseException exception) throws SAXException {
        	// These handlers only log. Since none of them throws, errors and warnings do not stop
        	// the parse here.
        	logger.traceAbnormal(THIS_CLASS, exception.getMessage());
        }

        public void fatalError(final SAXParseException exception)
                        throws SAXException {
        	logger.traceAbnormal(THIS_CLASS, exception.getMessage());
        }

        public void warning(final SAXParseException exception) throws SAXException {
        	logger.traceAbnormal(THIS_CLASS, exception.getMessage());
        }
}
