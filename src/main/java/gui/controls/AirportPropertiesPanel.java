package gui.controls;

import java.awt.event.ActionListener;

import world.Airport;
import world.Location;

/**
 * Contains properties of an airport.
 */
public class AirportPropertiesPanel extends BasicPropertiesPanel
{
	// Constructor
	// --------------------------------------------------------------------------------------
	public AirportPropertiesPanel( ActionListener actionListener )
	{
		super( actionListener, "Airport Properties" );
	}
	
	
	// StoreData()
	// --------------------------------------------------------------------------------------
	/**
	 * Stores user's input from this panel to given airport.
	 *
 	 * @precondition <code>airport != null</code>
	 * @param airport where to store data
	 */
	public void StoreData( Airport airport )
	{
		if( airport == null )
		{
			throw new NullPointerException( "Airport must not be null in AirportPropertiesPanel.StoreData()." );
		}

		// Only an exactly empty field gets the placeholder name, so the stored name is never
		// empty. Text of only spaces is kept as typed.
		if( nameTextField.getText().compareTo( "" ) == 0 )
		{
			airport.name = "Anonymous Airport";
		}
		else airport.name = nameTextField.getText();
		
		// The continent and island are written into the Location returned by GetLocation. No
		// location is set back on the airport.
		Location location = airport.GetLocation();
		location.continentName = (String) continentNameComboBox.getSelectedItem();
		location.islandName = (String) islandNameComboBox.getSelectedItem();
	}


	// LoadData()
	// --------------------------------------------------------------------------------------
	/**
	 * Loads data from spcified airport and places them in the panel.
	 *
 	 * @precondition <code>airport != null</code>
     * @param airport from where to load data
	 */
	public void LoadData( Airport airport )
	{
		if( airport == null )
		{
			throw new NullPointerException( "Airport must not be null in AirportPropertiesPanel.LoadData()." );
		}

		// The name is shown as stored. Only StoreData replaces an empty name.
		nameTextField.setText( airport.name );
		
		Location location = airport.GetLocation();
		// For this non-editable combo box, a name not in the list leaves the previous selection in
		// place.
		continentNameComboBox.setSelectedItem( location.continentName );
		islandNameComboBox.setSelectedItem( location.islandName );
	}
}
