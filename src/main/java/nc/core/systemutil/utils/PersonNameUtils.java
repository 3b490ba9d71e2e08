package nc.core.systemutil.utils;

public class PersonNameUtils {
    public static String getFirstName(String fullName) {
        // Everything before the last space; a name with no space makes lastIndexOf return -1 and
        // substring throw.
        return fullName.substring(0, fullName.lastIndexOf(" "));
    }

    public static String getLastName(String fullName) {
        // Everything after the last space; with no space the whole string is returned.
        return fullName.substring(fullName.lastIndexOf(" ") + 1);
    }
}
