/*
 * Holds per-thread request context in ThreadLocals: an HK2 service locator, the authorization
 * header, a URI and the current user. getInstance builds adapter implementations through that
 * locator and sets their locale, so setServiceLocator must be called on the same thread
 * beforehand.
 */
package ibase.common;

import java.util.Locale;

import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.hk2.utilities.ServiceLocatorUtilities;

public interface ServiceAdapter {
  /**
   * Interface fields are implicitly public static final, so each holder is shared across the class
   * while keeping a separate value per thread.
   */
  static final ThreadLocal<ServiceLocator> serviceLocatorThreadLocal = new ThreadLocal<ServiceLocator>();
  static final ThreadLocal<String>  authenticationThreadLocal = new ThreadLocal<String>();
  static final ThreadLocal<String>  uriThreadLocal = new ThreadLocal<String>();
  static final ThreadLocal<String>  userThreadLocal = new ThreadLocal<String>();

  void setLocale(Locale locale);

  static String getCurrenUser() {
    return userThreadLocal.get();
  }

  static void setCurrentUser(String userId) {
    userThreadLocal.set(userId);
  }

  /**
   * lang is converted by ServiceUtil.getLocale, and the result is applied to the found or newly
   * created instance before it is returned.
   */
  static <T extends ServiceAdapter> T getInstance(Class<T> aClass, String lang) {
    T instance = ServiceLocatorUtilities.findOrCreateService(serviceLocatorThreadLocal.get(), aClass);
    Locale locale = ServiceUtil.getLocale(lang);
    instance.setLocale(locale);
    return instance;
  }

  static void setServiceLocator(ServiceLocator serviceLocator) {
    serviceLocatorThreadLocal.set(serviceLocator);
  }
  static String getAutheticationHeader() {
    return authenticationThreadLocal.get();
  }
  static void setAuthorizationHeader(String authorizationHeader) {
    authenticationThreadLocal.set(authorizationHeader);
  }
  static String getURI() {
    return uriThreadLocal.get();
  }
  static void setURI(String baseUri) {
    uriThreadLocal.set(baseUri);
  }

  /**
   * Only the service locator is cleared; the header, URI and user values stay on the thread.
   */
  static void clean() {
    setServiceLocator(null);
  }
}
