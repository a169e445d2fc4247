/*
 * Stand-in for the ASAN Imza MIS toolkit (ee.cyber.asanimza.toolkit), an outside signing-service client that
 * cannot be had. No network: the signing certificates are those of the trust store the client is given, the
 * verification code is computed from the data, every request is reported signed, and a container holds the
 * files and the certificate but no signature.
 */
package ee.cyber.asanimza.toolkit;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultMisClient implements MisClient {
	private final String trustStore;
	private final char[] password;
	final Map<String, X509Certificate> certificates = new LinkedHashMap<String, X509Certificate>();

	public DefaultMisClient(String serviceUrl, String trustStore, char[] password, int timeout) {
		this.trustStore = trustStore;
		this.password = password;
	}

	public void start() throws MisServiceException {
		try {
			KeyStore ks = KeyStore.getInstance(new File(trustStore), password);
			for (Enumeration<String> e = ks.aliases(); e.hasMoreElements();) {
				String alias = e.nextElement();
				Certificate c = ks.getCertificate(alias);
				if (c instanceof X509Certificate) {
					certificates.put(alias, (X509Certificate) c);
				}
			}
		} catch (Exception e) {
			throw new MisServiceException("Trust store " + trustStore + " can not be read: " + e.getMessage(), e);
		}
	}

	public void stop() {
		certificates.clear();
	}
}
