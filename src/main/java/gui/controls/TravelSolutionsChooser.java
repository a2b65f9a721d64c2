package gui.controls;

import gui.SolutionsCharacteristicsFileFilter;
import gui.dialogs.StatsDialog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import scheduler.ConnectionsFinderTask;
import scheduler.TestOptions;

/**
 * Save and Stats are handled here. Accept, Reject, Sort and Close go to the listener passed to the
 * constructor.
 */
final public class TravelSolutionsChooser extends JPanel implements ListSelectionListener, ActionListener
{
	public TravelSolutionsChooser(WorldView worldViewIn, ActionListener actionListenerIn)
	{
		super(null);
		if(worldViewIn == null)
			throw new NullPointerException(
				"World view must not be null in TravelSolutionsChooser.TravelSolutionsChooser().");
		if(actionListenerIn == null)
			throw new NullPointerException(
				"Action listener must not be null in TravelSolutionsChooser.TravelSolutionsChooser().");
		worldView = worldViewIn;
		worldView.SetTravelSolutionsChooser(this);

		// Set the background color of this panel.
		setBackground(Color.blue);
		// Create the list of travel solutions.
		solutionsList = new JList();
		solutionsList.setModel(listModel);
		solutionsList.setCellRenderer(new TravelSolutionsCellRenderer());
		solutionsList.addListSelectionListener(this);
		solutionsList.setFixedCellWidth(150);
		solutionsList.setFixedCellHeight(120);
		listPane = new JScrollPane(solutionsList);
		add(listPane);
		solutionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Create the Close button.
		closeButton = new JButton("Close");
		add(closeButton);
		closeButton.setBackground(Color.orange);
		closeButton.addActionListener(actionListenerIn);

		// Create the Accept button.
		acceptButton = new JButton("Accept");
		add(acceptButton);
		acceptButton.setBackground(Color.orange);
		acceptButton.addActionListener(actionListenerIn);
		acceptButton.setEnabled(false);

		// Create the Reject button.
		rejectButton = new JButton("Reject");
		add(rejectButton);
		rejectButton.setBackground(Color.orange);
		rejectButton.addActionListener(actionListenerIn);
		rejectButton.setEnabled(false);

		// Create the Sort button.
		sortButton = new JButton("Sort");
		add(sortButton);
		sortButton.setBackground(Color.orange);
		sortButton.addActionListener(actionListenerIn);
		sortButton.setEnabled(false);

		// Create the Save button.
		saveButton = new JButton("Save");
		add(saveButton);
		saveButton.setBackground(Color.orange);
		saveButton.addActionListener(this);
		saveButton.setEnabled(false);

		// Create the Stats button.
		statsButton = new JButton("Stats");
		add(statsButton);
		statsButton.setBackground(Color.orange);
		statsButton.addActionListener(this);
		statsButton.setEnabled(false);

		setVisible(false);
	}

	private JButton acceptButton = null;
	private JButton rejectButton = null;
	private JButton sortButton = null;
	private JButton closeButton = null;
	private JButton saveButton = null;
	private JButton statsButton = null;

	public JButton GetAcceptButton() { return acceptButton; }
	public JButton GetRejectButton() { return rejectButton; }
	public JButton GetSortButton() { return sortButton; }
	public JButton GetCloseButton() { return closeButton; }

	private WorldView worldView = null;
	// A list of travel solutions.
	private JList solutionsList = null;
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
		// There are three button rows of 25 px at height-90, -60 and -30, each with two columns
		// (width-15)/2 wide. For example, width 215 gives 100 px buttons at x=5 and x=110. The
		// list gets the rest above them.
		listPane.setBounds(5, 5, width - 10, height - 100);
		acceptButton.setBounds(5, height - 90, (width - 15) / 2, 25);
		rejectButton.setBounds(10 + (width - 15) / 2, height - 90, (width - 15) / 2, 25);
		sortButton.setBounds(5, height - 60, (width - 15) / 2, 25);
		closeButton.setBounds(10 + (width - 15) / 2, height - 60, (width - 15) / 2, 25);
		saveButton.setBounds(5, height - 30, (width - 15) / 2, 25);
		statsButton.setBounds(10 + (width - 15) / 2, height - 30, (width - 15) / 2, 25);
	}

	//// One of the options has been chosen.
	public void valueChanged(ListSelectionEvent e)
	{
		// Repaint the world view.
		worldView.repaint();

		// Enable or disable the buttons that depend on the existence of the selected values.
		boolean fSelectedItemExist = !(solutionsList.getSelectedValue() == null);
		acceptButton.setEnabled(fSelectedItemExist);
		rejectButton.setEnabled(fSelectedItemExist);
		// Sort and Save need at least two solutions, so a single solution keeps them disabled.
		sortButton.setEnabled(listModel.size() > 1);
		saveButton.setEnabled(listModel.size() > 1);
	}

	//// Loads the list of solutions.
	public void LoadSolutions(ArrayList solutionsListIn)
	{
		if(solutionsListIn == null)
			throw new NullPointerException(
				"Solutions must not be null in TravelSolutionsChooser.LoadSolutions().");

		// Clear the list of solutions.
		listModel.clear();

		// Store the solutions.
		Iterator solutionsIterator = solutionsListIn.iterator();
		while(solutionsIterator.hasNext())
		{
			// Every element must be a ConnectionsFinderTask. A bad element throws after the
			// earlier ones are added, and the buttons are not updated.
			ConnectionsFinderTask solution = (ConnectionsFinderTask)solutionsIterator.next();
			listModel.addElement(solution);
		}

		// Enable or disable the 'Sort', 'Save' and 'Stats' button.
		sortButton.setEnabled(listModel.size() > 1);
		saveButton.setEnabled(listModel.size() > 1);
		// Stats is enabled after any load, including an empty list. Nothing here disables it
		// again.
		statsButton.setEnabled(true);
	}

	//// Returns the selected travel solution.
	public ConnectionsFinderTask GetSelectedSolution()
	{
		// Null when no solution is selected.
		return (ConnectionsFinderTask)solutionsList.getSelectedValue();
	}

	//// Removes the selected travel solution from the list.
	public void RemoveSelectedTravelSolution() { listModel.removeElement(solutionsList.getSelectedValue()); }

	//// Returns the list of solutions as an ArrayList.
	public ArrayList GetSolutionsList()
	{
		int solutionsCount = listModel.size();
		// This is a new list in display order. Changing it leaves the model untouched, but it
		// holds the same solution objects.
		ArrayList solutionsList = new ArrayList(solutionsCount);
		for(int i = 0; i < solutionsCount; i++)
			solutionsList.add(listModel.get(i));
		return solutionsList;
	}

	//// One of the buttons has been pressed.
	public void actionPerformed(ActionEvent e)
	{
		// The two checks are independent, and an event source matches at most one of them.
		if(e.getSource() == saveButton)
		{
			// Create a file chooser.
			JFileChooser chooser = new JFileChooser();

			// Set the CSV file filter.
			FileFilter filter = new SolutionsCharacteristicsFileFilter();
			chooser.setFileFilter(filter);

			// Set file chooser properties.
			chooser.setMultiSelectionEnabled(false);
			chooser.setDialogTitle("Enter a name of the output file");

			// Display a FileChooser dialog box and wait for the user response.
			if(chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				String fileName = chooser.getSelectedFile().getPath();
				// If the '.csv' extension has not been added manually to the selected
				// file, then...
				if(!fileName.endsWith(".csv"))
					// Append the '.csv' extension to the selected file name.
					fileName += ".csv";
				// Save the list of solutions to the selected file.
				SaveListToFile(fileName);
			}
		}

		if(e.getSource() == statsButton)
		{
			StatsDialog statsDialog = new StatsDialog();
			// The dialog opens at a fixed screen position, not relative to this panel.
			statsDialog.setLocation(250, 200);
			statsDialog.setVisible(true);
		}
	}

	//// Saves the list of solutions to a given file.
	private void SaveListToFile(String fileName)
	{
		// Save the characteristics of the current travel solutions to the given file.
		// Open the file for writing; it is closed on every path.
		try(FileWriter fileWriter = new FileWriter(fileName))
		{
			int solutionsCount = listModel.size();
			// Store headers.
			fileWriter.write("Average change duration; Max change duration; Changes count; " +
				"Chunks count; Total distance; Total duration; History based judgement\r\n");
			// Store solutions' characteristics.
			for(int i = 0; i < solutionsCount;  i++)
			{
				ConnectionsFinderTask solution = (ConnectionsFinderTask)listModel.get(i);
				fileWriter.write((new StringBuffer(solution.GetAverageChangeDuration() + "; ")).
					append(solution.GetMaxChangeDuration() + "; ").
					append(solution.GetChangesCount() + "; ").
					append(solution.GetConnectionChunksCount() + "; ").
					append(solution.GetTotalDistance() + "; ").
					append(solution.GetTotalDuration() + "; ").
					append(solution.historyBasedJudgement + "\r\n").toString());
			}
			// Store some extra stats (query counts).
			fileWriter.write("Stations in the range queries:;" +
				TestOptions.GetStationsInRangeQueriesCount() + "\r\n");
			// The two trailing rows are label;value pairs, separated by ";" with no space.
			fileWriter.write("Connections for the given station queries:;" +
				TestOptions.GetConnectionsForStationsQueriesCount() + "\r\n");
		}
		catch(IOException xcp)
		{
			// Display an error message.
			JOptionPane.showMessageDialog(null, "There was an exception while saving the list of travel solutions: " +
				xcp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
