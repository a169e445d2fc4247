/*
 * Checks how UIBeanClassCache.getClass finds a UI definition and caches its generated class.
 * Relative names resolve against the URL of the script environment pushed on ScriptRunTime, and
 * absolute paths are read directly. A class is generated again from a changed file only while
 * checkForModification is set. The static flag is saved per test and restored after it.
 */
package com.cs.uid.renderer.java.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.cs.uid.renderer.java.components.BeanWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UIBeanClassCacheTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	boolean check = UIBeanClassCache.checkForModification;

	@After
	public void restore() {
		UIBeanClassCache.checkForModification = check;
	}

	/**
	 * Writes a one-part dialog definition whose title is the given text, so getTitle tells which
	 * version of the file a class was built from.
	 */
	static File write(File f, String title) throws Exception {
		String ui = "<ui xmlns='http://www.uidl.example'><interface><structure><part id='dlg'/></structure>"
				+ "<part_definitions><Dialog defines='dlg' title='" + title + "'/></part_definitions></interface></ui>";
		Files.write(f.toPath(), ui.getBytes("UTF-8"));
		return f;
	}

	/**
	 * The tests call init on each new instance before reading values such as getTitle.
	 */
	static Object init(Class c) throws Exception {
		Object o = c.newInstance();
		c.getMethod("init").invoke(o);
		return o;
	}

	@Test
	public void relativeURIsResolveAgainstTheCurrentScriptEnvironment() throws Exception {
		File dir = tmp.newFolder("ui dir");
		File f = write(new File(dir, "Rel.xml"), "rel");
		BeanWrapper se = new BeanWrapper();
		se.setURL(new URL("file:///" + dir.getAbsolutePath())); // the working folder, as the apps push it
		// Every pushSE is matched by popSE in finally, so later lookups do not resolve against
		// this folder.
		ScriptRunTime.pushSE(se);
		try {
			Class c = UIBeanClassCache.getClass("Rel.xml");
			assertEquals("rel", c.getMethod("getTitle").invoke(init(c)));
			// Loading by absolute path gives the class cached for this file. With the environment
			// URL now a file inside dir, Rel.xml resolves to that same file and returns the same
			// class.
			c = UIBeanClassCache.getClass(f.getAbsolutePath());
			se.setURL(new File(dir, "Other.xml").toURI().toURL()); // a UI file: its siblings
			assertSame(c, UIBeanClassCache.getClass("Rel.xml"));
		} finally {
			ScriptRunTime.popSE();
		}
		try {
			// A path to a file that does not exist must surface as FileNotFoundException.
			UIBeanClassCache.getClass(new File(dir, "Missing.xml").getPath());
			fail("missing UI definition");
		} catch (FileNotFoundException ex) {
		}
	}

	@Test
	public void aChangedDefinitionIsGeneratedAgainWhenChecked() throws Exception {
		File f = write(tmp.newFile("Changing.xml"), "first");
		Class c1 = UIBeanClassCache.getClass(f.getPath());
		assertEquals("first", c1.getMethod("getTitle").invoke(init(c1)));
		assertSame(c1, UIBeanClassCache.getClass(f.getPath()));

		// The file's time is set 2000 ms after the rewrite, so the cache sees a clearly later
		// modification time.
		write(f, "second").setLastModified(f.lastModified() + 2000);
		UIBeanClassCache.checkForModification = false;
		// With checking off, the stale class c1 keeps being returned even though the file has
		// changed.
		assertSame(c1, UIBeanClassCache.getClass(f.getPath()));
		UIBeanClassCache.checkForModification = true;
		Class c2 = UIBeanClassCache.getClass(f.getPath());
		assertNotSame(c1, c2);
		assertEquals("second", c2.getMethod("getTitle").invoke(init(c2)));
	}
}
