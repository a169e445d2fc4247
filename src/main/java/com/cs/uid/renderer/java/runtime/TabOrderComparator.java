/*
 * A comparator that reads its sort keys from each component's property set and casts both
 * arguments to IUIComponent, so it can sort only such components.
 */
package com.cs.uid.renderer.java.runtime;

import com.cs.uid.IUIComponent;
import com.cs.uid.IUIProperty;

import java.util.Comparator;

// orders parts by their "tabOrder" property, parts with the same tab order by their id
public class TabOrderComparator implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        IUIComponent c1 = (IUIComponent) o1;
        IUIComponent c2 = (IUIComponent) o2;
        int tabOrder1 = getTabOrder(c1);
        int tabOrder2 = getTabOrder(c2);
        // This compares the values instead of subtracting them, so it cannot overflow int; for
        // orders 5 and 2 it returns 1, and the part with order 2 comes first.
        if (tabOrder1 != tabOrder2)
            return tabOrder1 < tabOrder2 ? -1 : 1;
        return c1.getID().compareTo(c2.getID());
    }

    static int getTabOrder(IUIComponent c)
    {
        IUIProperty p = c.getProperties().getProperty("tabOrder");
        // A missing property, a null value, or text that is not an integer all count as order 0,
        // so such parts sort by id among those set to 0.
        if (p == null || p.getValue() == null)
            return 0;
        try
        {
            return Integer.parseInt(p.getValue());
        }
        catch (NumberFormatException ex)
        {
            return 0;
        }
    }
}
