/*
 * Collects an origin and a destination point, typed into four coordinate fields or passed in
 * through ReceiveLocation, and hands off to the parent dialog's solver once both are valid.
 * StartChoosing shows the panel and switches the world view into picking mode; received locations
 * then fill origin and destination alternately. Launch is enabled only while both GetOrigin and
 * GetDestination yield in-range points, rechecked on every caret change and every received
 * location. Cancel hides the panel and Launch locks every control, and either one returns the view
 * to normal mode; only StartChoosing unlocks the controls again.
 */
package gui.controls;

import gui.dialogs.MainDialog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import world.Location;

public final class LocationsChooser extends JPanel implements ActionListener, CaretListener
{
	private JButton cancelButton = null;
	private JButton launchButton = null;
	private JTextField originXTextField = null;
	private JTextField originYTextField = null;
	private JTextField destinationXTextField = null;
	private JTextField destinationYTextField = null;
	private WorldView worldView = null;
	private MainDialog parent = null;
	private JLabel directions = null;
	
	public LocationsChooser( WorldView worldView, MainDialog parent )
	{
		super( null );
		
		if( worldView == null )
		{
			throw new NullPointerException( "The world view must not be null in LocationsChooser.LocationsChooser()." );
		}

		if( parent == null )
		{
			throw new NullPointerException( "The parent must not be null in LocationsChooser.LocationsChooser()." );
		}

		this.worldView = worldView;
		this.parent = parent;
			
		// The view is handed this chooser before any child component exists.
		worldView.SetLocationsChooser( this );
		
		setBackground( Color.BLUE );
		
		setVisible( false );
		
		// Starts empty; StartChoosing and ReceiveLocation set the prompt text.
		directions = new JLabel( "", JLabel.CENTER );
		add( directions );
    	directions.setBounds( 10, 10, 160, 25 );
    	directions.setForeground( Color.YELLOW );
    	
    	// This inner panel has its own null layout, so the coordinates used below are relative to
    	// it: the origin x field at (10, 70) sits at (20, 120) in the chooser.
    	JPanel panel = new JPanel( null );
    	panel.setBounds( 10, 50, 160, 200 );
    	panel.setBackground( Color.BLACK );
        add( panel );
		
		JLabel label = new JLabel( "Origin:", JLabel.LEFT );
		label.setOpaque( false );
		label.setBounds( 10, 10, 140, 25 );
    	label.setForeground( Color.WHITE );
        panel.add( label );
		
		label = new JLabel( " x:", JLabel.LEFT );
		label.setOpaque( false );
		label.setBounds( 10, 40, 65, 25 );
    	label.setForeground( Color.WHITE );
        panel.add( label );
		
		label = new JLabel( " y:", JLabel.LEFT );
		label.setOpaque( false );
		label.setBounds( 75 + 10, 40, 65, 25 );
    	label.setForeground( Color.WHITE );
        panel.add( label );
		
		originXTextField = new JTextField();
    	originXTextField.setBounds( 10, 70, 65, 25 );
    	// Caret events fire on each edit and caret move, so the Launch state follows typing as it
    	// happens.
    	originXTextField.addCaretListener( this );
        panel.add( originXTextField );

		originYTextField = new JTextField();
    	originYTextField.setBounds( 10 + 75, 70, 65, 25 );
    	originYTextField.addCaretListener( this );
        panel.add( originYTextField );
		
		label = new JLabel( "Destination:", JLabel.LEFT );
		label.setOpaque( false );
		label.setBounds( 10, 100, 140, 25 );
    	label.setForeground( Color.WHITE );
        panel.add( label );
		
		label = new JLabel( " x:", JLabel.LEFT );
		label.setOpaque( false );
		label.setBounds( 10, 130, 65, 25 );
    	label.setForeground( Color.WHITE );
        panel.add( label );
		
		label = new JLabel( " y:", JLabel.LEFT );
		label.setOpaque( false );
		label.setBounds( 75 + 10, 130, 65, 25 );
    	label.setForeground( Color.WHITE );
        panel.add( label );

		destinationXTextField = new JTextField();
    	destinationXTextField.setBounds( 10, 160, 65, 25 );
    	destinationXTextField.addCaretListener( this );
        panel.add( destinationXTextField );

		destinationYTextField = new JTextField();
    	destinationYTextField.setBounds( 10 + 75, 160, 65, 25 );
    	destinationYTextField.addCaretListener( this );
        panel.add( destinationYTextField );
        
		launchButton = new JButton( "Launch" );
		add( launchButton );
    	launchButton.setBounds( 40, 280, 100, 25 );
    	launchButton.setBackground( Color.GREEN );
    	launchButton.addActionListener( this );
    	// Launch starts disabled because the fields are empty and GetOrigin returns null for them.
    	launchButton.setEnabled( false );
        
		cancelButton = new JButton( "Cancel" );
		add( cancelButton );
    	cancelButton.setBounds( 40, 310, 100, 25 );
    	cancelButton.setBackground( Color.GREEN );
    	cancelButton.addActionListener( this );
    }
	
	public Location GetOrigin()
	{
		// Stays null for blank or non-numeric text (caught below) and for points outside the
		// inclusive range 0 to WorldView.width by 0 to WorldView.height; callers read null as not
		// ready.
		Location location = null;
		
		try
		{
			int x = Integer.parseInt( originXTextField.getText() );
			int y = Integer.parseInt( originYTextField.getText() );
			
			// Bounds are inclusive: x equal to WorldView.width is accepted, while -1 is rejected.
			if( (x >= 0) && (x <= WorldView.width) && (y >= 0) && (y <= WorldView.height) )
			{
				location = new Location( x, y );
			}
		}
		catch( NumberFormatException e )
		{
		}

		return location;
	}
	
	public Location GetDestination()
	{
		// Same parsing and range rules as GetOrigin, applied to the destination fields.
		Location location = null;
		
		try
		{
			int x = Integer.parseInt( destinationXTextField.getText() );
			int y = Integer.parseInt( destinationYTextField.getText() );
			
			if( (x >= 0) && (x <= WorldView.width) && (y >= 0) && (y <= WorldView.height) )
			{
				location = new Location( x, y );
			}
		}
		catch( NumberFormatException e )
		{
		}

		return location;
	}
	
	/**
	 * True while the next received location should fill the origin fields; flipped after each one.
	 */
	private boolean fOrigin = true;
	
	public void StartChoosing()
	{
		directions.setText( "Choose the origin." );
		
		// Resetting makes every session begin with the origin, even if the last one ended after
		// only the origin was picked.
		fOrigin = true;
		
		setVisible( true );
		
		// mode for picking locations in the world view
		worldView.SetMode( WorldView.MODE_ORIGIN_DESTINATION_CHOOSING );

		// The fields keep their text from earlier sessions, so Launch may be enabled at once.
		launchButton.setEnabled( (GetOrigin() != null) && (GetDestination() != null) );

		cancelButton.setEnabled( true );
		// Re-enables the fields that a previous Launch left disabled.
		originXTextField.setEnabled( true );
		originYTextField.setEnabled( true );
		destinationXTextField.setEnabled( true );
		destinationYTextField.setEnabled( true );

	}
	
	public void ReceiveLocation( Location location )
	{
		if( location == null )
		{
			throw new NullPointerException( "Location must not be null in LocationsChooser.ReceiveLocation()." );
		}

		// Alternation example: the first location fills the origin, the second the destination,
		// and a third overwrites the origin.
		if( fOrigin )
		{
			originXTextField.setText( Integer.toString( location.x ) );
			originYTextField.setText( Integer.toString( location.y ) );

			directions.setText( "Choose the destinantion." );
		}
		else
		{
			destinationXTextField.setText( Integer.toString( location.x ) );
			destinationYTextField.setText( Integer.toString( location.y ) );

			directions.setText( "Choose the origin." );
		}
		
		worldView.repaint();
		
		fOrigin = !fOrigin;

		// Rechecked here because setText on the fields may not have moved the caret in a way that
		// triggers caretUpdate.
		launchButton.setEnabled( (GetOrigin() != null) && (GetDestination() != null) );
}
	
	public void actionPerformed( ActionEvent e )
	{
		if( e.getSource() == cancelButton )
		{
			setVisible( false );
			worldView.SetMode( WorldView.MODE_NORMAL_VIEW );
			worldView.repaint();
		}
		
		if( e.getSource() == launchButton )
		{
			// Normal mode is restored before the solver starts; the panel stays visible showing
			// the wait message with every control locked.
			worldView.SetMode( WorldView.MODE_NORMAL_VIEW );
			
			directions.setText( "Please wait..." );
			launchButton.setEnabled( false );
			cancelButton.setEnabled( false );
			originXTextField.setEnabled( false );
			originYTextField.setEnabled( false );
			destinationXTextField.setEnabled( false );
			destinationYTextField.setEnabled( false );
			
			// Nothing here re-enables the controls; only a later StartChoosing does.
			parent.LaunchFirstStepSolver();
			
			worldView.repaint();
		}		
	}

	public void caretUpdate( CaretEvent e )
	{
		// Repaints the view on every caret change so it reflects what has been typed.
		launchButton.setEnabled( (GetOrigin() != null) && (GetDestination() != null) );
		
		worldView.repaint();
	}
}
