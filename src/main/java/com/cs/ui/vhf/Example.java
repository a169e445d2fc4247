/*
 * Runs a fixed sequence of demonstrations against a remote signing service through MisServices and
 * one shared MisClient: authenticating a user, signing a hash, signing a file into a container,
 * adding a second signer's signature, reading certificates and data files from the saved
 * container, reloading it from bytes, verifying it, and signing two files at once. main starts the
 * client, loads the configuration, runs each step in order and then stops the client. Steps pass
 * data to each other only through files on disk: file2.adoc is written by testSignFile and read by
 * the next two steps, and file3.adoc is written by those steps and read by the later ones, so
 * reordering breaks them. Each remote operation starts a request, polls its status every two
 * seconds while it stays OUTSTANDING_TRANSACTION, gives up after two minutes and then branches on
 * the last status.
 */
package com.cs.ui.vhf;

import ee.cyber.asanimza.toolkit.AuthenticateResponse;
import ee.cyber.asanimza.toolkit.AuthenticateStatusResponse;
import ee.cyber.asanimza.toolkit.DataFile;
import ee.cyber.asanimza.toolkit.DataFileDescription;
import ee.cyber.asanimza.toolkit.DefaultMisClient;
import ee.cyber.asanimza.toolkit.FileSignature;
import ee.cyber.asanimza.toolkit.MisClient;
import ee.cyber.asanimza.toolkit.MisServiceException;
import ee.cyber.asanimza.toolkit.MisServices;
import ee.cyber.asanimza.toolkit.SignFileResponse;
import ee.cyber.asanimza.toolkit.SignFileStatusResponse;
import ee.cyber.asanimza.toolkit.SignResponse;
import ee.cyber.asanimza.toolkit.SignStatusResponse;
import ee.cyber.asanimza.toolkit.SignedContainer;
import ee.cyber.asanimza.toolkit.VerificationException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Example {
    /**
     * The first signer's phone number and user id, used by every signing step except
     * testAddSignature.
     */
    private static final String PHONE_NUMBER = "+994000000001";
    private static final String USER_ID = "ABC1234";
    private static final String SERVICE_NAME = "DemoService";
    /**
     * The service endpoint, passed to DefaultMisClient in main together with the trust store file
     * and its password.
     */
    private static final String MIS_SERVICE_URL = "https://mis-live.asanimza.az/serviceprovider";
    /**
     * Loaded by MisServices.initConf in main before any service call is made.
     */
    private static final String CONF_FILE = "misservices.cfg.prod";
    private static final String LANGUAGE = "eng";
    private static final String MESSAGE_TO_DISPLAY = "testing";
    private static final String TRUST_STORE_FILENAME = "mytruststore.pem";
    private static final char[] TRUST_STORE_PASSWORD = "password".toCharArray();
    private static final String DATA_TO_SIGN = "data to sign";
    /**
     * The second signer, used only by testAddSignature to add a signature to a container that the
     * first signer already signed.
     */
    private static final String PHONE_NUMBER2 = "+372000000002";
    private static final String USER_ID2 = "111111";

    /**
     * Reports the outcome on stdout or stderr instead of throwing; only a MisServiceException from
     * the service calls leaves this method.
     */
    public static void testAuth(MisClient client) throws MisServiceException {
        AuthenticateResponse authResponse = MisServices.authenticate(
                PHONE_NUMBER, USER_ID, LANGUAGE, SERVICE_NAME, MESSAGE_TO_DISPLAY, client);

        // Before polling trying to wait the guaranteed time until getAuthenticateStatus returns the actual status
        try {
            // An interrupt is swallowed, so the wait just ends early and the thread's interrupted
            // flag stays cleared.
            Thread.sleep(10 * 1000L);
        } catch (InterruptedException e) {
        }

        // The two-minute limit (2 * 60 * 1000 = 120000 ms) is counted from after the initial
        // ten-second wait, so the whole method can take about 130 seconds plus call time.
        long start = System.currentTimeMillis();
        long timeout = 2 * 60 * 1000;
        // Seeded with the pending status so the loop always polls at least once.
        String status = "OUTSTANDING_TRANSACTION";
        while ("OUTSTANDING_TRANSACTION".equals(status)) {
            // The limit is checked only before each poll, so a poll that begins at 119.9 s still
            // runs and is followed by one more 2 s sleep before the loop breaks.
            if (System.currentTimeMillis() - start > timeout) {
                break;
            }
            AuthenticateStatusResponse statusResponse = MisServices.getAuthenticateStatus(authResponse, client);
            status = statusResponse.getStatus();
            // Sleeps only while the request is still pending, so a final status ends the loop
            // without delay.
            if ("OUTSTANDING_TRANSACTION".equals(status)) {
                try {
                    Thread.sleep(2 * 1000L);
                } catch (InterruptedException e) {
                }
            }
        }

        if ("USER_AUTHENTICATED".equals(status)) {
            System.out.println("Successfully authenticated");
        } else if ("OUTSTANDING_TRANSACTION".equals(status)) {
            System.err.println("Timeout occurred");
        } else {
            System.err.println("Error: " + status);
        }
    }

    public static void testSign(MisClient client) throws MisServiceException {
        // Maps a certificate identifier to its certificate; an empty map means the user has no
        // usable signing certificate.
        Map<String, X509Certificate> certs = MisServices.getSigningCertificates(PHONE_NUMBER, USER_ID, client);

        if (certs.isEmpty()) {
            System.err.println("No valid signing certificates");
            return;
        }

        // Takes whichever entry the map's iteration yields first, so with several certificates the
        // choice depends on the map implementation.
        Map.Entry<String, X509Certificate> entry = certs.entrySet().iterator().next();
        X509Certificate cert = entry.getValue();
        String certIdentifier = entry.getKey();

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();  //Should never happen
            return;
        }
        // getBytes() with no charset uses the platform default encoding, so the hash depends on
        // that setting for non-ASCII text.
        md.update(DATA_TO_SIGN.getBytes());
        byte[] hash = md.digest();

        // Only the 32-byte digest is sent, and certIdentifier selects which of the user's
        // certificates is used for signing.
        SignResponse signResponse = MisServices.sign(
                PHONE_NUMBER, USER_ID, LANGUAGE, SERVICE_NAME, MESSAGE_TO_DISPLAY, hash, certIdentifier, client);

        // Before polling trying to wait the guaranteed time until getSignStatus returns the actual status
        try {
            Thread.sleep(10 * 1000L);
        } catch (InterruptedException e) {
        }

        long start = System.currentTimeMillis();
        long timeout = 2 * 60 * 1000;
        String status = "OUTSTANDING_TRANSACTION";
        while ("OUTSTANDING_TRANSACTION".equals(status)) {
            if (System.currentTimeMillis() - start > timeout) {
                break;
            }
            // The chosen certificate is passed along with the response on every status poll.
            SignStatusResponse statusResponse = MisServices.getSignStatus(signResponse, cert, client);
            status = statusResponse.getStatus();
            if ("OUTSTANDING_TRANSACTION".equals(status)) {
                try {
                    Thread.sleep(2 * 1000L);
                } catch (InterruptedException e) {
                }
            }
        }

        if ("SIGNATURE_CREATED".equals(status)) {
            System.out.println("Successfully signed");
        } else if ("OUTSTANDING_TRANSACTION".equals(status)) {
            System.err.println("Timeout occurred");
        } else {
            System.err.println("Error: " + status);
        }
    }

    /**
     * Unlike testAuth and testSign it starts polling at once with no initial wait, and it throws
     * on error or timeout so the caller gets either a container or an exception.
     */
    private static SignedContainer createSignedContainer(MisClient client) throws Exception {
        Map<String, X509Certificate> certs = MisServices.getSigningCertificates(PHONE_NUMBER, USER_ID, client);

        if (certs.isEmpty()) {
            throw new Exception("No valid signing certificates");
        }

        Map.Entry<String, X509Certificate> entry = certs.entrySet().iterator().next();
        String certIdentifier = entry.getKey();
        X509Certificate cert = entry.getValue();

        // The file name and MIME type describe the single data file to be signed and placed in the
        // container.
        SignFileResponse signResponse = MisServices.signFile("file.txt", "text/plain", PHONE_NUMBER, USER_ID, LANGUAGE,
                SERVICE_NAME, MESSAGE_TO_DISPLAY, cert, certIdentifier, client);

        long start = System.currentTimeMillis();
        long timeout = 2 * 60 * 1000;
        String status = "OUTSTANDING_TRANSACTION";
        // Stays null only until the first poll; because the loop always runs once, it is set by
        // the time a status is checked below.
        SignFileStatusResponse statusResponse = null;
        while ("OUTSTANDING_TRANSACTION".equals(status)) {
            if (System.currentTimeMillis() - start > timeout) {
                break;
            }
            statusResponse = MisServices.getSignFileStatus(signResponse, cert, client);
            status = statusResponse.getStatus();
            if ("OUTSTANDING_TRANSACTION".equals(status)) {
                try {
                    Thread.sleep(2 * 1000L);
                } catch (InterruptedException e) {
                }
            }
        }

        if ("SIGNATURE_CREATED".equals(status)) {
            System.out.println("Successfully signed");
            // The signed container comes from the final status response, not from the initial
            // signFile response.
            SignedContainer signedFile = statusResponse.getSignedContainer();
            return signedFile;
        } else if ("OUTSTANDING_TRANSACTION".equals(status)) {
            throw new Exception("Timeout occurred");
        } else {
            throw new Exception("Error: " + status);
        }
    }

    /**
     * The container is saved as file2.adoc, which testReadContainer and testAddSignature later
     * load.
     */
    public static void testSignFile(MisClient client) throws Exception {
        SignedContainer signedFile = createSignedContainer(client);
        FileOutputStream stream = new FileOutputStream(new File("file2.adoc"));
        signedFile.writeToStream(stream);
        stream.close();
    }

    /**
     * Loads file2.adoc and writes it back out unchanged as file3.adoc, showing that a saved
     * container can be reopened and serialized again.
     */
    public static void testReadContainer() throws Exception {
        SignedContainer signedFile = SignedContainer.loadFromFile("file2.adoc");
        FileOutputStream stream = new FileOutputStream(new File("file3.adoc"));
        signedFile.writeToStream(stream);
        stream.close();
    }

    public static void testAddSignature(MisClient client) throws Exception {
        // Reopens the container that testSignFile saved, so this step fails if that step did not
        // run first.
        SignedContainer container = SignedContainer.loadFromFile("file2.adoc");

        Map<String, X509Certificate> certs = MisServices.getSigningCertificates(PHONE_NUMBER2, USER_ID2, client);

        if (certs.isEmpty()) {
            throw new Exception("No valid signing certificates");
        }

        Map.Entry<String, X509Certificate> entry = certs.entrySet().iterator().next();
        String certIdentifier = entry.getKey();
        X509Certificate cert = entry.getValue();

        // The existing container is passed in so the second signer's signature is attached to it
        // rather than to a new container.
        SignFileResponse signResponse = MisServices.addSignature(PHONE_NUMBER2, USER_ID2, LANGUAGE,
                SERVICE_NAME, MESSAGE_TO_DISPLAY, cert, certIdentifier, client, container);

        long start = System.currentTimeMillis();
        long timeout = 2 * 60 * 1000;
        String status = "OUTSTANDING_TRANSACTION";
        SignFileStatusResponse statusResponse = null;
        while ("OUTSTANDING_TRANSACTION".equals(status)) {
            if (System.currentTimeMillis() - start > timeout) {
                break;
            }
            statusResponse = MisServices.getSignFileStatus(signResponse, cert, client);
            status = statusResponse.getStatus();
            if ("OUTSTANDING_TRANSACTION".equals(status)) {
                try {
                    Thread.sleep(2 * 1000L);
                } catch (InterruptedException e) {
                }
            }
        }

        if ("SIGNATURE_CREATED".equals(status)) {
            System.out.println("Successfully signed");
            // Writes the loaded container object, not one from the status response, and overwrites
            // the file3.adoc that testReadContainer produced.
            File file = new File("file3.adoc");
            container.writeToFile(file);
        } else if ("OUTSTANDING_TRANSACTION".equals(status)) {
            throw new Exception("Timeout occurred");
        } else {
            throw new Exception("Error: " + status);
        }
    }

    /**
     * For each signature in file3.adoc, prints the subject names of the signer's certificate, its
     * CA certificate, the OCSP responder's certificate and the responder's CA certificate.
     */
    public static void testGetCerts() throws MisServiceException {
        SignedContainer signedFile = SignedContainer.loadFromFile("file3.adoc");
        List<FileSignature> signatures = signedFile.getSignatures();
        System.out.println("Got " + signatures.size() + " signatures");
        for (FileSignature signature : signatures) {
            X509Certificate signersCert = signature.getSignersCertificate();
            X509Certificate caCert = signature.getCaCertificate();
            X509Certificate respondersCert = signature.getRespondersCertificate();
            X509Certificate respondersCaCert = signature.getRespondersCACertificate();
            System.out.println("signer's cert: " + signersCert.getSubjectDN().getName());
            System.out.println("CA cert: " + caCert.getSubjectDN().getName());
            System.out.println("OCSP responder's cert: " + respondersCert.getSubjectDN().getName());
            System.out.println("OCSP responder's CA cert: " + respondersCaCert.getSubjectDN().getName());
            System.out.println();
        }
    }

    private static void testGetDataFiles() throws Exception {
        SignedContainer signedFile = SignedContainer.loadFromFile("file3.adoc");
        List<DataFile> dataFiles = signedFile.getDataFiles();
        System.out.println("Got " + dataFiles.size() + " data files");
        for (DataFile dataFile : dataFiles) {
            // Each file body is decoded as UTF-8 for printing, together with its MIME type and
            // file name.
            System.out.println("Got data: " + new String(dataFile.getBody(), "UTF-8") +
                    ", mimeType = " + dataFile.getMimeType() +
                    ", fileName = " + dataFile.getFileName());
        }
    }

    /**
     * Reads file3.adoc into memory in 1024-byte chunks, loads it from the bytes, writes it to a
     * new byte array and loads that again, so a full load-write-load cycle succeeds without
     * touching disk.
     */
    private static void testLoadContainerFromBytesArray() throws Exception {
        InputStream in = new FileInputStream(new File("file3.adoc"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = 0;
        // read returns -1 at end of file, which ends the loop; with a non-empty buffer it never
        // returns 0.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
        byte[] bytes = out.toByteArray();

        SignedContainer container = SignedContainer.loadFromBytesArray(bytes);

        // Declared as OutputStream for writeToStream, so the cast below is needed to get the
        // written bytes back.
        OutputStream outStream = new ByteArrayOutputStream();
        container.writeToStream(outStream);
        outStream.close();
        bytes = ((ByteArrayOutputStream) outStream).toByteArray();

        // The reloaded container is not used further; the step succeeds if loading throws nothing.
        container = SignedContainer.loadFromBytesArray(bytes);
        System.out.println("Successfully loaded from bytes array");
    }

    /**
     * For each signature, prints how many certificates it carries and then the subject name of
     * each one.
     */
    private static void printSignatures(SignedContainer signedFile) {
        List<FileSignature> signatures = signedFile.getSignatures();
        System.out.println("Got " + signatures.size() + " signatures");
        for (FileSignature signature : signatures) {
            List<X509Certificate> certs2 = signature.getAllCertificates();
            System.out.println("Got " + certs2.size() + " certs");
            for (X509Certificate cert2 : certs2) {
                System.out.println(cert2.getSubjectDN().getName());
            }
        }
    }

    private static void testValidateContainer() throws Exception {
        SignedContainer signedFile = SignedContainer.loadFromFile("file3.adoc");
        // Returns every verification problem found; an empty list means the container verified.
        List<VerificationException> errors = signedFile.verifyContainer();
        if (errors.size() != 0) {
            for (VerificationException e : errors) {
                System.out.println("Got validation exception with code: " + e.getCode() + " and message: " + e.getMessage());
            }
        } else {
            System.out.println("Container successfully verified");
        }
    }

    /**
     * Signs two data files with one signature from the first signer, saves the result as
     * file4.adoc and then verifies it.
     */
    private static void testSignMultipleFiles(MisClient client) throws Exception {
        Map<String, X509Certificate> certs = MisServices.getSigningCertificates(PHONE_NUMBER, USER_ID, client);

        if (certs.isEmpty()) {
            throw new Exception("No valid signing certificates");
        }

        Map.Entry<String, X509Certificate> entry = certs.entrySet().iterator().next();
        String certIdentifier = entry.getKey();
        X509Certificate cert = entry.getValue();

        List<DataFileDescription> fileDescriptions = new ArrayList<DataFileDescription>();
        fileDescriptions.add(new DataFileDescription("file.txt", "text/plain"));
        fileDescriptions.add(new DataFileDescription("file2.txt", "text/plain"));

        // Both file descriptions go into a single request, so one confirmation by the user covers
        // both files.
        SignFileResponse signResponse = MisServices.signFiles(fileDescriptions, PHONE_NUMBER, USER_ID, LANGUAGE,
                SERVICE_NAME, MESSAGE_TO_DISPLAY, cert, certIdentifier, client);

        long start = System.currentTimeMillis();
        long timeout = 2 * 60 * 1000;
        String status = "OUTSTANDING_TRANSACTION";
        SignFileStatusResponse statusResponse = null;
        while ("OUTSTANDING_TRANSACTION".equals(status)) {
            if (System.currentTimeMillis() - start > timeout) {
                break;
            }
            statusResponse = MisServices.getSignFileStatus(signResponse, cert, client);
            status = statusResponse.getStatus();
            if ("OUTSTANDING_TRANSACTION".equals(status)) {
                try {
                    Thread.sleep(2 * 1000L);
                } catch (InterruptedException e) {
                }
            }
        }

        if ("SIGNATURE_CREATED".equals(status)) {
            System.out.println("Successfully signed multiple files");
            SignedContainer signedFile = statusResponse.getSignedContainer();
            // The file is written before verification, so file4.adoc exists even when verification
            // fails below.
            signedFile.writeToFile(new File("file4.adoc"));
            List<VerificationException> errors = signedFile.verifyContainer();
            if (errors.size() == 0) {
                System.out.println("Container with multiple files verified successfully");
                return;
            }

            for (VerificationException e : errors) {
                System.out.println("Got validation exception with code: " + e.getCode() + " and message: " + e.getMessage());
            }
            // Every verification error is printed before this exception, so the output shows why
            // verification failed.
            throw new Exception("Verification of container with multiple files failed");
        } else if ("OUTSTANDING_TRANSACTION".equals(status)) {
            throw new Exception("Timeout occurred");
        } else {
            throw new Exception("Error: " + status);
        }
    }

    public static void main(String[] args) {
        try {
            // The client must be started before any service call and is shared by all the remote
            // steps below.
            MisClient client = new DefaultMisClient(MIS_SERVICE_URL, TRUST_STORE_FILENAME, TRUST_STORE_PASSWORD, 500); //create an instance of MisClient
            client.start();

            MisServices.initConf(CONF_FILE); //initialize MIS Services

            // Steps run in this order because the later container steps read the files that the
            // earlier ones write.
            testAuth(client); //authenticate user and check authentication status

            testSign(client); //sign a hash and check signing status

            testSignFile(client); //sign a file and check signing status

            testReadContainer(); //read a signed container

            testAddSignature(client); //add user's signature to existing container

            testGetCerts(); //get signers', CA and OCSP responders' certificates from container

            testGetDataFiles(); //get container's enclosed files

            testLoadContainerFromBytesArray(); //load container from byte array

            testValidateContainer(); //validate container

            testSignMultipleFiles(client); //add multiple files to container and sign them

            // Reached only when every step succeeds.
            client.stop(); //stop MisClient
        } catch (Exception e) {
            // Any exception ends the run, skipping the remaining steps and the client stop.
            e.printStackTrace();
        }
    }
}
