/*
 * Reports SAX parse problems by printing their stack traces. Errors and fatal errors then stop
 * parsing with a SAXException, while warnings let parsing go on.
 */
package com.cs.uid;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class ErrorHandler implements org.xml.sax.ErrorHandler {
	public void error(SAXParseException exception) throws SAXException {
		exception.printStackTrace();
		throw new SAXException("xml file format is not valid!.");
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		exception.printStackTrace();
		throw new SAXException("xml file format is not valid!.");
	}

	public void warning(SAXParseException exception) throws SAXException {
		exception.printStackTrace();
	}
}
