package gui.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import scheduler.TravelPart;
import scheduler.TravelPartsList;

import world.MeanOfTransportation;

/**
 * One component paints every cell. The list calls getListCellRendererComponent() before each paint
 * to load that cell's division.
 */
public class TravelDivisionsCellRenderer extends JComponent implements ListCellRenderer
{
	public TravelDivisionsCellRenderer() { setLayout(null); }

	private TravelPartsList division = null;
	private int itemIndex = -1;

	//// Returns the component of the list item to be drawn.
	public Component getListCellRendererComponent(
		JList list, Object obj, int index, boolean isSelected, boolean cellHasFocus)
	{
		division = (TravelPartsList)obj;
		// The index is 1-based because it is both the shown division number and the test that
		// skips the border above the first item.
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

	//// Paints the component of an item in the list of travel divisions.
	public void paint(Graphics g)
	{
		// Set the background for this component.
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);

		// Write division info in red.
		g.setColor(Color.red);
		g.drawString("Travel Division #" + itemIndex, 5, 15);

		// Display division info in blue.
		g.setColor(Color.blue);
		// The length is rounded to a whole number for display only.
		g.drawString("(" + division.GetTravelPartsCount() + " part(s) / " +
			division.GetChangesCount() + " change(s)) " + Math.round(division.GetLength()), 5, 30);
		// Means are listed in part order and comma-separated. A division with no parts leaves the
		// third line blank.
		String means = "";
		for(Iterator iterator = division.GetTravelParts(); iterator.hasNext(); )
			means += (means.length() > 0 ? ", " : "") + MeanOfTransportation.GetMeanOfTransportationString(
				((TravelPart)iterator.next()).GetMeanOfTransportation());
		// The third baseline is at 44 pixels, so the cell height must fit three lines.
		g.drawString(means, 5, 44);

		// If this is not the first item on the list, then...
		if(itemIndex != 1)
			// Paint the border above this item.
			g.drawLine(0, 0, getWidth(), 0);
	}
}
