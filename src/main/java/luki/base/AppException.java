package luki.base;

/** A failed request to the server. */
public class AppException extends Exception {
	public AppException(String message, Throwable cause) {
		super(message, cause);
	}
}
