/*
 * Copies a train station's name and location between the station and the editing controls
 * inherited from the base panel: LoadData fills the controls and StoreData writes them back.
 */
package gui.controls;

import java.awt.event.ActionListener;

import world.Location;
import world.TrainStation;

public class TrainStationPropertiesPanel extends BasicPropertiesPanel{
	public TrainStationPropertiesPanel(ActionListener actionListener){
		super(actionListener, "Train Station Properties");
	}
		
	public void StoreData(TrainStation trainStation){
		if(trainStation == null)
			throw new NullPointerException(
				"Train station must not be null in TrainStationPropertiesPanel.StoreData().");
	
		// An empty name is replaced by a default, so StoreData never stores a blank name.
		if(nameTextField.getText().compareTo("") == 0)
			trainStation.name = "Anonymous Train Station";
		else
			trainStation.name = nameTextField.getText();
		
		Location location = trainStation.GetLocation();
		// Writes the combo box selections into the location object the station returns; nothing
		// else on the station is changed.
		location.continentName = (String)continentNameComboBox.getSelectedItem();
		location.islandName = (String)islandNameComboBox.getSelectedItem();
	}
		
	public void LoadData(TrainStation trainStation){
		if(trainStation == null)
			throw new NullPointerException(
				"Train station must not be null in TrainStationPropertiesPanel.LoadData().");
			
		nameTextField.setText(trainStation.name);
		
		Location location = trainStation.GetLocation();
		continentNameComboBox.setSelectedItem(location.continentName);
		islandNameComboBox.setSelectedItem(location.islandName);
	}
}
