package gui.controls;

import java.awt.event.ActionListener;

import world.BusStop;
import world.Location;

/**
 * Contains properties of a bus stop.
 */
public class BusStopPropertiesPanel extends BasicPropertiesPanel
{
	// Constructor
	// --------------------------------------------------------------------------------------
	public BusStopPropertiesPanel( ActionListener actionListener )
	{
		super( actionListener, "Bus Stop Properties" );
	}
	
	
	// StoreData()
	// --------------------------------------------------------------------------------------
	/**
	 * Stores user's input from this panel to given bus stop.
	 *
 	 * @precondition <code>busStop != null</code>
	 * @param busStop where to store data
	 */
	public void StoreData( BusStop busStop )
	{
		if( busStop == null )
		{
			throw new NullPointerException( "Bus stop must not be null in BusStopPropertiesPanel.StoreData()." );
		}

		// An exactly empty field is replaced by a fixed name, so the bus stop never gets an empty
		// name. Whitespace counts as input.
		if( nameTextField.getText().compareTo( "" ) == 0 )
		{
			busStop.name = "Anonymous Bus Stop";
		}
		else busStop.name = nameTextField.getText();
		
		// The location fields are set on the object returned by GetLocation. Nothing is assigned
		// back to the bus stop.
		Location location = busStop.GetLocation();
		location.continentName = (String) continentNameComboBox.getSelectedItem();
		location.islandName = (String) islandNameComboBox.getSelectedItem();
	}


	// LoadData()
	// --------------------------------------------------------------------------------------
	/**
	 * Loads data from spcified bus stop and places them in the panel.
	 *
 	 * @precondition <code>busStop != null</code>
     * @param busStop from where to load data
	 */
	public void LoadData( BusStop busStop )
	{
		if( busStop == null )
		{
			throw new NullPointerException( "Bus stop must not be null in BusStopPropertiesPanel.LoadData()." );
		}

		// The name is shown unchanged. The placeholder is applied only when storing.
		nameTextField.setText( busStop.name );
		
		Location location = busStop.GetLocation();
		// A stored name missing from the combo box list leaves the current selection unchanged.
		continentNameComboBox.setSelectedItem( location.continentName );
		islandNameComboBox.setSelectedItem( location.islandName );
	}
}
