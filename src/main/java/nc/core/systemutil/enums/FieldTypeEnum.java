/*
 * Names the value kinds a field may be declared as.
 */
package nc.core.systemutil.enums;

public enum FieldTypeEnum {
	NUMERIC,
	ALPHABETIC,
	ALPHANUMERIC,
	STRING,
	BOOLEAN,
	CSV,
	DECIMAL;
}
