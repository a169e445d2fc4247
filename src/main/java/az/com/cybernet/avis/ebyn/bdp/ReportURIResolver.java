/*
 * Resolves references made during the XSLT and FO run by loading the named file from a classpath
 * folder chosen by its suffix.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.io.InputStream;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

class ReportURIResolver implements URIResolver {

	/**
	 * The base argument is ignored. When the resource is not found the method returns null, which
	 * lets the transformer fall back to its default resolution.
	 */
	public Source resolve(String href, String base) throws TransformerException {
		
		Source source = null;
		InputStream inputStream = null;
		
		if (href.endsWith("xslfo")) {
			inputStream = XmlToPdfTransformer.class
			.getResourceAsStream("/base/report/xslfo/ebyn/"+href);
			
		} else if (href.endsWith("ttf")) {
			inputStream = XmlToPdfTransformer.class
			.getResourceAsStream("/base/report/fonts/"+href);
		} else {
			inputStream = XmlToPdfTransformer.class
			.getResourceAsStream("/base/"+href);
		}
		if (inputStream != null) {
			source = new StreamSource(inputStream);
		}
		return source;
	}

}
