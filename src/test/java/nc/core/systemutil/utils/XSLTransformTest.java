/*
 * Checks XSLTransform three ways: a string stylesheet applied to a parsed DOM with a string
 * result, a file-to-file transform with indenting, and a stylesheet loaded by classpath name. The
 * same small order document is the input each time.
 */
package nc.core.systemutil.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class XSLTransformTest {

	private static final String ORDER = "<order id=\"7\"><line>book</line></order>";

	private static final String COPY_XSL = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
			+ "<xsl:output omit-xml-declaration=\"yes\"/>"
			+ "<xsl:template match=\"/order\"><shipment id=\"{@id}\"><xsl:copy-of select=\"line\"/></shipment></xsl:template>"
			+ "</xsl:stylesheet>";

	private static Document order() throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(ORDER.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void transformsWithStylesheetString() throws Exception {
		assertEquals("<shipment id=\"7\"><line>book</line></shipment>", XSLTransform.transformXMLFromXslString(order(), COPY_XSL));
	}

	@Test
	void transformsFileToFileWithIndent(@TempDir Path directory) throws Exception {
		File source = directory.resolve("order.xml").toFile();
		File sink = directory.resolve("shipment.xml").toFile();
		Files.write(source.toPath(), ORDER.getBytes(StandardCharsets.UTF_8));
		XSLTransform.transformXMLFromXslString(source.getPath(), sink.getPath(), COPY_XSL, true);
		// With indenting on, the line element must sit on its own line with leading spaces;
		// trailing whitespace after the root is allowed.
		assertTrue(new String(Files.readAllBytes(sink.toPath()), StandardCharsets.UTF_8).matches("(?s)<shipment id=\"7\">\n +<line>book</line>\n</shipment>\\s*"));
	}

	@Test
	void classpathStylesheetIncludesAnother() throws Exception {
		// endsWith allows for anything the transform writes before the element, such as an XML
		// declaration.
		assertTrue(XSLTransform.transformXML(order(), "main.xsl").endsWith("<shipment>order 7</shipment>"));
	}
}
