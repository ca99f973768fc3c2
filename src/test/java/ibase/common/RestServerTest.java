/*
 * Starts the example server once on a free port, then checks over HTTP the localized greeting and
 * its CORS header, the Swagger UI page, and that RestServer rejects a missing or non-numeric port.
 */
package ibase.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ibase.example.ExampleServer;
import ibase.exception.InitException;

import java.net.ServerSocket;
import java.util.Locale;
import java.util.Properties;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.server.ResourceConfig;
import org.junit.BeforeClass;
import org.junit.Test;

public class RestServerTest {
  private static WebTarget target;

  @BeforeClass
  public static void start() throws Exception {
    int port;
    // Port 0 asks the OS for a free port, and the socket is closed again before the server binds
    // to it.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    ExampleServer.start(String.valueOf(port));
    target = ClientBuilder.newClient().target("http://localhost:" + port);
  }

  @Test
  public void servesResourceInLanguageAskedWithCors() {
    Response response = target.path("v1/hello").queryParam("user", "ann").queryParam("lang", "fr").request().get();
    // With lang=fr the body is "français: ann @ " followed by the base URI, which ends in /v1/.
    assertEquals("français: ann @ " + target.getUri() + "/v1/", response.readEntity(String.class));
    assertEquals("*", response.getHeaderString("Access-Control-Allow-Origin"));
    Locale locale = Locale.getDefault();
    // Without lang the greeting falls back to the display name of the JVM default locale's
    // language.
    assertTrue(target.path("v1/hello").request().get(String.class).startsWith(locale.getDisplayLanguage(locale) + ":"));
  }

  @Test
  public void servesSwaggerUi() {
    assertTrue(target.path("docs/index.html").request().get(String.class).contains("swagger-ui-bundle.js"));
  }

  @Test
  public void missingOrMalformedPortFails() {
    Properties properties = new Properties();
    // The first pass has no service.port at all, and the catch then sets it to abc, so the second
    // pass tests a non-numeric value.
    for (int i = 0; i < 2; i++) {
      try {
        new RestServer(properties, new ResourceConfig());
        fail();
      } catch (InitException e) {
        properties.setProperty("service.port", "abc");
      }
    }
  }
}
