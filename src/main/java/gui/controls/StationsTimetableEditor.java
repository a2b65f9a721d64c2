/*
 * Lets the user edit arrival and departure times for each station of a connection, either as
 * absolute times or as "+"-prefixed shifts from the first station's arrival. The rows of text
 * fields live in a StationsTimetableListView, and GetArrivalTime and GetDepartureTime turn them
 * back into numbers. ValidateTimetable checks the order of those numbers. The two buttons rewrite
 * every row into one form, but only after validation passes. Passing a connection loads its
 * stations, type and times in place of the given list and type.
 */
package gui.controls;

import gui.TravelSchedulerWorldEditor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import world.Connection;
import world.TravelTime;

public final class StationsTimetableEditor extends JPanel implements
		ActionListener{
	public StationsTimetableEditor(ArrayList stations, int meanOfTransportation, Connection connection){
		super(null);
		// A given connection takes precedence: its stations and transport type replace the
		// arguments.
		if(connection != null){
			stations = connection.GetStations();
			meanOfTransportation = connection.GetMeanOfTransportation();
			this.connection = connection;
		}
		if(stations == null)
			throw new NullPointerException(
				"Stations list must not be null in StationsTimetableEditor.StationsTimetableEditor().");
		// At least two stations are required, which matches the Create button's rule in
		// StationsChooser.
		if(stations.size() < 2)
			throw new IllegalArgumentException(
				"Stations list must contain at least two stations in StationsTimetableEditor.StationsTimetableEditor().");
				
		super.setBackground(Color.BLUE);			
	
		this.stations = stations;
		this.meanOfTransportation = meanOfTransportation;
		
		AddHeader();
		AddList();
		AddConvertionButtons();
		
		super.setVisible(true);
	}
	
	private void AddHeader(){
		JLabel label;
		
		label = new JLabel("Number", SwingConstants.CENTER);
		label.setBackground(Color.ORANGE);
		label.setBounds(20, 20, 80, 20);
		label.setOpaque(true);
		add(label);
		
		label = new JLabel("Station Name", SwingConstants.CENTER);
		label.setBackground(Color.LIGHT_GRAY);
		label.setBounds(100, 20, 250, 20);
		label.setOpaque(true);
		add(label);		
		
		label = new JLabel("Arrival Time", SwingConstants.CENTER);
		label.setBackground(Color.ORANGE);
		label.setBounds(350, 20, 200, 20);
		label.setOpaque(true);
		add(label);
		
		label = new JLabel("Departure Time", SwingConstants.CENTER);
		label.setBackground(Color.LIGHT_GRAY);
		label.setBounds(550, 20, 200, 20);
		label.setOpaque(true);
		add(label);
	}
	
	private void AddList(){
		list = new StationsTimetableListView(stations, meanOfTransportation, connection);
		listPane = new JScrollPane(list);
		add(listPane);
		
		listPane.setBounds(20, 40, 730, 430);
	}
	
	/**
	 * Walks rows 0 to index, so any unparsable field in those rows yields -1, even though only the
	 * last arrival decides the result. Row 0's arrival is parsed as an absolute time and becomes
	 * the start time that every "+" shift is added to. For example, with 8:00 in row 0 and +1:30
	 * in row 1, index 1 returns the time parsed from 8:00 plus the duration parsed from +1:30.
	 */
	public int GetArrivalTime(int index){
		if(index < 0 || index >= stations.size())
			throw new IllegalArgumentException(
				"The index in the StationsTimetableEditor.GetArrivalTime() is out of range.");
				
		ArrayList arrivalTextFields = list.GetArrivalTextFields();
		ArrayList departureTextFields = list.GetDepartureTextFields();
		
		int time = 0;
		int startTime = 0;
		
		try{		
			for(int i = 0; i <= index; ++i){
				String arrivalTimeString = ((JTextField)arrivalTextFields.get(i)).getText();
				String departureTimeString = ((JTextField)departureTextFields.get(i)).getText();		
				
				if(i == 0)
					startTime = TravelTime.ParseTime(arrivalTimeString);
					
				if(arrivalTimeString.startsWith("+"))
					time = TravelTime.ParseDuration(arrivalTimeString) + startTime;
				else
					time = TravelTime.ParseTime(arrivalTimeString);

				// The requested row's departure is not read, so an unparsable departure there does
				// not affect its arrival.
				if(i != index){
					if(departureTimeString.startsWith("+"))
						time = TravelTime.ParseDuration(departureTimeString) + startTime;
					else
						time = TravelTime.ParseTime(departureTimeString);
				}
			}
			
			return time;
		}
		catch(ParseException xcp){
			return -1;
		}	
	}
	
	/**
	 * Same walk as GetArrivalTime, but it also parses the departure of the requested row and
	 * returns that; a parse failure in any of rows 0 to index gives -1.
	 */
	public int GetDepartureTime(int index){
		if(index < 0 || index >= stations.size())
			throw new IllegalArgumentException(
				"The index in the StationsTimetableEditor.GetDepartureTime() is out of range.");
				
		ArrayList arrivalTextFields = list.GetArrivalTextFields();
		ArrayList departureTextFields = list.GetDepartureTextFields();
		
		int time = 0;
		int startTime = 0;
		
		try{		
			for(int i = 0; i <= index; ++i){
				String arrivalTimeString = ((JTextField)arrivalTextFields.get(i)).getText();
				String departureTimeString = ((JTextField)departureTextFields.get(i)).getText();	
				
				if(i == 0)
					startTime = TravelTime.ParseTime(arrivalTimeString);
					
				if(arrivalTimeString.startsWith("+"))
					time = TravelTime.ParseDuration(arrivalTimeString) + startTime;
				else
					time = TravelTime.ParseTime(arrivalTimeString);

				if(departureTimeString.startsWith("+"))
					time = TravelTime.ParseDuration(departureTimeString) + startTime;
				else
					time = TravelTime.ParseTime(departureTimeString);
			}
			
			return time;
		}
		catch(ParseException xcp){
			return -1;
		}	
	}
		
	private void AddConvertionButtons(){
		convertToShiftTimeForm = new JButton("Convert to shift form");
		convertToShiftTimeForm.setBounds(20, 480, 200, 25);
		convertToShiftTimeForm.setBackground(Color.ORANGE);
		convertToShiftTimeForm.addActionListener(this);
		
		add(convertToShiftTimeForm);

		convertToAbsoluteTimeForm = new JButton("Convert to absolute form");
		convertToAbsoluteTimeForm.setBounds(240, 480, 200, 25);
		convertToAbsoluteTimeForm.setBackground(Color.ORANGE);
		convertToAbsoluteTimeForm.addActionListener(this);
		
		add(convertToAbsoluteTimeForm);
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == convertToShiftTimeForm){
			OnConvertToShiftTimeForm();
			return;
		}
		if(e.getSource() == convertToAbsoluteTimeForm){
			OnConvertToAbsoluteTimeForm();
			return;
		}					
	}
	
	private void OnConvertToAbsoluteTimeForm(){
		if(!Validate())
			return;
	
		// Row 0's arrival is left as typed because it is the start time for any shift fields still
		// to be read. Later rows are recomputed from it while this loop rewrites the earlier ones.
		list.SetDepartureTime(TravelTime.GetTime(GetDepartureTime(0)), 0);
						
		for(int i = 1; ; ++i){
			if(i == stations.size())
				break;	
			
			list.SetArrivalTime(TravelTime.GetTime(GetArrivalTime(i)), i);						
			list.SetDepartureTime(TravelTime.GetTime(GetDepartureTime(i)), i);			
		}	
	}
	
	private void OnConvertToShiftTimeForm(){
		if(!Validate())
			return;
	
		// Taken once before any rewriting. Row 0's arrival is never rewritten, so each later read
		// adds this same start time to the shifts already written.
		int startTime = GetArrivalTime(0);
		
		// Departure 0 becomes its offset from the start: an arrival of 8:00 and a departure of
		// 8:05 give the shift form of the difference between them.
		list.SetDepartureTime(TravelTime.GetShiftTime(GetDepartureTime(0) - startTime), 0);
						
		for(int i = 1; ; ++i){
			if(i == stations.size())
				break;	
			
			list.SetArrivalTime(
				TravelTime.GetShiftTime(GetArrivalTime(i) - startTime), i);						
			list.SetDepartureTime(
				TravelTime.GetShiftTime(GetDepartureTime(i) - startTime), i);			
		}	
	}
	
	/**
	 * Appends one message per problem to errorsList and returns false if there was any. Every
	 * station is checked, so several messages can come back at once.
	 */
	public boolean ValidateTimetable(ArrayList errorsList){
		if(errorsList == null)
			throw new NullPointerException(
				"Errors list must not be null in StationsTimetableEditor.ValidateTimetable().");
	
		boolean fOK = true;
		int previousDepartureTime = -1;
		
		for(int i = 0; i < stations.size(); ++i){
			int arrivalTime = GetArrivalTime(i);
			int departureTime = GetDepartureTime(i);
					
			if(arrivalTime == -1){
				fOK = false;
				errorsList.add(
					new StringBuffer("The arrival time for the #").append(i + 1).append(
					" station is incorrect. All next times might be erroneous, because of that.").toString());
			}
			
			if(departureTime == -1){
				fOK = false;
				errorsList.add(
					new StringBuffer("The departure time for the #").append(i + 1).append(
					" station is incorrect. All next times might be erronous, because of that.").toString());
			}
			
			// The arrival must be strictly after the previous departure; the check is skipped when
			// either value failed to parse.
			if(arrivalTime != -1 && previousDepartureTime != -1 && arrivalTime <= previousDepartureTime){
				fOK = false;
				errorsList.add(
					new StringBuffer("The arrival time for the #").append(i + 1).append(
					" station is not after the departure from the previous station.").toString());
			}
			// Stored even when it is -1, which turns off the order check for the next row.
			previousDepartureTime = departureTime;
				
			// The arrival may equal the departure at the same station, as in the last row of a new
			// timetable, but it may not be later.
			if(arrivalTime != -1 && departureTime != -1 && arrivalTime > departureTime){
				fOK = false;
				errorsList.add(
					new StringBuffer("The arrival time for the #").append(i + 1).append(
					" station is after the departure time for that station.").toString());
			}
		}		
		
		return fOK;
	}
	
	/**
	 * Shows the collected messages and stops the caller's conversion when the timetable is
	 * invalid.
	 */
	private boolean Validate(){
		ArrayList errorsList = new ArrayList();
		if(!ValidateTimetable(errorsList)){
			TravelSchedulerWorldEditor.ShowErrorsList("The timetable is erroneous:", errorsList);
			return false;
		}
		return true;
	}

	private Connection connection = null;
	private ArrayList stations = null;
	private int meanOfTransportation = -1;
	private StationsTimetableListView list = null;
	private JScrollPane listPane;
	private JButton convertToShiftTimeForm = null;
	private JButton convertToAbsoluteTimeForm = null;
}
