/*
 * Tests generating wrapper classes from UI definition XML. It covers the command-line entry point
 * that writes source and class files, the ordering of parts by tabOrder, and the classes generated
 * for a frame that uses a bean. Those classes are checked by reflection and by running their
 * script. BeanGenerator's static work paths are captured for each test and restored after it, so a
 * test that changes them cannot affect the next.
 */
package com.cs.uid.renderer.java.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cs.uid.IUIDefinition;
import com.cs.uid.UIDefinition;
import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.FrameWrapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BeanGeneratorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Captured per test, since JUnit builds a new instance of this class for each test method.
	 */
	String srcPath = BeanGenerator.TEMP_SRC_PATH;
	String classesPath = BeanGenerator.TEMP_CLASSES_PATH;

	@After
	public void restoreWorkDir() {
		BeanGenerator.TEMP_SRC_PATH = srcPath;
		BeanGenerator.TEMP_CLASSES_PATH = classesPath;
	}

	/**
	 * pbFire has tabOrder 1 and edText 2, so pbFire comes first in focus order. A click fires the
	 * user event done, the only event beanInfo declares; caption maps to edText's text and count
	 * maps to nothing.
	 */
	static final String PANEL = "<ui xmlns='http://www.uidl.example'><interface>"
			+ "<structure><part id='panel'><part id='edText'/><part id='pbFire'/></part></structure>"
			+ "<part_definitions><Bean defines='panel' bounds='0,0,200,60'>"
			+ "<Edit defines='edText' bounds='5,5,100,20' tabOrder='2'/>"
			+ "<Button defines='pbFire' bounds='110,5,80,20' text='fire' tabOrder='1'/>"
			+ "</Bean></part_definitions>"
			+ "<behavior><events><ButtonEvents for='pbFire' clicked='pbFire_clicked'/></events>"
			+ "<script><![CDATA[function pbFire_clicked(e) { fireUserEvent('done'); }]]></script></behavior>"
			+ "</interface><beanInfo><prop name='caption' type='string' mapsTo='edText.text'/>"
			+ "<prop name='count' type='int'/><fires name='done'/></beanInfo></ui>";

	/**
	 * Sets sub's caption to hello. sub_done writes the event name and sub's caption into
	 * lblResult, giving done:hello.
	 */
	static final String MAIN = "<ui xmlns='http://www.uidl.example'><interface>"
			+ "<structure><part id='main'><part id='sub'/><part id='lblResult'/></part></structure>"
			+ "<part_definitions><Frame defines='main' title='Main' size='300,200'>"
			+ "<useBean defines='sub' uri='Panel.xml'><beanproperty name='caption'>hello</beanproperty>"
			+ "<beanproperty name='bounds'>0,0,200,60</beanproperty></useBean>"
			+ "<Label defines='lblResult' bounds='0,70,200,20'/>"
			+ "</Frame></part_definitions>"
			+ "<behavior><events><beanEvents for='sub' done='sub_done'/></events>"
			+ "<script><![CDATA[function sub_done(e) { lblResult.text = e.getName() + ':' + sub.caption; }]]>"
			+ "</script></behavior></interface></ui>";

	// BeanGenerator <ui xml> <outDir> writes the source and compiles the class
	@Test
	public void mainWritesAndCompilesTheClass() throws Exception {
		File xml = new File(getClass().getResource("/samples/hello.xml").toURI());
		File out = tmp.newFolder("out");
		BeanGenerator.main(new String[] { xml.getPath(), out.getPath() });
		// The generated files are expected under out/src and out/classes, in folders named after
		// UIBeanClassCache.beanPackage with dots turned into separators, as hello.java and
		// hello.class.
		String pkg = UIBeanClassCache.beanPackage.replace('.', File.separatorChar);
		assertTrue(new File(new File(out, "src" + File.separator + pkg), "hello.java").isFile());
		assertTrue(new File(new File(out, "classes" + File.separator + pkg), "hello.class").isFile());
	}

	// parts with a tabOrder above 0 in tab order, equal ones by id (none dropped)
	@Test
	public void tabOrderedParts() throws Exception {
		// The tab orders are c=2, b=1, a=1, z=0 and n='x'. Only the three numbers above 0 count,
		// and the tie between a and b goes by id, giving a, b, c.
		String ui = "<ui xmlns='http://www.uidl.example'><interface><structure><part id='root'>"
				+ "<part id='c'/><part id='b'/><part id='a'/><part id='z'/><part id='n'/></part></structure>"
				+ "<part_definitions><Bean defines='root'><Edit defines='c' tabOrder='2'/><Edit defines='b' tabOrder='1'/>"
				+ "<Edit defines='a' tabOrder='1'/><Edit defines='z' tabOrder='0'/><Edit defines='n' tabOrder='x'/>"
				+ "</Bean></part_definitions></interface></ui>";
		IUIDefinition uid = UIDefinition.newUID();
		uid.read(new ByteArrayInputStream(ui.getBytes("UTF-8")));
		BeanGenerator bg = new BeanGenerator("", "root", uid, "file:/root.xml");
		assertEquals(3, bg.getTabOrderedComponentCount());
		assertEquals("a", bg.getTabOrderedComponentName(0));
		assertEquals("b", bg.getTabOrderedComponentName(1));
		assertEquals("c", bg.getTabOrderedComponentName(2));
	}

	// the generated classes of a frame and the bean it uses: parts, bean properties, events, tab order, script
	@Test
	public void generatedClassesFollowTheUIDefinition() throws Exception {
		Files.write(new File(tmp.getRoot(), "Panel.xml").toPath(), PANEL.getBytes("UTF-8"));
		File main = new File(tmp.getRoot(), "Main.xml");
		Files.write(main.toPath(), MAIN.getBytes("UTF-8"));

		final FrameWrapper fw = ComponentWrapper.newFrame(main.getPath());
		try {
			assertEquals("main", fw.getClass().getSimpleName());
			Field[] fs = fw.getClass().getDeclaredFields();
			int parts = 0;
			// Only instance fields count. Each must hold a wrapper, and there are two, sub and
			// lblResult, one for each child of main.
			for (int i = 0; i < fs.length; i++) {
				if (!Modifier.isStatic(fs[i].getModifiers())) {
					assertTrue(fs[i].get(fw) instanceof ComponentWrapper);
					parts++;
				}
			}
			assertEquals(2, parts);

			final BeanWrapper sub = (BeanWrapper) fw.getClass().getField("sub").get(fw);
			assertEquals("panel", sub.getClass().getSimpleName()); // bean: URI resolved beside Main.xml
			final ComponentWrapper edText = (ComponentWrapper) sub.getClass().getField("edText").get(sub);
			final ComponentWrapper pbFire = (ComponentWrapper) sub.getClass().getField("pbFire").get(sub);
			// controls lists pbFire before edText, following tabOrder 1 then 2 rather than the
			// order in structure.
			assertEquals(Arrays.asList(pbFire, edText), sub.getFocusControlPolicy().controls);

			// The click runs pbFire_clicked, which fires done. The frame's beanEvents maps done to
			// sub_done, which sets the label.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					((JButton) pbFire.getComponent()).doClick();
				}
			});
			JLabel result = (JLabel) ((ComponentWrapper) fw.getClass().getField("lblResult").get(fw)).getComponent();
			assertEquals("done:hello", result.getText());

			// count has no mapsTo, yet the bean's script sees it as a variable; the script returns
			// a Number, so it is compared as the double 3.0.
			sub.setProperty("count", Integer.valueOf(3));
			assertEquals(3.0, ((Number) sub.executeScript("count + 0")).doubleValue(), 0);

			try {
				// other is not listed in fires, so firing it must throw.
				sub.fireUserEvent("other");
				fail("an event the bean does not fire");
			} catch (RuntimeException ex) {
			}
		} finally {
			((JFrame) fw.getComponent()).dispose();
		}
	}
}
