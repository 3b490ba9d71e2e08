/*
 * Holds only public static final String constants, grouped into parameter keys and message keys.
 * Most values equal their constant names, but several do not: restModule is "module", actionName
 * is "action", requestParameters is "parameters" and ip is the upper-case "IP".
 */
package nc.core.systemutil.configs.log;

/**
 * Field names used as keys in structured log output.
 */
public class LogFieldConstants {

	//################# Params #################
	public static final String userUuid = "userUuid";

	/**
	 * Because the value differs from the name, code reading these keys has to use the constant and
	 * not the field name.
	 */
	public static final String restModule = "module";

	public static final String actionName = "action";

	public static final String messageCode = "messageCode";

	public static final String requestParameters = "parameters";

	public static final String requestBody = "requestBody";

	public static final String marker = "marker";

	/**
	 * Same key as the "app" field that Log4j2Configuration adds to its JSON layout.
	 */
	public static final String app = "app";

	public static final String level = "level";

	public static final String ip = "IP";

	public static final String uuid = "uuid";

	//################# Message #################
	public static final String request = "request";

	public static final String response = "response";


	public static final String representedUserUuid = "representedUserUuid";

	public static final String representativeUserUuid = "representativeUserUuid";

	public static final String representedUserCode = "representedUserCode";

	public static final String representativeUserCode = "representativeUserCode";

	public static final String firstName = "firstName";

	public static final String lastName = "lastName";

	public static final String userName = "userName";

	public static final String legalPersonName = "legalPersonName";

	public static final String representativeUuid = "representativeUuid";

	public static final String externalSystem = "externalSystem";

	public static final String objectType = "objectType";

}
