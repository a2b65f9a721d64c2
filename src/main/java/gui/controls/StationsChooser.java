/*
 * Drives the first step of building a connection: the user picks stations of one transport type,
 * they arrive through AddStation, and this panel collects them in a StationsList. SetStationType
 * must be called before use, since it sets the type label, proposes the next connection name from
 * the World singleton and clears earlier picks. Create becomes usable once two stations are
 * listed, and it hands the list, name and type to a ConnectionTimetableCreator for the timetable
 * step. When that step returns OK, the parent dialog is told to hide this panel.
 */
package gui.controls;

import gui.dialogs.ConnectionTimetableCreator;
import gui.dialogs.MainDialog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import world.MeanOfTransportation;
import world.Station;
import world.World;

public final class StationsChooser extends JPanel implements
		ActionListener{
	
	public StationsChooser(WorldView view, MainDialog parent){
		super(null);
		if(view == null)
			throw new NullPointerException(
				"World view must not be null in StationsChooser.StationsChooser().");
		if(parent == null)
			throw new NullPointerException(
				"Main dialog must not be null in StationsChooser.StationsChooser().");
			
		super.setBackground(Color.BLUE);
		super.setVisible(false);
	
		this.view = view;
		this.parent = parent;
		// Registers this panel with the view. The view is repainted after every change to the list
		// here, so the picked stations stay in step with what it shows.
		view.SetUniversalStationsChooser(this);
				
		JLabel label;
		
		label = new JLabel("Phase 1: Choose Stations", SwingConstants.CENTER);
		label.setBounds(10, 5, 160, 25);
		label.setBackground(Color.YELLOW);
		label.setOpaque(true);
		super.add(label);
		
		label = new JLabel("Name:");
		label.setBounds(10, 45, 150, 25);
		label.setForeground(Color.WHITE);
		super.add(label);
		
		nameTextField = new JTextField();
		// Read-only: the name comes from the World's next connection name for the chosen type and
		// is passed unchanged to the timetable dialog.
		nameTextField.setEditable(false);
		nameTextField.setBounds(10, 70, 160, 25);
		super.add(nameTextField);
		
		typeLabel = new JLabel("");
		typeLabel.setBounds(10, 100, 160, 25);
		typeLabel.setForeground(Color.WHITE);
		super.add(typeLabel);
		
		removeButton = new JButton("Remove");
		super.add(removeButton);
		removeButton.setBounds(5, 440, 80, 25);
		removeButton.setBackground(Color.ORANGE);
		removeButton.setEnabled(false);
		removeButton.addActionListener(this);
		
		createButton = new JButton("Create");
		super.add(createButton);
		createButton.setBounds(95, 440, 80, 25);
		createButton.setBackground(Color.ORANGE);
		createButton.setEnabled(false);
		createButton.addActionListener(this);
	 
		stationsList = new StationsList();
		stationsList.setBounds(5, 130, 170, 300);
		stationsList.setVisible(true);
		super.add(stationsList);
	}
	
	public void SetStationType(int stationType){
		switch(stationType){
			case MeanOfTransportation.AIRPLANE:
				typeLabel.setText("Airports:");
				break;
			case MeanOfTransportation.TRAIN:
				typeLabel.setText("Train Stations:");
				break;
			case MeanOfTransportation.BUS:
				typeLabel.setText("Bus Stops:");
				break;
			case MeanOfTransportation.SHIP:
				typeLabel.setText("Harbours:");
				break;
			// A value outside the four handled types hides the panel before throwing, so it is not
			// left showing the previous type's label and picks.
			default:
				setVisible(false);
				throw new IllegalArgumentException(
					"Unexpected type of mean of transportation in StationsChooser.SetStationType().");
		}
	
		// Resetting the name, the list and both buttons here means that switching type discards
		// any stations picked for the previous type.
		nameTextField.setText(World.GetInstance().GetNextConnectionName(stationType));
		stationsList.Clear();
		removeButton.setEnabled(false);
		createButton.setEnabled(false);
		wantedStationType = stationType;
	}
	
	public int GetStationType(){
		return wantedStationType;
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == removeButton){
			stationsList.RemoveSelectedStation();
			view.repaint();
			
			// The buttons follow the list size: Remove needs at least one entry and Create needs
			// at least two, the minimum the timetable editor accepts.
			if(stationsList.GetSize() == 0)
				removeButton.setEnabled(false);
				
			if(stationsList.GetSize() < 2)
				createButton.setEnabled(false);
		}
		
		if(e.getSource() == createButton){
			ArrayList stations = GetStations();
			// A null connection makes the timetable dialog build a new timetable from these
			// stations rather than edit an existing connection.
			ConnectionTimetableCreator timetableCreator = new ConnectionTimetableCreator(
				"Phase 2: Define a Timetable", nameTextField.getText(), stations, wantedStationType, null);
			
			timetableCreator.setVisible(true);
			if(timetableCreator.GetDialogResult() == ConnectionTimetableCreator.OK){
				parent.HideStationsChooser();
				view.repaint();
			}
		}
	}
	
	public void AddStation(Station station){
		if(station == null)
			throw new NullPointerException(
				"Station must not be null in StationsChooser.AddStation().");
		
		stationsList.AddStation(station);
		stationsList.repaint();
		view.repaint();
		
		// This only ever enables the buttons. StationsList ignores a duplicate station, so after a
		// duplicate the size and the buttons may stay as they were.
		if(stationsList.GetSize() > 0)
			removeButton.setEnabled(true);
			
		if(stationsList.GetSize() >= 2)
			createButton.setEnabled(true);
	}
	
	public ArrayList GetStations(){
		return stationsList.GetStations();
	}
	
	private JTextField nameTextField = null;
	private MainDialog parent = null;
	/**
	 * Zero until SetStationType stores one of the MeanOfTransportation constants.
	 */
	private int wantedStationType = 0;
	private JLabel typeLabel = null;
	private StationsList stationsList = null;
	private WorldView view = null;
	private JButton removeButton = null;
	private JButton createButton = null;
}
