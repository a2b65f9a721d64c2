package gui.controls;

import java.awt.event.ActionListener;

import world.City;
import world.Location;

/**
 * Contains properties of a city.
 */
public class CityPropertiesPanel extends BasicPropertiesPanel
{
	// Constructor
	// --------------------------------------------------------------------------------------
	public CityPropertiesPanel( ActionListener actionListener )
	{
		super( actionListener, "City Properties" );
	}
	
	
	// StoreData()
	// --------------------------------------------------------------------------------------
	/**
	 * Stores user's input from this panel to given city.
	 *
 	 * @precondition <code>city != null</code>
	 * @param city where to store data
	 */
	public void StoreData( City city )
	{
		if( city == null )
		{
			throw new NullPointerException( "City must not be null in CityPropertiesPanel.StoreData()." );
		}

		// Only a completely empty field falls back to the placeholder, so a stored city name is
		// never empty. A name of only spaces is kept.
		if( nameTextField.getText().compareTo( "" ) == 0 )
		{
			city.name = "Anonymous City";
		}
		else city.name = nameTextField.getText();
		
		// The continent and island go into the Location that GetLocation returns. No location is
		// set back on the city.
		Location location = city.GetLocation();
		location.continentName = (String) continentNameComboBox.getSelectedItem();
		location.islandName = (String) islandNameComboBox.getSelectedItem();
	}


	// LoadData()
	// --------------------------------------------------------------------------------------
	/**
	 * Loads data from spcified city and places them in the panel.
	 *
 	 * @precondition <code>city != null</code>
     * @param city from where to load data
	 */
	public void LoadData( City city )
	{
		if( city == null )
		{
			throw new NullPointerException( "City must not be null in CityPropertiesPanel.LoadData()." );
		}

		// The stored name is shown as is. StoreData is what replaces an empty one.
		nameTextField.setText( city.name );
		
		Location location = city.GetLocation();
		// A name not present in the list does not change the selection.
		continentNameComboBox.setSelectedItem( location.continentName );
		islandNameComboBox.setSelectedItem( location.islandName );
	}
}
