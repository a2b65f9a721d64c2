/*
 * Lists the connections held by the world singleton and lets the user edit the timetable of the
 * selected one or remove it. The constructor registers this panel with the world view and leaves
 * the list empty with both buttons disabled; LoadConnections must be called to fill it. Edit runs
 * the timetable dialog and, only on an OK result, removes the old connection from the world and
 * puts the dialog's new connection into the same list row. Removal updates both the list and the
 * world, and every selection change repaints the view.
 */
package gui.controls;

import gui.dialogs.ConnectionTimetableCreator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import world.Connection;
import world.World;

/**
 * Allows user to select a connection and perform operation on it.
 */
public final class ConnectionEditChooser extends JPanel implements ActionListener, ListSelectionListener
{
	// Fields
	// --------------------------------------------------------------------------------------
	private JButton editButton = null;
	private JButton removeButton = null;
	private WorldView worldView = null;
	private JList connectionsList = null;
	/**
	 * Created at field initialization, so the model exists before the constructor attaches it to
	 * the list.
	 */
	private DefaultListModel listModel = new DefaultListModel();
	private JScrollPane listPane;
	
	
	// Constructor
	// --------------------------------------------------------------------------------------
	public ConnectionEditChooser( WorldView worldView )
	{
		super( null );
		
		if( worldView == null )
		{
			throw new NullPointerException( "World view must not be null in ConnectionEditChooser.ConnectionEditChooser()." );
		}

		this.worldView = worldView;
		
		// The view receives this chooser before any of its components are created.
		worldView.SetConnectionEditChooser( this );
		
		setBackground( Color.BLUE );
		
		// LIST OF CONNECTIONS
		connectionsList = new JList();
		connectionsList.setModel( listModel );
		connectionsList.setCellRenderer( new ConnectionsCellRenderer() );
		connectionsList.addListSelectionListener( this );
		// Fixed cell sizes spare the list from asking the renderer for a preferred size of each
		// row.
		connectionsList.setFixedCellWidth( 160 );
		connectionsList.setFixedCellHeight( 40 );
		listPane = new JScrollPane( connectionsList );
		add( listPane );		
		// Single selection keeps getSelectedValue well defined, since edit and remove each act on
		// exactly one connection.
		connectionsList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		
		// EDIT BUTTON
		editButton = new JButton( "Edit" );
		// Buttons are enabled later by list size, not by selection; Edit with nothing selected
		// simply returns.
		editButton.setEnabled( false );
		editButton.setBackground( Color.GREEN );
		editButton.addActionListener( this );
		add( editButton );
		
		// REMOVE BUTTON
		removeButton = new JButton( "Remove" );
		removeButton.setEnabled( false );
		removeButton.setBackground( Color.GREEN );
		removeButton.addActionListener( this );
		add( removeButton );
				
		setVisible( false );
	}
	
	
	// paint()
	// --------------------------------------------------------------------------------------
	/** Paints this container and other containers into some graphic context
	  * @precondition <code>g!=null</code>
	  * @param g graphic context to be drawn in
	  */
	public void paint( Graphics g )
	{
		// The background fill below covers whatever super.paint drew, which is why paintChildren
		// must run afterwards to redraw the list and buttons on top.
		super.paint( g );
		
		g.setColor( this.getBackground() );		
		g.fillRect( 0, 0, getSize().width, getSize().height );
		
		paintChildren(g);
	}

	// setBounds()
	// ---------------------------------------------------------------------------------
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds( x, y, width, height );

		// Example with width 180 and height 400: the list gets 170 by 345 at (5, 10); each button
		// is (180 - 20) / 2 = 80 wide at y 365, Edit at x 5 and Remove at x 95, leaving a 10-pixel
		// gap.
		listPane.setBounds( 5, 10, width - 10, height - 55 );
		editButton.setBounds( 5, height - 35, (width-20) / 2, 25 );
		removeButton.setBounds( 15 + (width-20) / 2, height - 35, (width-20) / 2, 25 );
	}
	
  
	// RemoveSelectedItem()
	// --------------------------------------------------------------------------------------
	public void RemoveSelectedItem()
	{
		Connection connection = (Connection) connectionsList.getSelectedValue();
		
		// With no selection the list and world stay untouched, but button states are still
		// refreshed below.
		if( connection != null )
		{
			listModel.removeElement( connection );
			World.GetInstance().RemoveConnection( connection );
			worldView.repaint();
		}
		
		// Buttons stay enabled while any entry remains, even when nothing is selected afterwards.
		editButton.setEnabled( listModel.size() > 0 );
		removeButton.setEnabled( listModel.size() > 0 );		
	}


	// LoadConnections()
	// --------------------------------------------------------------------------------------
	public void LoadConnections()
	{
		// Clearing first makes repeated calls rebuild the list rather than append duplicates.
		listModel.clear();
		
		Iterator connections = World.GetInstance().GetConnections();
		while( connections.hasNext() )
		{
			Connection connection = (Connection) connections.next();
			listModel.addElement( connection );
		}
		
		editButton.setEnabled( listModel.size() > 0 );
		removeButton.setEnabled( listModel.size() > 0 );
	}


	// actionPerformed()
	// --------------------------------------------------------------------------------------
	/**
	 * Catches button-press events.
	 * @param e action event
	 */
	public void actionPerformed( ActionEvent e )
	{
		// Two separate checks; a single event matches at most one of the buttons.
		if( e.getSource() == editButton )
		{
			EditSelectedConnection();
		}
		
		if( e.getSource() == removeButton )
		{		
			RemoveSelectedItem();
		}
	}


	// EditSelectedConnection()
	// --------------------------------------------------------------------------------------
	private void EditSelectedConnection()
	{
		Connection connection = GetSelectedConnection();
		if( connection == null ) return;
		
		ConnectionTimetableCreator timetableCreator = new ConnectionTimetableCreator( "Edit a Timetable", connection.GetName(), connection.GetStations(), 0, connection );
		timetableCreator.setVisible( true );

		// Any result other than OK leaves both the world and the list unchanged.
		if( timetableCreator.GetDialogResult() == ConnectionTimetableCreator.OK )
		{
			World.GetInstance().RemoveConnection( connection );
			
			connectionsList.clearSelection();
			
			// The row index is taken before removal so the new connection lands in the same row; a
			// connection at row 2 is removed and its replacement inserted at 2.
			int position = listModel.indexOf( connection );
			listModel.removeElement( connection );
			listModel.insertElementAt( timetableCreator.GetAddedConnection(), position );
			
			connectionsList.repaint();
			
			worldView.repaint();
		}		
	}


	// GetSelectedConnection()
	// --------------------------------------------------------------------------------------
	public Connection GetSelectedConnection()
	{
		Connection connection = (Connection) connectionsList.getSelectedValue();
		
		if( connection == null ) return null;
		else return connection;
	}


	// valueChanged()
	// --------------------------------------------------------------------------------------
	/**
	 * Catches selection events.
	 * @param e ListSelectionEvent
	 */
	public void valueChanged( ListSelectionEvent e )
	{
		// Fires on every selection event, including intermediate ones while the user drags, so the
		// view may repaint several times per change.
		worldView.repaint();
	}
  
}
