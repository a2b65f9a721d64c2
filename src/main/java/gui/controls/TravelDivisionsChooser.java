package gui.controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import scheduler.TravelPartsList;

/**
 * Panel with no layout manager: setBounds places the list and the button by hand. It starts hidden
 * until the caller shows it.
 */
final public class TravelDivisionsChooser extends JPanel implements ListSelectionListener
{
	public TravelDivisionsChooser(WorldView worldViewIn, ActionListener actionListenerIn)
	{
		super(null);
		if(worldViewIn == null)
			throw new NullPointerException(
				"World view must not be null in TravelDivisionsChooser.TravelDivisionsChooser().");
		if(actionListenerIn == null)
			throw new NullPointerException(
				"Action listener must not be null in TravelDivisionsChooser.TravelDivisionsChooser().");
		worldView = worldViewIn;
		// The chooser registers itself with the world view before any divisions are loaded.
		worldView.SetTravelDivisionChooser(this);

		// Set the background color of this panel.
		setBackground(Color.blue);
		// Create the list of divisions.
		divisionsList = new JList();
		divisionsList.setModel(listModel);
		divisionsList.setCellRenderer(new TravelDivisionsCellRenderer());
		divisionsList.addListSelectionListener(this);
		divisionsList.setFixedCellWidth(150);
		divisionsList.setFixedCellHeight(50);
		listPane = new JScrollPane(divisionsList);
		add(listPane);
		divisionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Create the 'Launch the second step' button.
		launchSecondStepButton = new JButton("Launch the second step");
		add(launchSecondStepButton);
		launchSecondStepButton.setBackground(Color.orange);
		launchSecondStepButton.setEnabled(false);
		launchSecondStepButton.addActionListener(actionListenerIn);

		setVisible(false);
	}

	private JButton launchSecondStepButton = null;

	public JButton GetLaunchSecondStepButton() { return launchSecondStepButton; }

	private WorldView worldView = null;
	// A list of divisions.
	private JList divisionsList = null;
	private DefaultListModel listModel = new DefaultListModel();
	private JScrollPane listPane;

	//// Paints the panel.
	public void paint(Graphics g)
	{
		super.paint(g);
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);
		paintChildren(g);
	}

	//// Specifies the panel bounds.
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		// The list fills all but the bottom 50 px and the 25 px button sits 10 px above the bottom
		// edge. For example, height 300 gives a list from y=5 to 255 and a button from y=265 to
		// 290.
		listPane.setBounds(5, 5, width - 10, height - 50);
		launchSecondStepButton.setBounds(5, height - 35, width - 10, 25);
	}

	//// One of the options has been chosen.
	public void valueChanged(ListSelectionEvent e)
	{
		// Repaint the world view.
		worldView.repaint();
	}

	//// Loads the list of divisions.
	public void LoadDivisions(ArrayList divisionsListIn)
	{
		if(divisionsListIn == null)
			throw new NullPointerException("Divisions must not be null in TravelDivisionsChooser.LoadDivisions().");

		// Clear the list of divisions.
		listModel.clear();

		// Store the divisions.
		Iterator divisionsIterator = divisionsListIn.iterator();
		while(divisionsIterator.hasNext())
		{
			// Every element must be a TravelPartsList. Otherwise the cast throws after the earlier
			// elements are added, and the button state is left as it was.
			TravelPartsList division = (TravelPartsList)divisionsIterator.next();
			listModel.addElement(division);
		}

		// Enable or disable the 'Launch the second step' button.
		launchSecondStepButton.setEnabled(divisionsListIn.size() > 0);
	}

	//// Returns the selected travel divison.
	public TravelPartsList GetSelectedDivision()
	{
		// Null when no division is selected.
		return (TravelPartsList)divisionsList.getSelectedValue();
	}
}
