/*
 * Checks that ServiceAdapter.clean drops the service locator, so a later getInstance throws, while
 * the current user and authorization header set earlier still read back afterwards.
 */
package ibase.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import ibase.example.ExampleServer.TheService;

import org.glassfish.hk2.utilities.ServiceLocatorUtilities;
import org.junit.Test;

public class ServiceAdapterTest {
  @Test
  public void cleanDropsOnlyTheLocator() {
    // A populated locator has to be set before getInstance can build TheService.
    ServiceAdapter.setServiceLocator(ServiceLocatorUtilities.createAndPopulateServiceLocator());
    ServiceAdapter.setCurrentUser("ann");
    ServiceAdapter.setAuthorizationHeader("Bearer t");
    assertNotNull(ServiceAdapter.getInstance(TheService.class, "fr"));
    ServiceAdapter.clean();
    try {
      ServiceAdapter.getInstance(TheService.class, "fr");
      fail();
    } catch (RuntimeException e) {
    }
    assertEquals("ann", ServiceAdapter.getCurrenUser());
    assertEquals("Bearer t", ServiceAdapter.getAutheticationHeader());
  }
}
