package com.tuya.smart.dynamic.string.transform;

/**
 * Turns a value written as in a strings.xml (\' \" \\ \@ \? \n \t escaped) into the plain string.
 */
public class Xml2StringUtil {

    public static String transform(String value) {
        if (value == null || value.indexOf('\\') < 0) {
            return value;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            char next = i + 1 < value.length() ? value.charAt(i + 1) : 0;
            if (c == '\\' && "'\"\\@?nt".indexOf(next) >= 0) {
                out.append(next == 'n' ? '\n' : next == 't' ? '\t' : next);
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
