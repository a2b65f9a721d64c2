/*
 * Modal preview listing the run times within one day that a start time, a repetition span and a
 * lower and upper limit produce. The constructor validates the four minute values, stores them,
 * lays out a scrollable read-only text area and then calls LoadTimes, which asks
 * TravelTime.GetTimesPerDay for the times and writes each one, formatted by TravelTime.GetTime, on
 * its own line.
 */
package gui.dialogs;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import world.TravelTime;

public final class TimesPerDayPreviewDialog extends JDialog implements ActionListener 
{
	// times are minutes of the day (0 - 1439)
	public
	TimesPerDayPreviewDialog(int aStartTime, int aRepetitionTimeSpan, int aLowerLimit, int anUpperLimit)
	{
		if (0 > aStartTime || 1439 < aStartTime)
			throw new java.lang.IllegalArgumentException("The start time in TimesPerDayPreviewDialog.TimesPerDayPreviewDialog() is invalid.");
		
		if (1 > aRepetitionTimeSpan || 1439 < aRepetitionTimeSpan)
			throw new java.lang.IllegalArgumentException("The repetition time span in TimesPerDayPreviewDialog.TimesPerDayPreviewDialog() is invalid.");
		
		if (0 > aLowerLimit || 1439 < aLowerLimit)
			throw new java.lang.IllegalArgumentException("The lower time limit in TimesPerDayPreviewDialog.TimesPerDayPreviewDialog() is invalid.");
		
		if (0 > anUpperLimit || 1439 < anUpperLimit)
			throw new java.lang.IllegalArgumentException("The upper time limit in TimesPerDayPreviewDialog.TimesPerDayPreviewDialog() is invalid.");
		
		// Equal limits are rejected too, so the window must span at least one minute; for example
		// 480 and 480 throw, while 480 and 481 pass.
		if (aLowerLimit >= anUpperLimit)
			throw new java.lang.IllegalArgumentException("The lower time limit must be less then the upper time limit in TimesPerDayPreviewDialog.TimesPerDayPreviewDialog() is invalid.");
		
		this.startTime = aStartTime;
		this.repetitionTimeSpan = aRepetitionTimeSpan;
		this.lowerLimit = aLowerLimit;
		this.upperLimit = anUpperLimit;
		
		setSize(215,500);
		setBackground(Color.BLUE);
		setResizable(false);
		setModal(true);
		// On a JDialog setLayout and add go to the content pane, so with the null layout there
		// each component relies on its setBounds values.
		setLayout(null);
		setTitle("Preview");
		
		JLabel label = new JLabel("Times of runs:", SwingConstants.CENTER);
		label.setBackground(Color.YELLOW);
		label.setBounds(10,10,180,20);
		label.setOpaque(true);
		add(label);
		
		textArea = new JTextArea();
		textArea.setAutoscrolls(true);
		textArea.setEditable(false);
		JScrollPane scroller = new JScrollPane(textArea);
		scroller.setBounds(10,50,180,350);
		add(scroller);
		
		okButton = new JButton("OK");
		okButton.setBackground(Color.ORANGE);
		okButton.setBounds(50,420,100,25);
		okButton.addActionListener(this);
		add(okButton);
		
		// Must run last: it reads the four fields and appends to textArea, all assigned above, and
		// would throw a NullPointerException if called before textArea exists.
		LoadTimes ();
	}

	JButton okButton = null;
	
	private JTextArea textArea = null;
	
	private int	startTime = 0;
	private int	repetitionTimeSpan = 0;
	private int	lowerLimit = 0;
	private int	upperLimit = 0;
	
    public void 
    actionPerformed (ActionEvent anActionEvent) 
    {
		if (anActionEvent.getSource() == okButton)
			this.setVisible(false);
    }
    
    private void
    LoadTimes ()
    {
		ArrayList times = TravelTime.GetTimesPerDay(startTime, repetitionTimeSpan, lowerLimit, upperLimit);
		Iterator iterator = times.iterator();
		while (iterator.hasNext())
		{
			// The raw list is cast element by element, so any non-Integer entry would throw
			// ClassCastException here.
			Integer timeInteger = (Integer)iterator.next();
			textArea.append(TravelTime.GetTime(timeInteger.intValue()) + "\n");
		}
		
		// With no times the area would otherwise stay blank, so a message is written in their
		// place.
		if (times.size() == 0)
			textArea.append("You have defined an empty set.");
    }
}
