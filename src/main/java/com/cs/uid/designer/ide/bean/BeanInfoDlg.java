/*
 * Dialog for editing a BeanInfo's properties, fired events and handled events in three tables,
 * each backed by its own model built from the BeanInfo and this dialog. The Add and Remove buttons
 * call each model's addrow and removeRows. tableChanged and valueChanged then enable or disable
 * those buttons from the model's empty-row state and the table's selection. Nothing reaches the
 * BeanInfo until onOK, which copies each differing section into it and records that in bChanged
 * for isChanged.
 */
package com.cs.uid.designer.ide.bean;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.BaseDialog;
import com.cs.ui.table.Table;
import com.cs.ui.table.tableColumnFormat.EditTableColumnFormat;
import com.cs.uid.designer.MF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

//-------------------------------------------------------------
// BeanInfoDlg
//
//-------------------------------------------------------------
public class BeanInfoDlg extends BaseDialog implements TableModelListener, ListSelectionListener {

    /**
     * Set by onOK when at least one section was written back to binf and never reset afterwards,
     * so isChanged reports whether any call to onOK applied a change.
     */
    boolean bChanged = false;
    /**
     * The BeanInfo being edited: initTables builds the three table models from it, and onOK
     * compares against it and updates it in place.
     */
    BeanInfo binf = null;

    JPanel panel1 = new JPanel();

    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel Properties = new JPanel();
    JPanel Events = new JPanel();
    JButton btnRemoveProperty = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    JButton btnAddProperty = new JButton();
    /**
     * Properties table; its first three columns share one EditTableColumnFormat editor, and its
     * selection drives btnRemoveProperty.
     */
    JTable tblBeanProperties = new Table();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JButton btnRemoveEvent = new JButton();
    JButton btnAddEvent = new JButton();
    /**
     * Fired-events table; only column 0 gets the shared editor, and its selection drives
     * btnRemoveEvent.
     */
    JTable tblFiredEvents = new Table();
    /**
     * Handled-events table; columns 0 and 1 share one editor, and its selection drives
     * btnRemoveHandledEvent.
     */
    JTable tblHandledEvents = new Table();
    BorderLayout borderLayout5 = new BorderLayout();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JScrollPane jScrollPane4 = new JScrollPane();
    JPanel jPanel7 = new JPanel();
    VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
    TitledBorder titledBorder1;
    BorderLayout borderLayout7 = new BorderLayout();
    JScrollPane jScrollPane5 = new JScrollPane();
    JPanel jPanel8 = new JPanel();
    VerticalFlowLayout verticalFlowLayout4 = new VerticalFlowLayout();
    JButton btnRemoveHandledEvent = new JButton();
    JButton btnAddHandledEvent = new JButton();
    TitledBorder titledBorder2;
    Border border1;
    Border border2;

    //-----------------------------------------------------------
    public BeanInfoDlg( Frame frame, BeanInfo binf ) {
        // call base
        super( frame, "Bean Info", true );

        // jbInit builds the layout first, and binf must be assigned before initTables because the
        // three models are constructed from it.
        try {
            jbInit();
            this.setSize( 500,400 );

            this.binf = binf;
            // populate table
            initTables();

        }
        catch ( Exception ex ) {
            // A failure in layout or table setup is only printed, so the dialog can still open
            // partly built.
            ex.printStackTrace();
        }

        // Runs even after a setup failure and places the dialog relative to the MF instance.
        this.setLocationRelativeTo( MF.getInstance() );
    }

    //-----------------------------------------------------------
    // Initialize cell editors and set model table columns.
    void initTables()
    {

        // create the model
        beanPropsTableModel tm = new beanPropsTableModel( binf, this );
        // Each model is also handed this dialog; tableChanged is written to handle events whose
        // source is one of these three model types.
        tblFiredEventsModel beanFiredEventstm = new tblFiredEventsModel( binf,  this );
        tblHandledEventsModel beanHandledEventstm = new tblHandledEventsModel( binf, this );

        // set the model
        tblBeanProperties.setModel( tm );
        // Column editors are installed only after the models are set, since the columns they
        // target come from each model.
        tblFiredEvents.setModel( beanFiredEventstm );
        tblHandledEvents.setModel( beanHandledEventstm );

        //set the selection model
        tblBeanProperties.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        // Single selection means each Remove handler passes removeRows an array of at most one row
        // index.
        tblFiredEvents.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        tblHandledEvents.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        // add list selection listeners
        tblBeanProperties.getSelectionModel().addListSelectionListener( this );
        // One listener serves all three selection models; valueChanged tells them apart by
        // comparing the event source with each table's selection model.
        tblFiredEvents.getSelectionModel().addListSelectionListener( this );
        tblHandledEvents.getSelectionModel().addListSelectionListener( this );

        // add cell editors
        setPropertyTableCellEditors();
        setFiredEventsTableCellEditors();
        setHandledEventsTableCellEditors();

        // disable remove buttons until a row is selected
        btnRemoveProperty.setEnabled( false );
        btnRemoveEvent.setEnabled( false );
        btnRemoveHandledEvent.setEnabled( false );

    }

    //-----------------------------------------------------------
    void setFiredEventsTableCellEditors()
    {

        // Only column 0 of the fired-events table gets this editor; any other column keeps the
        // table's default editor.
        EditTableColumnFormat etcf = new EditTableColumnFormat();
        TableCellEditor eventCellEditor = etcf.getCellEditor();

        tblFiredEvents.getColumnModel().getColumn( 0 ).setCellEditor( eventCellEditor );
    }

    //-----------------------------------------------------------
    void setHandledEventsTableCellEditors()
    {

        EditTableColumnFormat etcf = new EditTableColumnFormat();
        TableCellEditor cellEditor = etcf.getCellEditor();
        // Both handled-event columns share the single editor instance taken from a fresh
        // EditTableColumnFormat.
        TableColumnModel tcm = tblHandledEvents.getColumnModel();

        tcm.getColumn( 0 ).setCellEditor( cellEditor );
        tcm.getColumn( 1 ).setCellEditor( cellEditor );
    }

    //-----------------------------------------------------------
    void setPropertyTableCellEditors()
    {

        EditTableColumnFormat etcf = new EditTableColumnFormat();
        TableCellEditor propertyCellEditor = etcf.getCellEditor();
        TableColumnModel tcm = tblBeanProperties.getColumnModel();

        // Columns 0 to 2 share one editor instance, so the properties model must expose at least
        // three columns or getColumn fails.
        tcm.getColumn( 0 ).setCellEditor( propertyCellEditor );
        tcm.getColumn( 1 ).setCellEditor( propertyCellEditor );
        tcm.getColumn( 2 ).setCellEditor( propertyCellEditor );
    }

    //-----------------------------------------------------------
    void jbInit() throws Exception {
        // Builds the widget tree: a tabbed pane holding a Properties tab and an Events tab, each
        // table inside a scroll pane with its Add and Remove buttons stacked on the east side.
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.lightGray,1),"Fired Events");
        titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(Color.lightGray,1),"Handled Events");
        border1 = BorderFactory.createLineBorder(Color.lightGray,1);
        border2 = BorderFactory.createLineBorder(Color.lightGray,1);
        panel1.setLayout(borderLayout2);
        Properties.setLayout(borderLayout3);
        btnRemoveProperty.setMargin(new Insets(2, 2, 2, 2));
        btnRemoveProperty.setText("Remove");
        // Property and fired-event buttons route through small adapter classes to this dialog's
        // handlers, while the handled-event buttons use anonymous listeners for the same purpose.
        btnRemoveProperty.addActionListener(new BeanInfoDlg_remove_actionAdapter(this));
        btnAddProperty.setActionCommand("Add");
        btnAddProperty.setText("Add");
        btnAddProperty.addActionListener(new BeanInfoDlg_add_actionAdapter(this));
        jPanel2.setLayout(borderLayout5);
        jPanel3.setLayout(verticalFlowLayout1);
        btnRemoveEvent.setText("Remove");
        btnRemoveEvent.addActionListener(new BeanInfoDlg_removeEvent_actionAdapter(this));
        btnRemoveEvent.setMargin(new Insets(2, 2, 2, 2));
        btnAddEvent.setText("Add");
        btnAddEvent.addActionListener(new BeanInfoDlg_btnAddEvent_actionAdapter(this));
        btnAddEvent.setActionCommand("Add");
        Events.setLayout(gridLayout1);
        // Two rows by one column put the fired-events panel above the handled-events panel, in the
        // order they are added below.
        gridLayout1.setRows(2);
        gridLayout1.setColumns(1);
        jPanel5.setLayout(borderLayout6);
        jPanel7.setLayout(verticalFlowLayout3);
        jPanel5.setBorder(titledBorder1);
        jPanel6.setLayout(borderLayout7);
        jPanel8.setLayout(verticalFlowLayout4);
        btnRemoveHandledEvent.setMaximumSize(new Dimension(57, 27));
        btnRemoveHandledEvent.setMinimumSize(new Dimension(57, 27));
        btnRemoveHandledEvent.setPreferredSize(new Dimension(57, 27));
        btnRemoveHandledEvent.setMargin(new Insets(2, 2, 2, 2));
        btnRemoveHandledEvent.setText("Remove");
        btnRemoveHandledEvent.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnRemoveHandledEvent_actionPerformed(e);
            }
        });
        btnAddHandledEvent.setText("Add");
        btnAddHandledEvent.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnAddHandledEvent_actionPerformed(e);
            }
        });
        jPanel6.setBorder(titledBorder2);
        jScrollPane5.setBorder(border1);
        jScrollPane4.setBorder(border2);
        getContentPane().add(panel1, BorderLayout.CENTER);

        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(Properties,  "Properties");
        Properties.add(jScrollPane1, BorderLayout.CENTER);
        Properties.add(jPanel3, BorderLayout.EAST);
        jPanel3.add(btnAddProperty, null);
        jPanel3.add(btnRemoveProperty, null);

        jTabbedPane1.add(Events,  "Events");
        Events.add(jPanel5, null);
        jPanel5.add(jScrollPane4, BorderLayout.CENTER);
        jScrollPane4.getViewport().add(tblFiredEvents, null);
        jPanel5.add(jPanel7, BorderLayout.EAST);
        jPanel7.add(btnAddEvent, null);
        jPanel7.add(btnRemoveEvent, null);
        Events.add(jPanel6, null);
        jPanel6.add(jScrollPane5, BorderLayout.CENTER);
        jScrollPane5.getViewport().add(tblHandledEvents, null);
        jPanel6.add(jPanel8, BorderLayout.EAST);
        jPanel8.add(btnAddHandledEvent, null);
        jPanel8.add(btnRemoveHandledEvent, null);
        jScrollPane1.getViewport().add(tblBeanProperties, null);
    }

    //-----------------------------------------------------------
    void btnAddProperty_actionPerformed(ActionEvent e) {

        ( (beanPropsTableModel) tblBeanProperties.getModel() ).addrow();
        // Add stays disabled while the new blank row is pending; tableChanged turns it back on
        // once the model reports no empty row.
        btnAddProperty.setEnabled( false );
    }

    //-----------------------------------------------------------
    void btnRemoveProperty_actionPerformed(ActionEvent e) {

        tblBeanProperties.requestFocus();
        int rowcount = tblBeanProperties.getSelectedRowCount();
        // With no selected row there is nothing to remove, so the model is never called.
        if ( rowcount < 1 ) return;
        int[] selectedRows = tblBeanProperties.getSelectedRows();
        ( (beanPropsTableModel) tblBeanProperties.getModel() ).removeRows( selectedRows );

    }

    //-----------------------------------------------------------
    public boolean isChanged()
    {
        // Read after onOK to learn whether binf was modified; it is false if no section differed
        // or onOK was never called.
        return bChanged;
    }

    //-----------------------------------------------------------
    // onOK
    //-----------------------------------------------------------
    public boolean onOK()
    {

        // Each model exposes its edited state through getBeanInfo, and a section is written to
        // binf only when its equals check finds a difference.
        beanPropsTableModel tm = ( beanPropsTableModel ) tblBeanProperties.getModel();
        tblFiredEventsModel beanFiredEventstm = ( tblFiredEventsModel ) tblFiredEvents.getModel();
        tblHandledEventsModel beanHandledEventstm = ( tblHandledEventsModel ) tblHandledEvents.getModel();


        if ( !binf.equalsProperties( tm.getBeanInfo() ) )
        {
            // If binf rejects the new properties, onOK returns false at once, leaving both event
            // sections unapplied and bChanged as it was.
            if ( !  binf.setProperties( tm.getBeanInfo().getProperties() ) ) return false;

            bChanged = true;
        }

        if ( !binf.equalsFiredEvents( beanFiredEventstm.getBeanInfo() ) )
        {
            binf.setFiredEvents( beanFiredEventstm.getBeanInfo().getFiredEvents() );
            bChanged = true;
        }

        if ( !binf.equalsHandledEvents( beanHandledEventstm.getBeanInfo() ) )
        {
            // A rejected handled-events list also returns false, even though properties and fired
            // events may already have been applied and bChanged set.
            if ( ! binf.setHandledEvents( beanHandledEventstm.getBeanInfo().getHandledEvents() ) ) return false;
            bChanged = true;
        }

        // True means every differing section was accepted, or that nothing differed.
        return true;

    }

    //-----------------------------------------------------------
    // tableChanged( TableModelEvent e )
    //-----------------------------------------------------------
    public void tableChanged( TableModelEvent e )
    {
        // Separate checks keyed on the event source's model type; each one toggles the matching
        // Add button from that table's current model rather than from the event details.
        if ( e.getSource() instanceof beanPropsTableModel )
        {
            // For example, clicking Add appends a blank row and disables Add; the next model event
            // after that row is filled finds no empty row and enables Add again, so at most one
            // blank row per table is added through the button.
            if ( ( ( beanPropsTableModel ) tblBeanProperties.getModel() ).emptyRowExists() )
            {
                btnAddProperty.setEnabled( false );

            }
            else
                btnAddProperty.setEnabled( true );

        }
        if ( e.getSource() instanceof tblFiredEventsModel )
        {
            if ( ( ( tblFiredEventsModel ) tblFiredEvents.getModel() ).emptyRowExists() )
            {
                btnAddEvent.setEnabled( false );

            }
            else
               btnAddEvent.setEnabled( true );

        }

        if ( e.getSource() instanceof tblHandledEventsModel )
        {
            if ( ( ( tblHandledEventsModel ) tblHandledEvents.getModel() ).emptyRowExists() )
            {
                btnAddHandledEvent.setEnabled( false );

            }
            else
                btnAddHandledEvent.setEnabled( true );

        }

    }

    //-----------------------------------------------------------
    // valueChanged( ListSelectionEvent e )
    //
    // ListSelectionListener
    //-----------------------------------------------------------
    public void valueChanged ( ListSelectionEvent e )
    {

        // initTables registers this listener on the three tables' selection models, so the source
        // is cast directly.
        ListSelectionModel lsm = ( ListSelectionModel ) e.getSource();

        // The else-if chain matches the source against each table's selection model in turn; an
        // unmatched source changes nothing.
        if ( lsm.equals( tblBeanProperties.getSelectionModel() ) )
        {
            // An empty selection disables Remove and any selected row enables it; the same rule
            // repeats below for both event tables.
            if ( lsm.isSelectionEmpty() )
            {

                btnRemoveProperty.setEnabled( false );

            }
            else
            {

                btnRemoveProperty.setEnabled( true );

            }

        }
        else
            if ( lsm.equals( tblFiredEvents.getSelectionModel() ) )
            {
                if ( lsm.isSelectionEmpty() )
                {

                    btnRemoveEvent.setEnabled( false );

                }
                else
                {

                    btnRemoveEvent.setEnabled( true );

                }
            }
            else
                if ( lsm.equals( tblHandledEvents.getSelectionModel() ) )
                {
                    if ( lsm.isSelectionEmpty() )
                    {

                        btnRemoveHandledEvent.setEnabled( false );

                    }
                    else
                    {

                         btnRemoveHandledEvent.setEnabled( true );

                    }
                }

    }

    //-----------------------------------------------------------
    void btnAddEvent_actionPerformed( ActionEvent e ) {

        ( (tblFiredEventsModel) tblFiredEvents.getModel() ).addrow();
        // Same pattern as properties: Add stays off until tableChanged finds the fired-events
        // model without an empty row.
        btnAddEvent.setEnabled( false );

    }

    //-----------------------------------------------------------
    void removeEvent_actionPerformed( ActionEvent e ) {

        tblFiredEvents.requestFocus();
        int rowcount = tblFiredEvents.getSelectedRowCount();
        // Guards a click with no selection, even though valueChanged keeps Remove disabled in that
        // case.
        if ( rowcount < 1 ) return;
        int[] selectedRows = tblFiredEvents.getSelectedRows();
        ( (tblFiredEventsModel) tblFiredEvents.getModel() ).removeRows( selectedRows );
    }

    //-----------------------------------------------------------
    void btnAddHandledEvent_actionPerformed( ActionEvent e ) {

        ( ( tblHandledEventsModel ) tblHandledEvents.getModel() ).addrow();
        // Stays disabled until tableChanged finds no empty row in the handled-events model.
        btnAddHandledEvent.setEnabled( false );
    }

    //-----------------------------------------------------------
    void btnRemoveHandledEvent_actionPerformed( ActionEvent e ) {
        tblHandledEvents.requestFocus();
        int rowcount = tblHandledEvents.getSelectedRowCount();
        // Without a selected row the handled-events model is left untouched.
        if ( rowcount < 1 ) return;
        int[] selectedRows = tblHandledEvents.getSelectedRows();
        ( ( tblHandledEventsModel ) tblHandledEvents.getModel() ).removeRows( selectedRows );
    }
}
