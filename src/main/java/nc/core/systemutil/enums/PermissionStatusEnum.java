/*
 * Two-state status for a permission: active or inactive.
 */
package nc.core.systemutil.enums;

public enum PermissionStatusEnum {
	ACTIVE,
	INACTIVE
}
