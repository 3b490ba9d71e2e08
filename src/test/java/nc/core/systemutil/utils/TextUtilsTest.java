/*
 * Checks string helpers by example: CSV parsing, BOM removal, file-name normalizing, person-name
 * splitting, HTML stripping, MIME types, maps built from alternating key/value arguments,
 * RequestMapping params and bit-flag view types. The two annotated methods are fixtures whose
 * annotations are read through reflection.
 */
package nc.core.systemutil.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestMapping;

class TextUtilsTest {

	/**
	 * Two params, "a=1" and "b", which getRequestParameters joins with no separator into "a=1b".
	 */
	@RequestMapping(params = {"a=1", "b"})
	void mapped() {
	}

	@RequestMapping("/")
	void unparameterized() {
	}

	@Test
	void stringUtilsParsesCsvAndRemovesBom() {
		// Items are trimmed, and null or blank input gives an empty list rather than an error.
		assertEquals(Arrays.asList("1", "2", "3"), StringUtils.parseCsv(" 1 , 2,3 "));
		assertTrue(StringUtils.parseCsv(null).isEmpty());
		assertTrue(StringUtils.parseCsv("  ").isEmpty());
		// The entry " x " is not an integer and is dropped without failing the whole list.
		assertEquals(Arrays.asList(1, 3), StringUtils.parseIntegerCsv("1, x ,3"));
		assertEquals("abc", StringUtils.removeBOM("\uFEFFabc"));
		assertEquals("abc", StringUtils.removeBOM("abc"));
		assertEquals("", StringUtils.removeBOM(""));
	}

	@Test
	void namesAreNormalizedAndSplit() {
		// normalize drops the accent, the space and the dot, while normalizeNameWithoutAccent
		// drops only the accent.
		assertEquals("Cafe1txt", NamingUtils.normalize("Café 1.txt"));
		assertEquals("Cafe 1.txt", NamingUtils.normalizeNameWithoutAccent("Café 1.txt"));
		// After the name is normalized to "report", the date stamp adds 8 digits and the timestamp
		// 15 to 17.
		assertTrue(NamingUtils.normalizeAndAddDateStamp("re port").matches("report\\d{8}"));
		assertTrue(NamingUtils.normalizeAndAddTimestamp("re port").matches("report\\d{15,17}"));
		// The last word becomes the last name and the rest the first name, so a single word leaves
		// the first name empty.
		assertEquals("Mary Ann", PersonNameUtils.getFirstName("Mary Ann Smith"));
		assertEquals("Smith", PersonNameUtils.getLastName("Mary Ann Smith"));
		assertEquals("", PersonNameUtils.getFirstName("Cher"));
		assertEquals("Cher", PersonNameUtils.getLastName("Cher"));
	}

	@Test
	void htmlAndHeaders() {
		assertEquals("Hi there", HtmlUtils.stripHtmlTags("<p>Hi <b>there</b></p>"));
		assertEquals("application/msword", HeaderUtils.getFileMimeType("a.doc"));
		assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", HeaderUtils.getFileMimeType("a.docx"));
		assertEquals("image/png", HeaderUtils.getFileMimeType("a.png"));
		assertEquals("application/octet-stream", HeaderUtils.getFileMimeType("a.unknown"));
	}

	@Test
	void parametersArePaired() throws NoSuchMethodException {
		// A null value is kept as a present key, unlike in multiValueMapParameters, which rejects
		// it.
		Map<String, Object> objects = ParameterUtils.mapParameters("a", 1, "b", null);
		assertEquals(1, objects.get("a"));
		assertTrue(objects.containsKey("b"));
		assertEquals(Collections.singletonMap("k", "v"), ParameterUtils.mapParameters("k", "v"));
		assertEquals("x", ParameterUtils.mapParametersIntegerKey(7, "x").get(7));
		// Each of these has an odd argument count, so one key is left without a value.
		assertThrows(IllegalArgumentException.class, () -> ParameterUtils.mapParameters("a", 1, "b"));
		assertThrows(IllegalArgumentException.class, () -> ParameterUtils.mapParameters("a", "b", "c"));
		assertThrows(IllegalArgumentException.class, () -> ParameterUtils.mapParametersIntegerKey(7));

		MultiValueMap<String, Object> multi = ParameterUtils.multiValueMapParameters("a", 1, "a", 2);
		assertEquals(Arrays.asList(1, 2), multi.get("a"));
		assertThrows(IllegalArgumentException.class, () -> ParameterUtils.multiValueMapParameters("a", null));
		assertThrows(IllegalArgumentException.class, () -> ParameterUtils.multiValueMapParameters(1, "a"));

		assertEquals("a: 1. ", ParameterUtils.buildParametersToString(Collections.singletonMap("a", 1)));
		assertEquals("a=1b", ParameterUtils.getRequestParameters(getClass().getDeclaredMethod("mapped").getAnnotation(RequestMapping.class)));
		assertNull(ParameterUtils.getRequestParameters(getClass().getDeclaredMethod("unparameterized").getAnnotation(RequestMapping.class)));
	}

	@Test
	void viewTypes() {
		// 5 is binary 101, so flag 4 (100) is set and flag 2 (010) is not; 0 holds flag 0, and -1
		// is expected not to match flag 1.
		assertTrue(ViewTypeUtils.hasViewType(5, 4));
		assertFalse(ViewTypeUtils.hasViewType(5, 2));
		assertTrue(ViewTypeUtils.hasViewType(0, 0));
		assertFalse(ViewTypeUtils.hasViewType(-1, 1));
		// subtract(5,3) gives 2, while subtract(5,2) leaves 5 unchanged because bit 2 is absent
		// from 5.
		assertEquals(2, ViewTypeUtils.subtract(5, 3));
		assertEquals(5, ViewTypeUtils.subtract(5, 2));
	}
}
