package gui.controls;

import java.awt.event.ActionListener;

import world.Harbour;
import world.Location;

/**
 * Contains properties of a harbour.
 */
public class HarbourPropertiesPanel extends BasicPropertiesPanel
{
	// Constructor
	// --------------------------------------------------------------------------------------
	public HarbourPropertiesPanel( ActionListener actionListener )
	{
		super( actionListener, "Harbour Properties" );
	}
	
	
	// StoreData()
	// --------------------------------------------------------------------------------------
	/**
	 * Stores user's input from this panel to given harbour.
	 *
 	 * @precondition <code>harbour != null</code>
	 * @param harbour where to store data
	 */
	public void StoreData( Harbour harbour )
	{
		if( harbour == null )
		{
			throw new NullPointerException( "Harbour must not be null in HarbourPropertiesPanel.StoreData()." );
		}

		// An empty field falls back to the placeholder, so the harbour's name is never empty.
		// Whitespace-only text is stored as typed.
		if( nameTextField.getText().compareTo( "" ) == 0 )
		{
			harbour.name = "Anonymous Harbour";
		}
		else harbour.name = nameTextField.getText();
		
		// The location fields are set on the Location returned by GetLocation. Nothing is assigned
		// back to the harbour.
		Location location = harbour.GetLocation();
		location.continentName = (String) continentNameComboBox.getSelectedItem();
		location.islandName = (String) islandNameComboBox.getSelectedItem();
	}


	// LoadData()
	// --------------------------------------------------------------------------------------
	/**
	 * Loads data from spcified harbour and places them in the panel.
	 *
 	 * @precondition <code>harbour != null</code>
     * @param harbour from where to load data
	 */
	public void LoadData( Harbour harbour )
	{
		if( harbour == null )
		{
			throw new NullPointerException( "Harbour must not be null in HarbourPropertiesPanel.LoadData()." );
		}

		// The name is shown as stored. The placeholder is applied only by StoreData.
		nameTextField.setText( harbour.name );
		
		Location location = harbour.GetLocation();
		// A stored name not in the list leaves the combo box selection as it was.
		continentNameComboBox.setSelectedItem( location.continentName );
		islandNameComboBox.setSelectedItem( location.islandName );
	}
}
