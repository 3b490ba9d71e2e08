/*
 * Returns the UTF-8 Charset, looked up by name on each call.
 */
package nc.core.systemutil.utils;

import java.nio.charset.Charset;

public class CharsetUtils {

	public static Charset UTF8Charset() {
		return Charset.forName("UTF-8");
	}
}
