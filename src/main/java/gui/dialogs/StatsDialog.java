/*
 * Modal dialog that reports two query counters kept by TestOptions, one for stations-in-range
 * queries and one for connection-per-station queries, with a single OK button that hides it and
 * records OK as the result.
 */
package gui.dialogs;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import scheduler.TestOptions;

public class StatsDialog extends JDialog implements ActionListener 
{

	public 
	StatsDialog ()
	{
		setModal(true);
		setTitle("Queries Stats");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize( 505, 225);
		setResizable(false);

		panel = getContentPane();
		panel.setLayout(null);
		panel.setBackground( Color.BLUE);
		setContentPane(panel);
	   
		JLabel label;
		label = new JLabel("Queries stats", SwingConstants.CENTER);
		add(label);
		label.setBounds(10,25,480, 25);
		label.setBackground(Color.YELLOW);
		label.setOpaque(true);
		
		// The counters are read once while the dialog is built, so the text does not change if
		// more queries run while it is open.
		label = new JLabel("Total count of queries for stations in the range: " + TestOptions.GetStationsInRangeQueriesCount(), SwingConstants.LEFT);
		add(label);
		label.setBounds(10,80,480, 25);
		label.setForeground(Color.WHITE);

		label = new JLabel("Total count of queries for the connections for the given station: " + TestOptions.GetConnectionsForStationsQueriesCount(), SwingConstants.LEFT);
		add(label);
		label.setBounds(10,110,480, 25);
		label.setForeground(Color.WHITE);

		okButton = new JButton("OK");
		okButton.setBounds(212,150,80,25);
		okButton.setBackground(Color.ORANGE);
		okButton.addActionListener(this);
		add(okButton);
	}
	
	JButton okButton;

	public static final int OK = 1;
	public static final int CANCEL = 2;

	/**
	 * Stays CANCEL unless OK is pressed; closing the window by its close box leaves it at CANCEL.
	 */
	private int dialogResult = CANCEL;
	
	public int 
	GetDialogResult ()
	{
		return dialogResult;
	}
	
	private Container panel = null;	

	public void 
	actionPerformed (ActionEvent aActionEvent) 
	{
		if (aActionEvent.getSource() == okButton)
			{
				this.setVisible(false);
				dialogResult= OK;
			}
	}
}
