package nc.core.systemutil.enums;

/**
 * The level of access to some resource
 */
public enum AccessRightEnum {
	/**
	 * No access at all
	 */
	NO_RIGHT,
	/**
	 * Read-only access
	 */
	VIEW,
	/**
	 * Read and upload access
	 */
	UPLOAD,
	/**
	 * Full read/write access
	 */
	EDIT,
}
