/*
 * Stand-in for the ASAN Imza MIS toolkit (ee.cyber.asanimza.toolkit), an outside signing-service client that
 * cannot be had. No network: the signing certificates are those of the trust store the client is given, the
 * verification code is computed from the data, every request is reported signed, and a container holds the
 * files and the certificate but no signature.
 */
package ee.cyber.asanimza.toolkit;

import java.security.cert.X509Certificate;
import java.util.List;

/** A signature of a container; the stand-in never makes one, so containers list none. */
public class FileSignature {
	private final List<X509Certificate> certificates;

	FileSignature(List<X509Certificate> certificates) {
		this.certificates = certificates;
	}

	private X509Certificate get(int i) {
		return i < certificates.size() ? certificates.get(i) : null;
	}

	public X509Certificate getSignersCertificate() {
		return get(0);
	}

	public X509Certificate getCaCertificate() {
		return get(1);
	}

	public X509Certificate getRespondersCertificate() {
		return get(2);
	}

	public X509Certificate getRespondersCACertificate() {
		return get(3);
	}

	public List<X509Certificate> getAllCertificates() {
		return certificates;
	}
}
