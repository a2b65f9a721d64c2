/*
 * Lays out one 30-pixel row per station with an arrival and a departure text field, and paints the
 * row number, station name and grid lines behind them. For a new connection the fields are
 * pre-filled in shift form from travel and change times; for an existing connection they show its
 * stored times in absolute form. StationsTimetableEditor reads and rewrites the fields through the
 * getters and setters. Both field lists are indexed in the same order as the stations.
 */
package gui.controls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

import world.Connection;
import world.MeanOfTransportation;
import world.Station;
import world.TravelTime;

public class StationsTimetableListView extends JPanel{
	StationsTimetableListView(ArrayList stations, int meanOfTransportation, Connection connection){
		super();
		// As in the editor, a connection's own stations and type replace the arguments.
		if(connection != null){
			stations = connection.GetStations();
			meanOfTransportation = connection.GetMeanOfTransportation();
			this.connection = connection;
		}
		if(stations == null)
			throw new NullPointerException(
				"Stations list must not be null in StationsTimetableListView.StationsTimetableListView().");
		if(!MeanOfTransportation.IsValidMeanOfTransportation(meanOfTransportation))
			throw new IllegalArgumentException(
				"A mean of transportation must be a valid value in StationsTimetableListView.StationsTimetableListView().");
	
		super.setLayout(null);
		// The height grows with the station count, so 5 stations give 150 pixels and the enclosing
		// scroll pane can scroll.
		super.setPreferredSize(new Dimension(725, stations.size() * ROW_HEIGHT));
		super.setSize(725, stations.size() * ROW_HEIGHT);
		
		this.stations = stations;
		this.meanOfTransportation = meanOfTransportation;
		setBackground(Color.WHITE);
	
		LoadStations();

		super.setVisible(true);
	}
	
	private void LoadStations(){
		if(connection == null)
			CreateNewTimetable();
		else
			LoadConnection();
	}
	
	/**
	 * Row 0 starts at 8:00 and departs at +0:00, with no change time added. Each later row arrives
	 * after the accumulated travel time from the previous station and departs after the type's
	 * change time is added, except the last row, whose departure equals its arrival. Example with
	 * travel times t1 and t2 and change time c over three stations: row 1 shows +t1 and +(t1+c),
	 * and row 2 shows +(t1+c+t2) in both fields.
	 */
	private void CreateNewTimetable(){
		int count = stations.size();
		
		Station previousStation = null;
		int accumulatedTime = 0;
		
		for(int i = 0; i < count; ++i){
			JTextField textField;
			textField = new JTextField();
			arrivalTextFields.add(textField);
			add(textField);
			textField.setBounds(340, i * ROW_HEIGHT + 5, 180, 20);
			textField = new JTextField();
			departureTextFields.add(textField);
			add(textField);
			textField.setBounds(540, i * ROW_HEIGHT + 5, 180, 20);
			
			Station currentStation = (Station)stations.get(i);
			
			if(previousStation == null){
				((JTextField)arrivalTextFields.get(i)).setText("8:00");
				 ((JTextField)departureTextFields.get(i)).setText(
				 	"+0:00");
			}
			else{
				int travelTime = TravelTime.GetTravelTime(
					previousStation.GetLocation(), currentStation.GetLocation(), meanOfTransportation);

				accumulatedTime += travelTime;				
				((JTextField)arrivalTextFields.get(i)).setText(TravelTime.GetShiftTime(accumulatedTime));
				if(i < count - 1){
					accumulatedTime += TravelTime.GetChangeTime(meanOfTransportation);
					((JTextField)departureTextFields.get(i)).setText(TravelTime.GetShiftTime(accumulatedTime));
				}
				else
					((JTextField)departureTextFields.get(i)).setText(TravelTime.GetShiftTime(accumulatedTime));
			}
			
			previousStation = currentStation;
		}
	}
	
	private void LoadConnection(){
		int count = stations.size();

		for(int i = 0; i < count; ++i){
			JTextField textField;
			textField = new JTextField();
			arrivalTextFields.add(textField);
			add(textField);
			textField.setBounds(340, i * ROW_HEIGHT + 5, 180, 20);
			textField = new JTextField();
			departureTextFields.add(textField);
			add(textField);
			textField.setBounds(540, i * ROW_HEIGHT + 5, 180, 20);

			// The connection's arrivals and departures are read by the same index as its stations
			// and shown as absolute times.
			int arrivalTime = ((Integer)connection.GetArrivals().get(i)).intValue();
			int departureTime = ((Integer)connection.GetDepartures().get(i)).intValue();
				
			((JTextField)arrivalTextFields.get(i)).setText(TravelTime.GetTime(arrivalTime));
			((JTextField)departureTextFields.get(i)).setText(TravelTime.GetTime(departureTime));
		}
	}
	
	public ArrayList GetArrivalTextFields(){
		return arrivalTextFields;
	}
	
	public ArrayList GetDepartureTextFields(){
		return departureTextFields;
	}
	
	public void SetArrivalTime(String time, int index){
		if(time == null)
			throw new NullPointerException(
				"Time must not be null in StationsTimetableListView.SetArrivalTime().");
		if(index < 0 || index >= stations.size())
			throw new IllegalArgumentException(
				"Index in StationsTimetableListView.SetArrivalTime() is out of range.");		
			
		((JTextField)arrivalTextFields.get(index)).setText(time);
	}
	
	public void SetDepartureTime(String time, int index){
		if(time == null)
			throw new NullPointerException(
				"Time must not be null in StationsTimetableListView.SetDepartureTime().");
		if(index < 0 || index >= stations.size())
			throw new IllegalArgumentException(
				"Index in StationsTimetableListView.SetDepartureTime() is out of range.");		
			
		((JTextField)departureTextFields.get(index)).setText(time);
	}
	
	/**
	 * Lines at x 78, 328, 528 and 728 separate the number, name, arrival and departure columns;
	 * the text fields at x 340 and 540 sit inside the last two.
	 */
	public void paint(Graphics g){
		super.paint(g);
	
		int count = stations.size();
		for(int i = 0; i < count; ++i){
			Station station = (Station)stations.get(i);
			g.drawString(new StringBuffer("#").append(i + 1).toString(), 30, i * ROW_HEIGHT + 17);
			g.setColor(Color.BLUE);
			g.drawString(station.name, 100, i * ROW_HEIGHT + 17);
			g.setColor(Color.BLACK);
			g.drawLine(0, i * ROW_HEIGHT + 29, getWidth(), i * ROW_HEIGHT + 29);
			g.drawLine(78, i * ROW_HEIGHT, 78, i * ROW_HEIGHT + 30);
			g.drawLine(328, i * ROW_HEIGHT, 328, i * ROW_HEIGHT + 30);
			g.drawLine(528, i * ROW_HEIGHT, 528, i * ROW_HEIGHT + 30);
			g.drawLine(728, i * ROW_HEIGHT, 728, i * ROW_HEIGHT + 30);
		}		
	}
	
	protected ArrayList arrivalTextFields = new ArrayList();
	private ArrayList departureTextFields = new ArrayList();
	private Connection connection = null;
	private int meanOfTransportation = -1;
	private ArrayList stations = null;
	
	/**
	 * Within each row a field starts 5 pixels down with height 20, and the separator line is drawn
	 * 29 pixels down.
	 */
	private static final int ROW_HEIGHT = 30;
}
