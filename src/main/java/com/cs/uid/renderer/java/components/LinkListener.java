/*
 * Receives the LinkComponent whose link was clicked, found among its ancestors.
 */
package com.cs.uid.renderer.java.components;

public interface LinkListener
{
    public void pressed(LinkComponent linkComponent);
}
