package com.cs.ui;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node of a file or a directory. The children of a directory are
 * read when the node is first expanded.
 */
public class FileNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 1L;
	private boolean explored = false;

    /**
     * Constructor for FileNode.
     * @param file the file or directory of this node
     */
    public FileNode(File file)
    {
        setUserObject(file);
    }

    public boolean isLeaf()
    {
        return !isDirectory();
    }

    private File getFile()
    {
        return (File)getUserObject();
    }

    private boolean isDirectory()
    {
        return getFile().isDirectory();
    }

    public boolean isExplored()
    {
        return explored;
    }

    public String toString()
    {
        File f = getFile();
        String name = f.getName();
        return name.length() == 0 ? f.getPath() : name;
    }

    /**
     * Adds a child node for each file of the directory, directories first.
     */
    public void explore()
    {
        if (!isDirectory()) return;
        explored = true;
        File[] children = getFile().listFiles();
        if (children == null) return;
        Arrays.sort(children, new Comparator() {
            public int compare(Object o1, Object o2) {
                File f1 = (File)o1, f2 = (File)o2;
                if (f1.isDirectory() != f2.isDirectory())
                    return f1.isDirectory() ? -1 : 1;
                return f1.getName().compareToIgnoreCase(f2.getName());
            }
        });
        for (int i = 0; i < children.length; i++)
            add(new FileNode(children[i]));
    }

    /**
     * Reads the children of the directory again.
     */
    public void refresh()
    {
        removeAllChildren();
        explored = false;
        explore();
    }
}
