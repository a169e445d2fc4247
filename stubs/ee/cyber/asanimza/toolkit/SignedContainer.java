/*
 * Stand-in for the ASAN Imza MIS toolkit (ee.cyber.asanimza.toolkit), an outside signing-service client that
 * cannot be had. No network: the signing certificates are those of the trust store the client is given, the
 * verification code is computed from the data, every request is reported signed, and a container holds the
 * files and the certificate but no signature.
 */
package ee.cyber.asanimza.toolkit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A zip of the data files, META-INF/files.txt (one "name TAB mime type" line each) and the signer's certificate
 * META-INF/certificate.cer. It holds no signature.
 */
public class SignedContainer {
	private static final String FILES = "META-INF/files.txt";
	private static final String CERT = "META-INF/certificate.cer";

	private final List<DataFile> dataFiles;
	private final X509Certificate certificate;

	SignedContainer(List<DataFile> dataFiles, X509Certificate certificate) {
		this.dataFiles = dataFiles;
		this.certificate = certificate;
	}

	public static SignedContainer loadFromFile(String file) throws MisServiceException {
		try {
			return loadFromBytesArray(Files.readAllBytes(new File(file).toPath()));
		} catch (IOException e) {
			throw new MisServiceException("Container " + file + " can not be read", e);
		}
	}

	public static SignedContainer loadFromBytesArray(byte[] bytes) throws MisServiceException {
		try {
			Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
			ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(bytes));
			for (ZipEntry ze; (ze = zis.getNextEntry()) != null;) {
				entries.put(ze.getName(), zis.readAllBytes());
			}
			List<DataFile> files = new ArrayList<DataFile>();
			for (String line : new String(entries.get(FILES), "UTF-8").split("\n")) {
				String[] nm = line.split("\t");
				files.add(new DataFile(nm[0], nm[1], entries.get(nm[0])));
			}
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(entries.get(CERT)));
			return new SignedContainer(files, cert);
		} catch (Exception e) {
			throw new MisServiceException("Not a container: " + e, e);
		}
	}

	public void writeToStream(OutputStream os) throws IOException {
		ZipOutputStream zos = new ZipOutputStream(os);
		StringBuilder sb = new StringBuilder();
		for (DataFile f : dataFiles) {
			zos.putNextEntry(new ZipEntry(f.getFileName()));
			zos.write(f.getBody());
			sb.append(f.getFileName()).append('\t').append(f.getMimeType()).append('\n');
		}
		zos.putNextEntry(new ZipEntry(FILES));
		zos.write(sb.toString().getBytes("UTF-8"));
		zos.putNextEntry(new ZipEntry(CERT));
		try {
			zos.write(certificate.getEncoded());
		} catch (Exception e) {
			throw new IOException(e);
		}
		zos.finish();
	}

	public void writeToFile(File file) throws IOException {
		OutputStream os = new FileOutputStream(file);
		try {
			writeToStream(os);
		} finally {
			os.close();
		}
	}

	public List<DataFile> getDataFiles() {
		return dataFiles;
	}

	public List<FileSignature> getSignatures() {
		return new ArrayList<FileSignature>();
	}

	public List<VerificationException> verifyContainer() {
		List<VerificationException> l = new ArrayList<VerificationException>();
		l.add(new VerificationException(1, "The container holds no signature"));
		return l;
	}
}
