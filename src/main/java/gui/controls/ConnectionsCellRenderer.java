package gui.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import world.Connection;
import world.MeanOfTransportation;
import world.Station;

/**
 * One component paints every cell. The list calls getListCellRendererComponent() before each paint
 * to load that cell's connection.
 */
public class ConnectionsCellRenderer extends JComponent implements ListCellRenderer
{
	public ConnectionsCellRenderer() { setLayout(null); }

	private Connection connection = null;
	private int itemIndex = -1;

	//// Returns the component of the list item to be drawn.
	public Component getListCellRendererComponent(
		JList list, Object obj, int index, boolean isSelected, boolean cellHasFocus)
	{
		connection = (Connection)obj;
		// The index is kept 1-based so that paint() can tell the first item and skip its top
		// border.
		itemIndex = index + 1;

		// Determine the background and foreground colors.
		if(isSelected)
		{
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else
		{
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		// Enable or disable this item.
		setEnabled(list.isEnabled());
		// Set the font.
		setFont(list.getFont());

		return this;
	}

	//// Paints the component of an item in the list of connections.
	public void paint(Graphics g)
	{
		// Set the background for this component.
		g.setColor(getBackground());
		// The whole cell is filled with the chosen background, which is what shows the selection.
		g.fillRect(0, 0, getSize().width, getSize().height);

		// Write the connection's name in red.
		g.setColor(Color.red);
		// Text baselines are 15 and 30 pixels from the top, so the cell height must leave room for
		// both lines.
		g.drawString(connection.GetName() + " (" +
			MeanOfTransportation.GetMeanOfTransportationString(connection.GetMeanOfTransportation()) + ")", 5, 15);

		// Display the first and the last station in blue.
		g.setColor(Color.blue);
		// The connection needs at least one station. With only one, the first and last names are
		// the same.
		Station first = (Station)connection.GetStations().get(0);
		Station last = (Station)connection.GetStations().get(connection.GetStationsCount() - 1);
		g.drawString(first.name + " - " + last.name, 5, 30);

		// If this is not the first item on the list, then...
		if(itemIndex != 1)
			// Paint the border above this item.
			g.drawLine(0, 0, getWidth(), 0);
	}
}
