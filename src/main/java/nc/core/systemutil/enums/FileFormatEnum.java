/*
 * Output file formats; Value() returns each constant's lowercase format string, such as pdf.
 */
package nc.core.systemutil.enums;

public enum FileFormatEnum {
	html("html"),
	pdf("pdf"),
	xlsx("xlsx");

	private String value;

	private FileFormatEnum(String value) {
		this.value = value;
	}

	public String Value() {
		return value;
	}
}
