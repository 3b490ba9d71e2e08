package nc.core.systemutil.utils;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

/**
 * Utils for XSL transformation.
 */
public class XSLTransform {

	/**
	 * Variable for path to folder with XSLs. *
	 */
	private static String xslPath = "xsl";
	/**
	 * Logger. *
	 */
	private static final Logger logger = LoggerFactory.getLogger(XSLTransform.class);

	/**
	 * Creates a transformer factory that does not load external DTDs.
	 *
	 * @return transformer factory
	 */
	private static TransformerFactory newTransformerFactory() {
		// Created fresh on every call, so each method works on its own factory and setting a
		// resolver here never affects another caller.
		TransformerFactory tf = TransformerFactory.newInstance();
		// The empty string permits no protocol for external DTDs, so a stylesheet or input that
		// references one fails to load it instead of fetching it.
		tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		return tf;
	}

	/**
	 * Make xml from xsl style string.
	 *
	 * @param sourceXml source document
	 * @param xslString xsl style
	 * @return transformed xml in string format
	 * @throws TransformerException javax exception
	 */
	public static String transformXMLFromXslString(Document sourceXml, String xslString) throws TransformerException {
		DOMSource domSource = new DOMSource(sourceXml);

		StringWriter writer = new StringWriter();
		TransformerFactory tf = newTransformerFactory();

		// The stylesheet is parsed from the string on every call and is never cached.
		Source xsl = new StreamSource(new StringReader(xslString));
		Transformer transformer = tf.newTransformer(xsl);

		transformer.transform(domSource, new StreamResult(writer));
		return writer.toString();
	}

	/**
	 * Make xml from xsl style string.
	 *
	 * @param pathToSourceFile path to source xml document
	 * @param xslString        xsl style
	 * @param pathToSink       path to sink file
	 * @param indent           is indent need
	 * @throws TransformerException javax exception
	 */
	public static void transformXMLFromXslString(String pathToSourceFile, String pathToSink, String xslString, boolean indent)
			throws TransformerException {
		TransformerFactory tf = newTransformerFactory();

		Source xsl = new StreamSource(new StringReader(xslString));
		Transformer transformer = tf.newTransformer(xsl);
		// Both properties are set only when indent is true, so without it the output keeps the
		// stylesheet's own formatting.
		if (indent) {
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Uses an extension key in the Apache/Xalan namespace; the standard INDENT key alone
			// does not set how many spaces are used.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		}
		StreamSource source = new StreamSource(new File(pathToSourceFile));
		transformer.transform(source, new StreamResult(new File(pathToSink)));
	}


	/**
	 * Make xml from xsl style string, without indent.
	 *
	 * @param pathToSourceFile path to source xml document
	 * @param xslString        xsl style
	 * @param pathToSink       path to sink file
	 *
	 * @throws TransformerException javax exception
	 */
	public static void transformXMLFromXslString(String pathToSourceFile, String pathToSink, String xslString)
			throws TransformerException {
		// Keeps the stylesheet's own output formatting by passing indent as false.
		transformXMLFromXslString(pathToSourceFile, pathToSink, xslString, false);
	}

	/**
	 * Make xml from xsl style file.
	 *
	 * @param sourceXml source document
	 * @param xslName   xsl style file
	 * @return transformed xml in string format
	 * @throws TransformerException javax exception
	 */
	public static String transformXML(Document sourceXml, String xslName) throws TransformerException {
		// Captured once so the resolver lambda uses the class loader of the calling thread even
		// when it runs later.
		final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		DOMSource domSource = new DOMSource(sourceXml);
		StringWriter writer = new StringWriter();

		TransformerFactory tf = newTransformerFactory();
		// Handles xsl:include and xsl:import: each href is looked up as a classpath resource under
		// xslPath, for example "common.xsl" becomes "xsl/common.xsl".
		tf.setURIResolver((href, base) -> {
			try {
				return new StreamSource(classLoader.getResourceAsStream(FilenameUtils.concat(xslPath, href)));
			} catch (Exception e) {
				// Any failure is logged and null is returned, which leaves resolution of that href
				// to the processor's default.
				logger.error("Xsl not resolved", e);
				return null;
			}
		});

		// The top-level stylesheet is loaded from the context class loader under xslPath, the same
		// way as the includes it pulls in.
		Source xsl = new StreamSource(classLoader.getResourceAsStream(FilenameUtils.concat(xslPath, xslName)));
		Transformer transformer = tf.newTransformer(xsl);

		transformer.transform(domSource, new StreamResult(writer));
		return writer.toString();
	}

	/**
	 * Make xml from xsl style file.
	 *
	 * @param pathToSourceFile path to source xml document
	 * @param pathToSink       path to sink document
	 * @param xslName          name of xsl style file
	 * @return empty string; the result is written to the sink file
	 * @throws TransformerException javax exception
	 */
	public static String transformXML(String pathToSourceFile, String pathToSink, String xslName)
			throws TransformerException {
		final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

		// Nothing is ever written to this writer, so the method always returns an empty string;
		// the result is written only to the sink file.
		StringWriter writer = new StringWriter();

		TransformerFactory tf = newTransformerFactory();
		tf.setURIResolver((href, base) -> {
			try {
				return new StreamSource(classLoader.getResourceAsStream(FilenameUtils.concat(xslPath, href)));
			} catch (Exception e) {
				logger.error("Xsl not resolved", e);
				return null;
			}
		});

		Source xsl = new StreamSource(classLoader.getResourceAsStream(FilenameUtils.concat(xslPath, xslName)));
		Transformer transformer = tf.newTransformer(xsl);

		StreamSource source = new StreamSource(new File(pathToSourceFile));

		transformer.transform(source, new StreamResult(new File(pathToSink)));
		return writer.toString();
	}
}
