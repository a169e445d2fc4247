/*
 * Copies a sample UI definition and a minimal VergiKodlar.xml into an input folder and runs
 * `BeyDefJARiHazirla` in a separate JVM. It then checks that beydef.jar holds hello.class among
 * exactly two entries, and that no classes or src folder is left in the output.
 */
package az.com.cybernet.avis.ebyn.bdp.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BeyDefJARiHazirlaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void uiDefinitionsBecomeBeydefJar() throws Exception {
		File in = tmp.newFolder("in"), out = tmp.newFolder("out");
		InputStream xml = getClass().getResourceAsStream("/samples/hello.xml");
		Files.copy(xml, new File(in, "hello.xml").toPath());
		// This file holds only a CDATA section with a single space.
		Files.write(new File(in, "VergiKodlar.xml").toPath(), "<x><![CDATA[ ]]></x>".getBytes("UTF-8"));

		// its own JVM: the bean generator keeps its work folder for the whole process
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), BeyDefJARiHazirla.class.getName(), in.getPath(), out.getPath());
		// The child's output and errors appear in the test's own console.
		pb.inheritIO();
		assertEquals(0, pb.start().waitFor());

		ZipFile jar = new ZipFile(new File(out, "beydef.jar"));
		assertNotNull(jar.getEntry("hello.class"));
		assertEquals(2, jar.size());
		jar.close();
		// The intermediate classes and src folders must be gone once the jar is built.
		assertFalse(new File(out, "classes").exists());
		assertFalse(new File(out, "src").exists());
	}
}
