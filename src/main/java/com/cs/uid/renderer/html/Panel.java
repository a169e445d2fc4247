/*
 * Package-private class with no members.
 */
package com.cs.uid.renderer.html;

class Panel {
}
