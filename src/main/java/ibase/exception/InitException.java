/*
 * Unchecked exception that wraps the cause of a startup failure, such as RestServer getting a
 * missing or bad port.
 */
package ibase.exception;

public class InitException extends RuntimeException {
  public InitException(Throwable cause) {
    super(cause);
  }
}
