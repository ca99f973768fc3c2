/*
 * Starts an embedded Grizzly HTTP server as soon as the object is constructed, taking the port
 * from the "service.port" property. The Jersey resources run as a servlet inside a web context
 * rooted at /v1, and a CORS filter is placed in front of every request. Static documentation is
 * served from the classpath under /docs. Any failure during startup is rethrown as InitException.
 */
package ibase.common;

import ibase.exception.InitException;

import java.net.URI;
import java.util.EnumSet;
import java.util.Properties;

import javax.servlet.DispatcherType;
import javax.ws.rs.core.UriBuilder;

import org.glassfish.grizzly.http.server.CLStaticHttpHandler;
import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.grizzly.servlet.FilterRegistration;
import org.glassfish.grizzly.servlet.ServletRegistration;
import org.glassfish.grizzly.servlet.WebappContext;
import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

public class RestServer {
  private HttpServer httpServer;
  private Properties properties;
  
  /**
   * The properties must be assigned before start runs, because start reads the port from them.
   */
  public RestServer(Properties properties, ResourceConfig resourceConfig) {
    this.properties = properties;
    start(resourceConfig);
  }

  private static URI getBaseURI(int port) {

    return UriBuilder.fromUri("http://0.0.0.0").port(port).path("/").build();
  }

  private void start(ResourceConfig config) {
    try {
      // A missing or non-numeric value makes parseInt throw, and the catch below turns that into
      // InitException.
      int port = Integer.parseInt(properties.getProperty("service.port"));
      // Create Rest Service
      httpServer = GrizzlyHttpServerFactory.createHttpServer(getBaseURI(port));

      // Create The Servlet
      WebappContext context = new WebappContext("WebappContext", "/v1");
      ServletContainer container = new ServletContainer(config);
      ServletRegistration registration = context.addServlet("ServletContainer", container);
      // add one or more mappings to it:
      registration.addMapping("/*");
      
      // CORS
      FilterRegistration corsFilter = context.addFilter("CorsFilter", new CorsServletFilter());
      // With all dispatcher types included, the filter also runs on forwards, includes and error
      // dispatches, not only on plain requests.
      corsFilter.addMappingForUrlPatterns(EnumSet.allOf(DispatcherType.class), true, "/*");
      // Deployment comes after the servlet and filter are registered, so both belong to the
      // context attached to the server.
      context.deploy(httpServer);

      // Classpath resources are looked up under both roots, swagger-ui/ and docs/.
      CLStaticHttpHandler staticHttpHandler = new CLStaticHttpHandler(RestServer.class.getClassLoader(), "swagger-ui/", "docs/");
      httpServer.getServerConfiguration().addHttpHandler(staticHttpHandler, "/docs");

    } catch (Exception e) {
      throw new InitException(e);
    }
  }
}
