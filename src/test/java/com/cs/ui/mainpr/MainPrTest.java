package com.cs.ui.mainpr;

import static com.cs.ui.mdi.AppJobRunner.*;
import static org.junit.Assert.*;

import com.cs.ui.mdi.MDIApp;
import com.cs.ui.vhf.MDIVHF;

import java.awt.Frame;
import java.util.function.Supplier;

import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainPrTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startsEachProgram() throws Exception {
		// Each test gets a fresh JVM; tmp becomes its user.home and holds the copy of workdir/.
		runInWorkdir(Jobs.class, tmp.getRoot());
	}

	/** Run in a copy of workdir/: the programs' mains set global state. */
	public static class Jobs {
		/** Picks the program in the launcher and presses "Giriş": the launcher goes and the program's window shows. */
		static void enter(int program, Supplier<Frame> mainWnd, String title) throws Exception {
			MainPr pr = new MainPr();
			// Two separate tasks: the second runs only after anything the click queued on the EDT,
			// so the window switch has happened.
			onEDT(() -> {
				pr.cbEHP.setSelectedIndex(program);
				find(pr, JButton.class, "Giriş >").doClick();
			});
			onEDT(() -> {
				assertFalse(pr.isDisplayable());
				assertTrue(mainWnd.get().isShowing());
				assertTrue(mainWnd.get().getTitle().startsWith(title));
			});
		}

		@Test
		public void launches() throws Exception {
			// Index 0 of cbEHP starts MDIApp, index 1 MDIVHF.
			enter(0, () -> MDIApp.getMainWnd(), "E-Bəyannamə");
			enter(1, () -> MDIVHF.getApp().getMainWnd(), "E-Faktura");
		}
	}
}
