package com.cs.ui.formattedEdit.maskField;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Mask macro characters: each stands for one slot whose character must match
 * the macro's regular expression; an empty slot shows the placeholder.
 */
public class MaskMacros {
	HashMap patterns=new HashMap();
	HashMap placeholders=new HashMap();

	public MaskMacros() {
	}

	public void addMacro(char macro,String regex,char placeholder)
	{
		patterns.put(Character.valueOf(macro),Pattern.compile(regex));
		placeholders.put(Character.valueOf(macro),Character.valueOf(placeholder));
	}

	public boolean isMacro(char c)
	{
		return patterns.containsKey(Character.valueOf(c));
	}

	public Pattern getPattern(char macro)
	{
		return (Pattern)patterns.get(Character.valueOf(macro));
	}

	public char getPlaceholder(char macro)
	{
		return ((Character)placeholders.get(Character.valueOf(macro))).charValue();
	}
}
