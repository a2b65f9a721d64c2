/*
 * Wraps a single-selection JList in a scroll pane and keeps the chosen stations in a
 * DefaultListModel, ignoring duplicates. Entries stay in the order they were added, and
 * GetStations returns them in that order.
 */
package gui.controls;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import world.Station;

public class StationsList extends JComponent{
	public StationsList(){
		super();
		super.setBackground(Color.YELLOW);
	
		list = new JList();
		list.setModel(listModel);
		list.setCellRenderer(new StationsCellRenderer());
		list.setFixedCellWidth(180);
		list.setFixedCellHeight(75);
	
		listPane = new JScrollPane(list);
		super.add(listPane);	
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
	}
	
	/**
	 * super.paint already drew the children, so after the whole area is flooded with the
	 * background colour the children are painted again to stay visible.
	 */
	public void paint(Graphics g){
		super.paint(g);
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);
	
		paintChildren(g);
	}
	 
	public void setBounds(int x, int y, int width, int height){
		super.setBounds(x, y, width, height);
		// Keeps the scroll pane inset by 5 pixels on each side and 10 at top and bottom; the 170
		// by 300 bounds set by StationsChooser give a 160 by 280 pane.
		listPane.setBounds(5, 10, width - 10, height - 20);
	}
	 
	public void AddStation(Station station){	 	
		if(station == null)
			throw new NullPointerException(
				"Station must not be null in StationsList.AddStation().");

		// contains compares with equals, so a station equal to one already listed is not added a
		// second time.
		if(listModel.contains(station)){
			return;
		}
		else
			listModel.addElement(station);
	}
	 
	public void RemoveStation(Station station){
		if(station == null)
			throw new NullPointerException(
				"Station must not be null in StationsList.RemoveStation().");
			
		listModel.removeElement(station);
	}
	
	/**
	 * Does nothing when no row is selected.
	 */
	public void RemoveSelectedStation(){
		Station selectedStation = (Station)list.getSelectedValue();
		if(selectedStation != null)
			listModel.removeElement(selectedStation);
	} 
	  
	public void Clear(){
		listModel.clear();
	}
	 
	public int GetSize(){
		return listModel.getSize();
	}
	 
	/**
	 * Fills a new ArrayList, so callers can change the returned list without altering the model.
	 */
	public ArrayList GetStations(){
		ArrayList objects = new ArrayList();
	 
		int size = listModel.getSize();
		for(int i = 0; i < size; ++i){
			Object object = listModel.getElementAt(i);
			objects.add(object);
		}
		return objects;
	}
	 
	private DefaultListModel listModel = new DefaultListModel();
	private JList list;
	private JScrollPane listPane;
}
