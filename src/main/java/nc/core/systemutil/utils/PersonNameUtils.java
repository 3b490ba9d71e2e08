package nc.core.systemutil.utils;

public class PersonNameUtils {
    public static String getFirstName(String fullName) {
        // Everything before the last space; a name with no space has no first name.
        return fullName.substring(0, Math.max(fullName.lastIndexOf(" "), 0));
    }

    public static String getLastName(String fullName) {
        // Everything after the last space; with no space the whole string is returned.
        return fullName.substring(fullName.lastIndexOf(" ") + 1);
    }
}
