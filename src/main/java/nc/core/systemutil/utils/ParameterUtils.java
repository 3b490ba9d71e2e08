/*
 * Builds maps from flat varargs lists of alternating keys and values, renders a map as text, and
 * joins a request mapping's params. Keys sit at even positions and values at odd ones, so ("a", 1,
 * "b", 2) becomes {a=1, b=2}.
 */
package nc.core.systemutil.utils;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestMapping;

public class ParameterUtils {
    public static Map<String,Object> mapParameters (Object ... parameters) {
        Map<String,Object> params = new HashMap<>();
        for (int i = 0; i < parameters.length; i+=2) {
            // An odd count is caught only on reaching the unpaired last element; a key that is not
            // a String fails earlier with ClassCastException, and a repeated key keeps its last
            // value.
            if ((i+1) == parameters.length)
                throw new IllegalArgumentException("Method must take even number of arguments");
            String key = (String) parameters[i];
            Object value = parameters[i+1];
            params.put(key, value);
        }
        return params;
    }

    public static Map<Integer,Object> mapParametersIntegerKey (Object ... parameters) {
        Map<Integer,Object> params = new HashMap<>();
        for (int i = 0; i < parameters.length; i+=2) {
            if ((i+1) == parameters.length)
                throw new IllegalArgumentException("Method must take even number of arguments");
            Integer key = (Integer) parameters[i];
            Object value = parameters[i+1];
            params.put(key, value);
        }
        return params;
    }

    public static MultiValueMap<String,Object> multiValueMapParameters(Object ... parameters) {
        MultiValueMap<String,Object> map = new LinkedMultiValueMap<>();
        for (int i = 0; i < parameters.length; i+=2) {
            if ((i+1) == parameters.length)
                throw new IllegalArgumentException("Method must take even number of arguments");

            // Unlike the plain maps, repeated keys accumulate in insertion order, so ("a", 1, "a",
            // 2) gives a=[1, 2], and null values are refused.
            if (!(parameters[i]instanceof String) || parameters[i+1] == null)
                throw new IllegalArgumentException("Method must take even number of arguments in (String, Object) pairs, Object can not be null!");

            String key = (String) parameters[i];
            Object value = parameters[i+1];
            map.add(key, value);
        }
        return map;
    }

    /**
     * Calls whose arguments are all Strings resolve to this overload; the parity check runs before
     * any entry is put.
     */
    public static Map<String,String> mapParameters (String ... parameters) {
        if (parameters.length % 2 == 1) throw new IllegalArgumentException("Method must take even number of arguments");
        Map<String,String> map = new HashMap<>();
        for (int i = 0; i < parameters.length; i+=2) {
            map.put(parameters[i], parameters[i+1]);
        }
        return map;
    }

    public static String buildParametersToString(Map<String, Object> parameters) {
        StringBuilder str = new StringBuilder();

        // Each entry renders as "key: value. ", nulls as "null", in the map's iteration order,
        // e.g. "a: 1. b: null. ".
        parameters.forEach((s, o) -> str.append(s == null? "null": s)
            .append(":").append(" ")
            .append(o == null? "null": o.toString()).append(". "));

        return str.toString();
    }

    public static String getRequestParameters(RequestMapping requestMapping) {
        String[] params = requestMapping.params();
        if (params == null || params.length == 0) return null;
        String paramString = "";
        // Params are concatenated with no separator; null is returned when there are none.
        for (String param : params) {
            paramString += param;
        }
        return paramString;
    }
}
