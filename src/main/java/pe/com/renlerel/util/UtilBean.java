/*
 * Compares two objects field by field with reflection and reports each differing value as a
 * readable line. diferenciasList walks the declared fields of the first object's class, recursing
 * into nested objects that declare fields of their own; diferencias only checks whether that list
 * is empty, and isPrimitiveOrPrimitiveWrapperOrString decides which values are compared as leaves.
 */
package pe.com.renlerel.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UtilBean {

    /**
     * True when diferenciasList finds at least one difference.
     */
    public static boolean diferencias(Object s1, Object s2) throws IllegalAccessException {

        return !diferenciasList(s1, s2).isEmpty();


    }

    /**
     * Only fields declared on s1's own class are read, not inherited ones, and s2 is read through
     * the same Field, so it must be an instance of that class or field.get throws
     * IllegalArgumentException. A field edad of 30 against 31 yields "edad=30 | edad=31".
     */
    public static List<String> diferenciasList(Object s1, Object s2) throws IllegalAccessException {

        List<String> diferencia = new ArrayList<>();

        //Obtenemos los atributos de la clase del primer objeto


        for (Field field : s1.getClass().getDeclaredFields()) {

            // Makes private fields readable.
            field.setAccessible(true);

            Object s1Valor = field.get(s1);
            Object s2Valor = field.get(s2);


            if (s1Valor == null && s2Valor == null) continue;

            final boolean equals = Objects.equals(s1Valor, s2Valor);

            if (equals) continue;

            // Primitive fields arrive boxed from field.get, so the wrapper check covers them; a
            // null on one side or a leaf value is reported as a single line.
            if (s1Valor == null || s2Valor == null || isPrimitiveOrPrimitiveWrapperOrString(s1Valor.getClass())) {

                diferencia.add(field.getName() + "=" + s1Valor + " | " + field.getName() + "=" + s2Valor);

            } else {

                // Nested objects with declared fields are compared recursively and their lines
                // carry only the nested field names, without the parent's; enums and types without
                // declared fields are reported whole through toString.
                if (!(s1Valor instanceof Enum) && s1Valor.getClass().getDeclaredFields().length > 0) {

                    final List<String> diferenciasList = diferenciasList(s1Valor, s2Valor);

                    if (!diferenciasList.isEmpty())
                        diferencia.addAll(diferenciasList);


                } else {

                    diferencia.add(field.getName() + "=" + s1Valor + " | " + field.getName() + "=" + s2Valor);
                }

            }
        }
        return diferencia;
    }


    /**
     * void.class counts as primitive for Class.isPrimitive but holds no value, so it is excluded.
     */
    public static boolean isPrimitiveOrPrimitiveWrapperOrString(Class<?> type) {
        return (type.isPrimitive() && type != void.class) ||
                type == Double.class || type == Float.class || type == Long.class ||
                type == Integer.class || type == Short.class || type == Character.class ||
                type == Byte.class || type == Boolean.class || type == String.class;
    }
}
