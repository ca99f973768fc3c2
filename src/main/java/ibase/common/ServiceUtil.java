/*
 * Turns a language tag into a Locale, using the JVM default locale when the tag is null or empty.
 */
package ibase.common;

import java.util.Locale;

public class ServiceUtil {
  public static Locale getLocale(String lang) {
    return lang == null || lang.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(lang);
  }
}
