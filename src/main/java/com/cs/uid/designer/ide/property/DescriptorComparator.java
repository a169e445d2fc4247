/*
 * Sorts feature descriptors by name with String.compareTo, which is case-sensitive, so "Zoom"
 * comes before "alpha".
 */
package com.cs.uid.designer.ide.property;

import java.beans.FeatureDescriptor;
import java.util.Comparator;

/**
 * Orders descriptors by name
 */
public class DescriptorComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		return ((FeatureDescriptor) o1).getName().compareTo(((FeatureDescriptor) o2).getName());
	}
}
