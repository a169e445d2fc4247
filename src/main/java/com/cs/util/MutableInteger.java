package com.cs.util;

/**
 * An int holder whose value can be changed, e.g. as a counter kept in a map.
 */
public class MutableInteger {
	private int value;

	public MutableInteger(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
