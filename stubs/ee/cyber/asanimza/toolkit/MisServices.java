/*
 * Stand-in for the ASAN Imza MIS toolkit (ee.cyber.asanimza.toolkit), an outside signing-service client that
 * cannot be had. No network: the signing certificates are those of the trust store the client is given, the
 * verification code is computed from the data, every request is reported signed, and a container holds the
 * files and the certificate but no signature.
 */
package ee.cyber.asanimza.toolkit;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fakes each service call from the certificate map that DefaultMisClient.start() fills, so start()
 * must run first or every certificate check fails, and any other MisClient makes the cast throw
 * ClassCastException. Signing only checks that certId is a key of that map; file signing hashes
 * the file bodies in order with SHA-256 and turns the digest into a code from 0000 to 8191.
 */
public class MisServices {
	static String confFile;

	public static void initConf(String file) {
		confFile = file;
	}

	private static Map<String, X509Certificate> certificates(MisClient client) {
		return ((DefaultMisClient) client).certificates;
	}

	public static Map<String, X509Certificate> getSigningCertificates(String phone, String userId, MisClient client)
			throws MisServiceException {
		return new LinkedHashMap<String, X509Certificate>(certificates(client));
	}

	public static AuthenticateResponse authenticate(String phone, String userId, String language, String serviceName,
			String message, MisClient client) throws MisServiceException {
		return new AuthenticateResponse(!certificates(client).isEmpty());
	}

	public static AuthenticateStatusResponse getAuthenticateStatus(AuthenticateResponse response, MisClient client)
			throws MisServiceException {
		return new AuthenticateStatusResponse(response.known ? "USER_AUTHENTICATED" : "NO_CERTIFICATE");
	}

	public static SignResponse sign(String phone, String userId, String language, String serviceName, String message,
			byte[] hash, String certId, MisClient client) throws MisServiceException {
		checkCertificate(certId, client);
		return new SignResponse(verificationCode(hash));
	}

	public static SignStatusResponse getSignStatus(SignResponse response, X509Certificate cert, MisClient client)
			throws MisServiceException {
		return new SignStatusResponse("SIGNATURE_CREATED");
	}

	public static SignFileResponse signFile(String file, String mimeType, String phone, String userId, String language,
			String serviceName, String message, X509Certificate cert, String certId, MisClient client)
			throws MisServiceException {
		List<DataFileDescription> l = new ArrayList<DataFileDescription>();
		l.add(new DataFileDescription(file, mimeType));
		return signFiles(l, phone, userId, language, serviceName, message, cert, certId, client);
	}

	public static SignFileResponse signFiles(List<DataFileDescription> files, String phone, String userId,
			String language, String serviceName, String message, X509Certificate cert, String certId,
			MisClient client) throws MisServiceException {
		List<DataFile> dataFiles = new ArrayList<DataFile>();
		for (DataFileDescription d : files) {
			File f = new File(d.name);
			try {
				dataFiles.add(new DataFile(f.getName(), d.mimeType, Files.readAllBytes(f.toPath())));
			} catch (Exception e) {
				throw new MisServiceException("File " + d.name + " can not be read", e);
			}
		}
		return response(dataFiles, certId, client);
	}

	public static SignFileResponse addSignature(String phone, String userId, String language, String serviceName,
			String message, X509Certificate cert, String certId, MisClient client, SignedContainer container)
			throws MisServiceException {
		return response(container.getDataFiles(), certId, client);
	}

	public static SignFileStatusResponse getSignFileStatus(SignFileResponse response, X509Certificate cert,
			MisClient client) throws MisServiceException {
		return new SignFileStatusResponse("SIGNATURE_CREATED", new SignedContainer(response.files, cert));
	}

	private static SignFileResponse response(List<DataFile> files, String certId, MisClient client)
			throws MisServiceException {
		checkCertificate(certId, client);
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			for (DataFile f : files) {
				md.update(f.getBody());
			}
			return new SignFileResponse(files, verificationCode(md.digest()));
		} catch (Exception e) {
			throw new MisServiceException("Digest failed", e);
		}
	}

	private static void checkCertificate(String certId, MisClient client) throws MisServiceException {
		if (!certificates(client).containsKey(certId)) {
			throw new MisServiceException("Unknown certificate " + certId, null);
		}
	}

	/** Four digits from the first 6 bits and the last 7 bits of the hash. */
	static String verificationCode(byte[] hash) {
		int code = ((hash[0] & 0xFC) << 5) | (hash[hash.length - 1] & 0x7F);
		return String.format("%04d", code);
	}
}
