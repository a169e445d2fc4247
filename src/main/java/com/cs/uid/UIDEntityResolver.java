/*
 * Supplies SAX parsing with external entity content. Every resolveEntity call ignores the
 * requested public and system ids and returns a stream for a classpath resource located beside
 * UIDefinition. An in-memory DTD text is also kept as a byte stream.
 */
package com.cs.uid;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class UIDEntityResolver implements EntityResolver {
	/**
	 * DTD text: a ui root holding an optional head, an interface and an optional beanInfo.
	 * Interface mixes structure, style and behavior sections, parts nest, and beanInfo lists prop
	 * elements with a required name and optional type and mapsTo.
	 */
	static final String csul_dtd = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
	"<!ELEMENT ui (head?, interface, beanInfo?) >" + 
	"<!ELEMENT head ANY >" + 
	"<!ELEMENT interface (structure|style|behavior)*>" + 
	"<!ELEMENT structure (part*)>" + 
	"<!ATTLIST structure id NMTOKEN #IMPLIED>" + 
	
	"<!ELEMENT part (part*)>" + 
	"<!ATTLIST part "+
			   "id NMTOKEN #REQUIRED>" + 
	
	"<!ELEMENT style (properties*)>" + 
	"<!ATTLIST style id NMTOKEN #IMPLIED>" + 
	
	"<!ELEMENT properties (property*)>" + 
	"<!ATTLIST properties for NMTOKEN #REQUIRED>" + 
	"<!ELEMENT property (#PCDATA|property|call)*>" +
	"<!ATTLIST property name        NMTOKEN                    #IMPLIED"+
	                   "\t\t\t\t\t    part          NMTOKEN                    #IMPLIED>"+
	
	"<!ELEMENT behavior (handlers*)>" + 
	"<!ELEMENT handlers (handler*)>" + 
	"<!ATTLIST handlers for NMTOKEN #REQUIRED>" + 
	"<!ELEMENT handler (#PCDATA)>" + 
	"<!ATTLIST handler "+
			   "name NMTOKEN #REQUIRED>" + 
	"<!ELEMENT condition (event|property)>" + 
	"<!ELEMENT event EMPTY>" +
	"<!ATTLIST event name NMTOKEN #REQUIRED>" + 
	"<!ELEMENT action (#PCDATA|property|call)* >" + 
	"<!ELEMENT call (param*)>" +
	"<!ATTLIST call name           NMTOKEN  #IMPLIED>"+
	"<!ELEMENT param (#PCDATA|property|call)*>" +
	"<!ATTLIST param name NMTOKEN #IMPLIED>" + 
	
	"<!ELEMENT beanInfo (prop*)>" +
	"<!ELEMENT prop EMPTY>" +
	"<!ATTLIST prop name NMTOKEN #REQUIRED               "+
	               "type NMTOKEN #IMPLIED               "+ 
	               "mapsTo NMTOKEN #IMPLIED>";
    
	static final InputSource inputSrc = null;
	static InputStream dtdStream = null;
	
	static {
        try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run.
                dtdStream = new ByteArrayInputStream(csul_dtd.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
        }
	}
	
	public UIDEntityResolver() {
	}

	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
        // Rewinds the shared DTD byte stream to its start on each resolution.
        dtdStream.reset();
        // A new stream is opened on each call from the resource resolved relative to
        // UIDefinition's package, and the parser consumes it.
        return new InputSource(UIDefinition.class.getResourceAsStream( "CSUIDL.xsd.properties" ));
	}
}
