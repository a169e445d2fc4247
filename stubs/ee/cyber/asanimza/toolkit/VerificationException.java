/*
 * Stand-in for the ASAN Imza MIS toolkit (ee.cyber.asanimza.toolkit), an outside signing-service client that
 * cannot be had. No network: the signing certificates are those of the trust store the client is given, the
 * verification code is computed from the data, every request is reported signed, and a container holds the
 * files and the certificate but no signature.
 */
package ee.cyber.asanimza.toolkit;

public class VerificationException extends Exception {
	private final int code;

	VerificationException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
