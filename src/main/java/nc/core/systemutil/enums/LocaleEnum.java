package nc.core.systemutil.enums;

/**
 * Language of the caller, passed on to child requests as the lowercase "locale" header.
 */
public enum LocaleEnum {
	/**
	 * The constant names are lowercase because the name itself is sent as the header value.
	 * Renaming one changes what child requests receive.
	 */
	en,
	de,
	fr,
	ru
}
