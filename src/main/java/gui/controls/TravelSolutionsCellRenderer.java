package gui.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import scheduler.ConnectionsFinderTask;

import world.TravelTime;

/**
 * One instance serves every cell. The fields are overwritten on each call, so paint always draws
 * the item set by the latest getListCellRendererComponent call.
 */
public class TravelSolutionsCellRenderer extends JComponent implements ListCellRenderer
{
	public TravelSolutionsCellRenderer() { setLayout(null); }

	private ConnectionsFinderTask solution = null;
	private int itemIndex = -1;

	//// Returns the component of the list item to be drawn.
	public Component getListCellRendererComponent(
		JList list, Object obj, int index, boolean isSelected, boolean cellHasFocus)
	{
		solution = (ConnectionsFinderTask)obj;
		// The label is one-based, so index 0 shows "Travel Solution #1". Item 1 is the only one
		// drawn without a top separator line.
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

	//// Paints the component of an item in the list of travel solutions.
	public void paint(Graphics g)
	{
		// Set the background for this component.
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);

		// Write solution info in red.
		g.setColor(Color.red);
		// Baselines run from 15 to 114 at about 14 px steps, which fits the 120 px fixed cell
		// height set by TravelSolutionsChooser.
		g.drawString("Travel Solution #" + itemIndex, 5, 15);

		// Display solution info in blue.
		g.setColor(Color.blue);
		g.drawString("" + "(" + solution.GetConnectionChunksCount() + " chunk(s) / " +
			solution.GetChangesCount() + " change(s))", 5, 30);
		g.drawString("Total duration:", 5, 44);
		g.drawString(TravelTime.MinutesToString(solution.GetTotalDuration()), 5, 58);
		g.drawString("Avg/Max change duration:", 5, 72);
		g.drawString(TravelTime.GetTime(solution.GetAverageChangeDuration()) + " / " +
			TravelTime.GetTime(solution.GetMaxChangeDuration()), 5, 86);
		g.drawString("History based judgement:", 5, 100);
		g.drawString(Double.toString(solution.historyBasedJudgement), 5, 114);

		// If this is not the first item on the list, then...
		if(itemIndex != 1)
			// Paint the border above this item.
			g.drawLine(0, 0, getWidth(), 0);
	}
}
