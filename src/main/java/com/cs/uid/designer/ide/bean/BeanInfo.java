package com.cs.uid.designer.ide.bean;

import java.util.ArrayList;

import javax.swing.JOptionPane;

//-------------------------------------------------------------
// BeanInfo
//
//-------------------------------------------------------------
public class BeanInfo{

    /**
     * Holds a bean's properties, fired events and handled events as three ordered lists. List
     * position matters to the equals methods below.
     */
    private ArrayList beanProperties;
    private ArrayList beanFiredEvents;
    private ArrayList beanHandledEvents;
    int lastRowIndex = 0;

    //-----------------------------------------------------------
    public BeanInfo()
    {
        beanProperties = new ArrayList();
        beanFiredEvents = new ArrayList();
        beanHandledEvents = new ArrayList();
    }

    //-----------------------------------------------------------
    static boolean isEmptyString( String p )
    {

        // Null and whitespace-only strings both count as empty, so "  " is treated like "".
        if ( p == null ) return true;
        if ( p.trim() == null ) return true;
        if ( p.trim().equals("") ) return true;

        return false;
    }

    //-----------------------------------------------------------
    public Object clone()
    {
        // Builds new entries and copies each field, so the copy shares no entry objects with this
        // one. For properties, only name, type and mapsTo are carried over.
        BeanInfo bi = new BeanInfo();

        for ( int i = 0; i < getPropertyCount(); i++ )
        {
            BeanProperty p = bi.addNewProperty();
            p.setName( getPropertyAt( i ).getName() );
            p.setType( getPropertyAt( i ).getType() );
            p.setMapsTo( getPropertyAt( i ).getMapsTo() );
        }
        for ( int i = 0; i < getFiredEventCount(); i++ )
            bi.addNewFiredEvent().setName( getFiredEventAt( i ).getName() );
        for ( int i = 0; i < getHandledEventCount(); i++ )
        {
            HandledBeanEvent e = bi.addNewHandledEvent();
            e.setEventName( getHandledEventAt( i ).getEventName() );
            e.setHandlerName( getHandledEventAt( i ).getHandlerName() );
        }

        return bi;
    }

    //-----------------------------------------------------------
    public int getPropertyCount()
    {
        return beanProperties.size();
    }

    //-----------------------------------------------------------
    public int getFiredEventCount()
    {
        return beanFiredEvents.size();
    }

    //-----------------------------------------------------------
    public int getHandledEventCount()
    {
        return beanHandledEvents.size();
    }

    //-----------------------------------------------------------
    public BeanProperty addNewProperty()
    {
        BeanProperty p = new BeanProperty();

        beanProperties.add( p );

        return p;
    }

    //-----------------------------------------------------------
    public FiredBeanEvent addNewFiredEvent()
    {
        FiredBeanEvent e = new FiredBeanEvent();

        beanFiredEvents.add( e );

        return e;
    }

    //-----------------------------------------------------------
    public HandledBeanEvent addNewHandledEvent()
    {
        HandledBeanEvent e = new HandledBeanEvent();

        beanHandledEvents.add( e );

        return e;
    }

    //-----------------------------------------------------------
    public void removeHandledEventAt( int i )
    {
        beanHandledEvents.remove( i );
    }

    //-----------------------------------------------------------
    public void removeFiredEventAt( int i )
    {
        beanFiredEvents.remove( i );
    }

    //-----------------------------------------------------------
    public void removePropertyAt( int i )
    {
        beanProperties.remove( i );
    }

    //-----------------------------------------------------------
    public ArrayList getFiredEvents()
    {
        // These getters return the live lists, so changes made through them alter this object
        // directly.
        return beanFiredEvents;
    }

    //-----------------------------------------------------------
    public ArrayList getHandledEvents()
    {
        return beanHandledEvents;
    }

    //-----------------------------------------------------------
    public ArrayList getProperties()
    {
        return beanProperties;
    }

    //-----------------------------------------------------------
    public void setFiredEvents( ArrayList beanFiredEvents )
    {
        // The passed list is kept as is, not copied, so the empty-entry removal below also shrinks
        // the caller's list.
        this.beanFiredEvents = beanFiredEvents;
        for ( int i = 0; i < getFiredEventCount(); i++ )
        {
            if ( getFiredEventAt( i ).isEmpty() )
            {
                // Stepping i back revisits the index the next entry has just moved into. With [a,
                // empty, empty, b], removing at 1 shifts the second empty to 1, and that index is
                // then checked again.
                removeFiredEventAt( i-- );
            }
        }

    }

    //-----------------------------------------------------------
    public boolean setHandledEvents( ArrayList beanHandledEvents )
    {
        // The whole list is validated before anything is stored, so a rejected list leaves the
        // current handled events unchanged.
        for ( int i = 0; i < beanHandledEvents.size(); i++ )
        {

            // Only rows with an event name need a handler name. Rows whose event name is blank
            // pass this check.
            if ( !isEmptyString( ((HandledBeanEvent)beanHandledEvents.get( i ) ).getEventName() ) )
                if ( isEmptyString( ( ( HandledBeanEvent ) beanHandledEvents.get( i ) ).getHandlerName() ) )
                {
                    JOptionPane.showMessageDialog( null, "Handler name cannot be empty!", "Error", JOptionPane.ERROR_MESSAGE );
                    return false;
                }
        }
        // The passed list is adopted without copying, so the removals below also change the
        // caller's list.
        this.beanHandledEvents = beanHandledEvents;
        for ( int i = 0; i < getHandledEventCount(); i++ )
        {
            if ( getHandledEventAt( i ).isEmpty() )
            {
                removeHandledEventAt( i-- );
            }
        }
        return true;

    }

    //-----------------------------------------------------------
    public boolean setProperties( ArrayList beanProps )
    {

        // A named property must have a type. At the first one without, an error dialog is shown
        // and false is returned before anything is stored.
        for ( int i = 0; i < beanProps.size(); i++ )
        {

            if ( ! isEmptyString( ( ( BeanProperty ) beanProps.get( i ) ).getName() ) )
                if ( isEmptyString( ( ( BeanProperty ) beanProps.get( i ) ).getType() ) )
                {
                    JOptionPane.showMessageDialog( null, "Type cannot be empty!", "Error", JOptionPane.ERROR_MESSAGE );
                    return false;
                }

        }
        // The passed list is adopted without copying, so the removals below also change the
        // caller's list.
        this.beanProperties = beanProps;
        for ( int i = 0; i < getPropertyCount(); i++ )
        {
            if ( getPropertyAt( i ).isEmpty() )
            {
                removePropertyAt( i-- );
            }
        }
        return true;
    }

    //-----------------------------------------------------------
    public FiredBeanEvent getFiredEventAt( int i )
    {
        return ( FiredBeanEvent ) beanFiredEvents.get( i );

    }

    //-----------------------------------------------------------
    public HandledBeanEvent getHandledEventAt( int i )
    {
        return ( HandledBeanEvent ) beanHandledEvents.get( i );
    }

    //-----------------------------------------------------------
    public BeanProperty getPropertyAt( int i )
    {
        return ( BeanProperty ) beanProperties.get( i );
    }

    //-----------------------------------------------------------
    public boolean isEmpty()
    {
        // Only properties are checked, so a bean with events but no non-empty property still
        // counts as empty.
        for ( int i = 0; i < getPropertyCount(); i++ )
        {
            if ( ! getPropertyAt( i ).isEmpty()  ) return false;

        }
        return true;

    }

    //-----------------------------------------------------------
    public void removeEmptyFiredEvents()
    {

        for ( int i = 0; i < getFiredEventCount(); i++ )
            if ( getFiredEventAt( i ).isEmpty() )
                removeFiredEventAt( i-- );

    }

    //-----------------------------------------------------------
    public void removeEmptyHandledEvents()
    {
        for ( int i = 0; i < getHandledEventCount(); i++ )
            if ( getHandledEventAt( i ).isEmpty() )
                removeHandledEventAt( i-- );
    }

    //-----------------------------------------------------------
    public void removeEmptyProperties()
    {
        for ( int i = 0; i < getPropertyCount(); i++ )
            if ( getPropertyAt( i ).isEmpty() )
                removePropertyAt( i-- );
    }

    //-----------------------------------------------------------
    public boolean equals( Object obj )
    {
        // Comparing strips empty entries from obj's lists first, so calling equals changes the
        // argument.
        if ( !( obj instanceof BeanInfo ) ) return false;

        BeanInfo pBeanInfo = ( BeanInfo ) obj;

        if ( !equalsProperties( pBeanInfo ) ) return false;

        if ( ! equalsFiredEvents( pBeanInfo ) ) return false;

        if ( ! equalsHandledEvents( pBeanInfo ) ) return false;

        return true;
    }

    //-----------------------------------------------------------
    boolean equalsProperties( BeanInfo pBeanInfo )
    {
        // Empty entries are removed from the argument only. This object's list is compared as it
        // stands.
        pBeanInfo.removeEmptyProperties();
        if ( getPropertyCount() != pBeanInfo.getPropertyCount() )
            return false;

        BeanProperty bp1 = null;
        BeanProperty bp2 = null;

        for ( int i = 0; i < getPropertyCount(); i++ )
        {
            bp1 = getPropertyAt( i );

            bp2 = pBeanInfo.getPropertyAt( i );

            // Entries are compared by position, so the same properties in another order are
            // unequal. Name, type and mapsTo of this object's entries must be non-null.
            if ( ! bp1.getName().equals( bp2.getName() ) || ! bp1.getType().equals( bp2.getType() ) || ! bp1.getMapsTo().equals( bp2.getMapsTo() ) )
                return false;

        }

        return true;
    }

    //-----------------------------------------------------------
    boolean equalsFiredEvents( BeanInfo pBeanInfo )
    {
        pBeanInfo.removeEmptyFiredEvents();
        if ( getFiredEventCount() != pBeanInfo.getFiredEventCount() )
            return false;

        FiredBeanEvent be1 = null;
        FiredBeanEvent be2 = null;

        for ( int i = 0; i < getFiredEventCount(); i++ )
        {
            be1 = getFiredEventAt( i );

            be2 = pBeanInfo.getFiredEventAt( i );

            if ( ! be1.getName().equals( be2.getName() ) )
                return false;

        }

        return true;
    }

    //-----------------------------------------------------------
    boolean equalsHandledEvents( BeanInfo pBeanInfo )
    {
        pBeanInfo.removeEmptyHandledEvents();

        if ( getHandledEventCount() != pBeanInfo.getHandledEventCount() )
            return false;

        HandledBeanEvent be1 = null;
        HandledBeanEvent be2 = null;

        for ( int i = 0; i < getHandledEventCount(); i++ )
        {
            be1 = getHandledEventAt( i );

            be2 = pBeanInfo.getHandledEventAt( i );

            // Both the event name and the handler name must match at each position.
            if ( ! be1.getEventName().equals( be2.getEventName() ) || ! be1.getHandlerName().equals( be2.getHandlerName() ) )
                return false;
        }

        return true;
    }

}
