/*
 * Small REST server used by the tests. HelloResource answers GET hello by loading request context
 * into ServiceAdapter, asking it for a TheService in the requested language, and returning its
 * greeting. start builds a RestServer from a service.port property, and main keeps the process
 * alive.
 */
package ibase.example;

import ibase.common.RestServer;
import ibase.common.ServiceAdapter;

import java.util.Locale;
import java.util.Properties;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.server.ResourceConfig;

public class ExampleServer {
  public static class TheService implements ServiceAdapter {
    private Locale locale;

    public void setLocale(Locale locale) {
      this.locale = locale;
    }

    String greet() {
      return locale.getDisplayLanguage(locale) + ": " + ServiceAdapter.getCurrenUser() + " @ " + ServiceAdapter.getURI();
    }
  }

  @Path("hello")
  public static class HelloResource {
    @Inject
    private ServiceLocator serviceLocator;
    @Context
    private UriInfo uriInfo;

    @GET
    public String hello(@QueryParam("user") String user, @QueryParam("lang") String lang) {
      // The locator, base URI and user must be set before getInstance, because greet reads the
      // user and URI back from ServiceAdapter.
      ServiceAdapter.setServiceLocator(serviceLocator);
      ServiceAdapter.setURI(uriInfo.getBaseUri().toString());
      ServiceAdapter.setCurrentUser(user);
      try {
        return ServiceAdapter.getInstance(TheService.class, lang).greet();
      } finally {
        // This runs even if greet throws; per the adapter test it drops the locator but not the
        // user.
        ServiceAdapter.clean();
      }
    }
  }

  public static void start(String port) {
    Properties properties = new Properties();
    properties.setProperty("service.port", port);
    new RestServer(properties, new ResourceConfig(HelloResource.class));
  }

  public static void main(String[] args) throws InterruptedException {
    start(args.length > 0 ? args[0] : "8080");
    // Joining the current thread never returns, so the JVM stays up to serve requests.
    Thread.currentThread().join();
  }
}
