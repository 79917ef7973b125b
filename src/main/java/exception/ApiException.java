package exception;

/** A failed bus-data call; the message is the error code ("2004" when the server can't be read). */
public class ApiException extends Exception {
	public ApiException(String code) {
		super(code);
	}
}
