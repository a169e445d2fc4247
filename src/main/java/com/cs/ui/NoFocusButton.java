package com.cs.ui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class NoFocusButton extends JButton
{
	private static final long serialVersionUID = 1L;

	/**
     * Constructor for NoFocusButton.
     */
    public NoFocusButton()
    {
    }

    /**
     * Constructor for NoFocusButton.
     * @param a
     */
    public NoFocusButton(Action a)
    {
        super(a);
    }

    /**
     * Constructor for NoFocusButton.
     * @param i
     */
    public NoFocusButton(Icon i)
    {
        super(i);
    }

    /**
     * Constructor for NoFocusButton.
     * @param text
     */
    public NoFocusButton(String text)
    {
        super(text);
    }

    /**
     * Constructor for NoFocusButton.
     * @param text
     * @param i
     */
    public NoFocusButton(String text, Icon i)
    {
        super(text, i);
    }

    /**
     * Overriding isFocusable means setFocusable(true) has no effect. Clicks leave focus where it
     * was, and keyboard traversal skips the button.
     */
    public boolean isFocusable()
    {
        return false;
    }

}
