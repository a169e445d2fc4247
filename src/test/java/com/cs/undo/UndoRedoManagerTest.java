package com.cs.undo;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UndoRedoManagerTest {

	static class Step implements IUndoableRedoableAction {
		final String name;
		final List<String> log;

		Step(String name, List<String> log) {
			this.name = name;
			this.log = log;
		}

		public String getShortDescription() {
			return name;
		}

		public String getDescription() {
			return name;
		}

		public void undo() {
			log.add("undo " + name);
		}

		public void redo() {
			log.add("redo " + name);
		}
	}

	@Test
	public void undoRedoWalkTheHistoryAndANewActionDropsTheRedoTail() {
		List<String> log = new ArrayList<String>();
		UndoRedoManager m = new UndoRedoManager();
		assertFalse(m.isUndoable());
		m.addAction(new Step("a", log));
		m.addAction(new Step("b", log));
		assertEquals("b", m.getShortUndoDescription());
		m.undo();
		assertEquals("b", m.getShortRedoDescription());
		m.undo();
		assertFalse(m.isUndoable());
		m.redo();
		assertEquals("[undo b, undo a, redo a]", log.toString());
		m.addAction(new Step("c", log));
		assertFalse(m.isRedoable());
		assertEquals("c", m.getShortUndoDescription());
		m.undo();
		assertEquals("c", m.getShortRedoDescription());
	}
}
