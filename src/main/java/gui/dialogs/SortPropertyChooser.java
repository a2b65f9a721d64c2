/*
 * Modal Swing dialog that lets the user pick one of six properties for ordering travel solutions.
 * Six radio buttons share a ButtonGroup, so one is selected at a time, and each click reaches
 * actionPerformed, which records a numeric code for the clicked button. OK or Cancel hide the
 * dialog and record the outcome. A caller that shows the dialog blocks in setVisible(true) because
 * it is modal, then reads GetDialogResult and GetChosenSortProperty.
 */
package gui.dialogs;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public final class SortPropertyChooser extends JDialog implements ActionListener 
{

	public 
	SortPropertyChooser ()
	{
		setModal(true);
		setTitle("Question");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize( 405, 400);
		setResizable(false);

		panel = getContentPane();
		// With the null layout nothing is positioned automatically, so every component added below
		// needs its own setBounds call or it stays at zero size and is not seen.
		panel.setLayout(null);
		setContentPane(panel);
	   
		JLabel label;
		label = new JLabel("Choose the property to sort the travel solutions on", SwingConstants.CENTER);
		add(label);
		label.setBounds(10,25,380, 25);
		label.setBackground(Color.YELLOW);
		label.setOpaque(true);

		// Selected at start to agree with the initial code 1 in chosenSortProperty; if only one of
		// the two is changed, an untouched dialog returns a code that does not match the shown
		// selection.
		averageChangeDurationOption = new JRadioButton("Average change duration", true);
		averageChangeDurationOption.setBounds(110,80,180,25);
		averageChangeDurationOption.addActionListener(this);
		add(averageChangeDurationOption);

		maxChangeDurationOption = new JRadioButton("Max change duration", false);
		maxChangeDurationOption.setBounds(110,115,180,25);
		maxChangeDurationOption.addActionListener(this);
		add(maxChangeDurationOption);

		changesCountOption = new JRadioButton("Changes count", false);
		changesCountOption.setBounds(110,150,180,25);
		changesCountOption.addActionListener(this);
		add(changesCountOption);

		historySimilarityOption = new JRadioButton("Similarity to the history", false);
		historySimilarityOption.setBounds(110,185,180,25);
		historySimilarityOption.addActionListener(this);
		add(historySimilarityOption);

		totalDistanceOption = new JRadioButton("Total distance", false);
		totalDistanceOption.setBounds(110,220,180,25);
		totalDistanceOption.addActionListener(this);
		add(totalDistanceOption);

		totalDurationOption = new JRadioButton("Total duration", false);
		totalDurationOption.setBounds(110,255,180,25);
		totalDurationOption.addActionListener(this);
		add(totalDurationOption);
		
		// Grouping makes the choice exclusive: clicking one button clears the previous one, so the
		// last code stored by a click belongs to the button now shown as selected.
		ButtonGroup buttonGrop = new ButtonGroup();
		buttonGrop.add(averageChangeDurationOption);
		buttonGrop.add(maxChangeDurationOption);
		buttonGrop.add(changesCountOption);
		buttonGrop.add(historySimilarityOption);
		buttonGrop.add(totalDistanceOption);
		buttonGrop.add(totalDurationOption);
		
		okButton = new JButton("OK");
		okButton.setBounds(110,310,80,25);
		okButton.setBackground(Color.ORANGE);
		okButton.addActionListener(this);
		add(okButton);

		cancelButton = new JButton("Cancel");
		cancelButton.setBounds(210,310,80,25);
		cancelButton.setBackground(Color.ORANGE);
		cancelButton.addActionListener(this);
		add(cancelButton);
	}
	
	private Container panel = null;

	JButton okButton;
	JButton cancelButton;

	public static final int OK = 1;
	public static final int CANCEL = 2;

	/**
	 * Starts as CANCEL, so closing the window with its close box, which sends no action event
	 * here, reports CANCEL.
	 */
	private int dialogResult = CANCEL;

	public int 
	GetDialogResult ()
	{
		return dialogResult;
	}
	
	JRadioButton averageChangeDurationOption;
	JRadioButton maxChangeDurationOption;
	JRadioButton changesCountOption;
	JRadioButton historySimilarityOption;
	JRadioButton totalDistanceOption;
	JRadioButton totalDurationOption;
	
	// 0 total duration, 1 average change duration, 2 max change duration,
	// 3 changes count, 4 similarity to the history, 5 total distance
	private int chosenSortProperty = 1;

	public int
	GetChosenSortProperty ()
	{
		return chosenSortProperty;
	}

	public void 
	actionPerformed (ActionEvent aActionEvent) 
	{
		// Both buttons only hide the dialog, which returns control to the caller of the modal
		// setVisible(true) while the fields stay readable; the separate ifs test every source, but
		// only one can match a given event.
		if (aActionEvent.getSource() == okButton)
		{
			this.setVisible(false);
			dialogResult= OK;
		}

		if (aActionEvent.getSource() == cancelButton)
		{
			this.setVisible(false);
			dialogResult= CANCEL;
		}
		
		if (aActionEvent.getSource() == averageChangeDurationOption)
		{
			chosenSortProperty = 1;
		}

		if (aActionEvent.getSource() == maxChangeDurationOption)
		{
			chosenSortProperty = 2;
		}
		
		if (aActionEvent.getSource() == changesCountOption)
		{
			chosenSortProperty = 3;
		}
		
		if (aActionEvent.getSource() == historySimilarityOption)
		{
			chosenSortProperty = 4;
		}

		if (aActionEvent.getSource() == totalDistanceOption)
		{
			chosenSortProperty = 5;
		}

		// Total duration is shown last on screen yet takes code 0, so codes do not follow the
		// button order; for example the fourth button, history similarity, gives 4.
		if (aActionEvent.getSource() == totalDurationOption)
		{
			chosenSortProperty = 0;
		}
	}
}
