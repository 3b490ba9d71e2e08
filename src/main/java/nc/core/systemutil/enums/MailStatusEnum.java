/*
 * Deprecated set of mail states: new, sent, or failed with an error.
 */
package nc.core.systemutil.enums;

@Deprecated
public enum MailStatusEnum {	
	NEW,
	SENT,
	ERROR
}
