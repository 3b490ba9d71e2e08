/*
 * Sort directions; Value() returns the lowercase keyword asc or desc for each constant.
 */
package nc.core.systemutil.enums;

public enum SortingOrderEnum {
	asc("asc"),
	desc("desc");

	private String value;

	private SortingOrderEnum(String value) {
		this.value = value;
	}

	public String Value() {
		return value;
	}
}
