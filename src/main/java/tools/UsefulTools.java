package tools;

import java.lang.reflect.Field;

/**
 * Text forms of objects for the vypis() printouts.
 */
public class UsefulTools {

    /**
     * The class name, then each field of the class with its value, between braces.
     */
    public static String toStringClass(Object object) {
        StringBuilder result = new StringBuilder();
        String newLine = System.getProperty("line.separator");
        result.append(object.getClass().getName());
        result.append(" Object {");
        result.append(newLine);
        result.append(toStringFields(object));
        result.append("}");
        return result.toString();
    }

    /**
     * One line "  name: value" for each field declared in the object's class.
     */
    public static String toStringFields(Object object) {
        StringBuilder result = new StringBuilder();
        String newLine = System.getProperty("line.separator");
        for (Field field : object.getClass().getDeclaredFields()) {
            result.append("  ");
            try {
                result.append(field.getName());
                result.append(": ");
                result.append(field.get(object));
            } catch (IllegalAccessException ex) {
                System.out.println(ex);
            }
            result.append(newLine);
        }
        return result.toString();
    }
}
