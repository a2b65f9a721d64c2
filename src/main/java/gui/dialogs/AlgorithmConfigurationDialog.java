/*
 * A modal dialog for viewing and changing the planning algorithm's global options, which are kept
 * as static values in TestOptions. The constructor builds the controls and fills them from
 * TestOptions. OK writes every control's value back to TestOptions and Cancel leaves TestOptions
 * untouched, and either one hides the dialog. The caller then reads GetDialogResult to learn which
 * was pressed. Three more buttons act at once, whichever way the dialog later closes: two open
 * rules files in an external editor and one opens a CRN settings dialog built from the parent's
 * CRN.
 */
package gui.dialogs;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import scheduler.TestOptions;

/**
 * The window that allows to set few algorithm properties
 * 
 */
public final class AlgorithmConfigurationDialog extends JDialog implements ActionListener {
	/**
	 * Default constructor.
	 * @param parent
	 *            the parent window
	 */
	public AlgorithmConfigurationDialog(MainDialog parent) {
		// The parent is required because the CRN button later calls parent.GetCRN(), so a null
		// parent is rejected here rather than failing on the first click.
		if (parent == null) {
			throw new NullPointerException("Parent must not be null in AlgorithmConfigurationDialog.AlgorithmConfigurationDialog().");
		}
		
		this.parent = parent;
		setTitle("Planning Algorithm Configuration");
		// Because the dialog is modal, a caller's setVisible(true) blocks until OnOKButton or the
		// Cancel branch hides the dialog, and then GetDialogResult can be read.
		setModal(true);
		setVisible(false);
		setResizable(false);
		setSize(540, 450);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		panel = getContentPane();
		// With a null layout every component is placed by setBounds, so the 540 by 450 size must
		// keep the OK and Cancel row at y 385 visible.
		panel.setLayout(null);
		panel.setBackground(Color.YELLOW);
		setContentPane(panel);
		AddOKCancel();
		// The controls take their initial values from TestOptions here, so they show the options
		// as they were when the dialog was built.
		AddOptionsPanel();
		AddRulesCRNConfigButtons();
	}
	
	private MainDialog parent = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	public static final int OK = 1;
	public static final int CANCEL = 2;
	/**
	 * Starts as CANCEL so that closing through the window frame, which disposes the dialog without
	 * any button event, reports Cancel.
	 */
	private int dialogResult = CANCEL;
	
	/**
	 * Gets the result of askingOK Cancel dialog box.
	 * 
	 * @return one of Cancel or OK constants
	 */
	public int GetDialogResult() {
		return dialogResult;
	}
	
	private Container panel = null;
	
	private void AddOKCancel() {
		okButton = new JButton("OK");
		okButton.setBounds(10, 385, 250, 25);
		okButton.setBackground(Color.GREEN);
		okButton.addActionListener(this);
		add(okButton);
		
		cancelButton = new JButton("Cancel");
		cancelButton.setBounds(270, 385, 250, 25);
		cancelButton.setBackground(Color.GREEN);
		cancelButton.addActionListener(this);
		add(cancelButton);
	}
	
	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			OnOKButton();
		}
		// Cancel only hides the dialog: TestOptions keeps whatever values it had, even if
		// checkboxes or combo boxes were changed.
		if (e.getSource() == cancelButton) {
			dialogResult = CANCEL;
			setVisible(false);
			return;
		}
		if (e.getSource() == editCRNSettings) {
			CRNSettingsEditionDialog crnSettingsDialog = new CRNSettingsEditionDialog("Edit CRN Settings");
			crnSettingsDialog.SetCRN(parent.GetCRN());
			crnSettingsDialog.setVisible(true);
		}if (e.getSource() == editMeansOfTransportationRules) {
			// Relative paths, so the file is looked up under the process's working directory.
			EditRulesFile("./Data/JESS means of transportation rules.txt");
		}
		if (e.getSource() == editChangeRules) {
			EditRulesFile("./Data/JESS changes rules.txt");
		}
	}

	/**
	 * Opens a rules file in the notepad.exe editor, or in vi where there is no notepad.exe.
	 */
	private void EditRulesFile(String fileName) {
		try {
			// exec starts the editor as a separate process and returns without waiting, so the
			// dialog stays usable while the file is open.
			Runtime.getRuntime().exec(new String[] {"notepad.exe", fileName});
		} catch (IOException xcp) {
			// The \b needs a non-word character after the 2, so a message containing "error=2,"
			// matches while one containing "error=20" does not and goes to the general error box.
			if (xcp.getMessage().matches(".*error=2\\b.*")) {
				// Editor executable not found: fall back to vi
				try {
					Runtime.getRuntime().exec(new String[] {"vi", fileName});
				} catch (IOException xcp2) {
					JOptionPane.showMessageDialog(null, "There was an exception: " + xcp2.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			} else
				JOptionPane.showMessageDialog(null, "There was an exception: " + xcp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void OnOKButton() {
		TestOptions.SetUseRulesChoosingMeansOfTransportation(meansOfTransportationRulesCheckBox.isSelected());
		TestOptions.SetUseRulesDroppingChanges(changesRulesCheckBox.isSelected());
		TestOptions.SetLimitAlternativeChangesConnections(departuringConnectionsCheckBox.isSelected());
		// The checkbox is phrased positively ("make use of") while the option stores "ignore", so
		// the value is negated here and again when the box is filled in AddOptionsPanel.
		TestOptions.SetIgnoreContinentIslandInformation(!geographicInfoCheckBox.isSelected());
		// Index 0 is the "Java Expert System Shell" item and maps to engine code 2, and index 1 is
		// the "hard coded" item and maps to 1. This must stay the inverse of the switch in
		// AddOptionsPanel and match the order of the addItem calls.
		switch (meansOfTransportationRulesEngineComboBox.getSelectedIndex()) {
			case 0:
				TestOptions.SetMeansOfTransportationChoosingEngine(2);
				break;
			case 1:
				TestOptions.SetMeansOfTransportationChoosingEngine(1);
				break;
			default:
				// If this throws, the four checkbox settings above have already been stored,
				// dialogResult is unchanged and the dialog stays visible.
				throw new RuntimeException("Unexpected means of transportation choosing engine.");
		}
		switch (changesRulesEngineComboBox.getSelectedIndex()) {
			case 0:
				TestOptions.SetChangesDroppingEngine(2);
				break;
			case 1:
				TestOptions.SetChangesDroppingEngine(1);
				break;
			default:
				throw new RuntimeException("Unexpected changes dropping engine.");
		}
		// Set only after every option has been written, so a caller that sees OK knows that all
		// six values were applied.
		dialogResult = OK;
		setVisible(false);
	}
	
	private void AddOptionsPanel() {
		JPanel optionsPanel = new JPanel(null);
		optionsPanel.setBackground(Color.BLUE);
		optionsPanel.setBounds(10, 10, 510, 250);
		add(optionsPanel);
		
		JLabel titleLabel = new JLabel("Algorithm Options", SwingConstants.CENTER);
		titleLabel.setBounds(10, 10, 490, 25);
		titleLabel.setBackground(Color.ORANGE);
		titleLabel.setForeground(Color.BLACK);
		titleLabel.setOpaque(true);
		optionsPanel.add(titleLabel);
		
		meansOfTransportationRulesCheckBox = new JCheckBox("Use rules to choose the appropriate means of transportation");
		meansOfTransportationRulesCheckBox.setForeground(Color.WHITE);
		meansOfTransportationRulesCheckBox.setBounds(10, 60, 470, 25);
		meansOfTransportationRulesCheckBox.setOpaque(false);
		// Each checkbox starts from the current TestOptions value, so pressing OK without changing
		// anything writes the same values back.
		meansOfTransportationRulesCheckBox.setSelected(TestOptions.ShouldUseRulesChoosingMeansOfTransportation());
		optionsPanel.add(meansOfTransportationRulesCheckBox);
		
		changesRulesCheckBox = new JCheckBox("Use rules to choose the appropriate changes");
		changesRulesCheckBox.setForeground(Color.WHITE);
		changesRulesCheckBox.setBounds(10, 90, 470, 25);
		changesRulesCheckBox.setOpaque(false);
		changesRulesCheckBox.setSelected(TestOptions.ShouldUseRulesDroppingChanges());
		optionsPanel.add(changesRulesCheckBox);
		
		departuringConnectionsCheckBox = new JCheckBox("Limit departuring connections or alternative changes");
		departuringConnectionsCheckBox.setForeground(Color.WHITE);
		departuringConnectionsCheckBox.setBounds(10, 120, 470, 25);
		departuringConnectionsCheckBox.setOpaque(false);
		departuringConnectionsCheckBox.setSelected(TestOptions.ShouldLimitAlternativeChangesConnections());
		optionsPanel.add(departuringConnectionsCheckBox);
		
		geographicInfoCheckBox = new JCheckBox("Make use of extended geographic information (continents and islands' names)");
		geographicInfoCheckBox.setForeground(Color.WHITE);
		geographicInfoCheckBox.setBounds(10, 150, 470, 25);
		geographicInfoCheckBox.setOpaque(false);
		geographicInfoCheckBox.setSelected(!TestOptions.ShouldIgnoreContinentIslandInformation());
		optionsPanel.add(geographicInfoCheckBox);
		
		
		JLabel label = new JLabel("Means of transportations choosing rules:", SwingConstants.RIGHT);
		label.setForeground(Color.WHITE);
		label.setBounds(10, 185, 235, 25);
		label.setOpaque(false);
		optionsPanel.add(label);
		
		meansOfTransportationRulesEngineComboBox = new JComboBox();
		meansOfTransportationRulesEngineComboBox.setBounds(250, 185, 250, 25);
		meansOfTransportationRulesEngineComboBox.addItem("Use Java Expert System Shell engine.");
		meansOfTransportationRulesEngineComboBox.addItem("Use Java hard coded rules engine.");
		optionsPanel.add(meansOfTransportationRulesEngineComboBox);
		// Maps the stored engine code back to a combo index (1 to index 1, 2 to index 0). Any
		// other code makes the constructor throw, so the dialog cannot be built.
		switch (TestOptions.GetMeansOfTransportationChoosingEngine()) {
			case 1:
				meansOfTransportationRulesEngineComboBox.setSelectedIndex(1);
				break;
			case 2:
				meansOfTransportationRulesEngineComboBox.setSelectedIndex(0);
				break;
			default:
				throw new RuntimeException("Unexpected means of transportation choosing engine.");
		}
		
		label = new JLabel("Changes dropping rules:", SwingConstants.RIGHT);
		label.setForeground(Color.WHITE);
		label.setBounds(10, 215, 235, 25);
		label.setOpaque(false);
		optionsPanel.add(label);
		
		changesRulesEngineComboBox = new JComboBox();
		changesRulesEngineComboBox.setBounds(250, 215, 250, 25);
		changesRulesEngineComboBox.addItem("Use Java Expert System Shell engine.");
		changesRulesEngineComboBox.addItem("Use Java hard coded rules engine.");
		optionsPanel.add(changesRulesEngineComboBox);
		switch (TestOptions.GetChangesDroppingEngine()) {
			case 1:
				changesRulesEngineComboBox.setSelectedIndex(1);
				break;
			case 2:
				changesRulesEngineComboBox.setSelectedIndex(0);
				break;
			default:
				throw new RuntimeException("Unexpected changes dropping engine.");
		}
	}
	
	/**
	 * All of these are created by the Add methods that the constructor calls, and actionPerformed
	 * identifies buttons by comparing references to these fields.
	 */
	private JComboBox meansOfTransportationRulesEngineComboBox = null;
	private JComboBox changesRulesEngineComboBox = null;
	private JCheckBox meansOfTransportationRulesCheckBox = null;
	private JCheckBox changesRulesCheckBox = null;
	private JCheckBox departuringConnectionsCheckBox = null;
	private JCheckBox geographicInfoCheckBox = null;
	private JButton editMeansOfTransportationRules = null;
	private JButton editChangeRules = null;
	private JButton editCRNSettings = null;
	
	/**
	 * The three buttons sit at y 280, 315 and 350, between the options panel, which ends at y 260,
	 * and the OK and Cancel row at y 385. Because they are added to the dialog itself, they share
	 * its single listener with OK and Cancel.
	 */
	private void AddRulesCRNConfigButtons() {
		editMeansOfTransportationRules = new JButton("Edit means of transportation choosing rules");
		editMeansOfTransportationRules.setBounds(10, 280, 510, 25);
		editMeansOfTransportationRules.setBackground(Color.ORANGE);
		editMeansOfTransportationRules.addActionListener(this);
		add(editMeansOfTransportationRules);
		
		editChangeRules = new JButton("Edit changes choosing rules");
		editChangeRules.setBounds(10, 315, 510, 25);
		editChangeRules.setBackground(Color.ORANGE);
		editChangeRules.addActionListener(this);
		add(editChangeRules);
		
		editCRNSettings = new JButton("Edit CRN settings");
		editCRNSettings.setBounds(10, 350, 510, 25);
		editCRNSettings.setBackground(Color.ORANGE);
		editCRNSettings.addActionListener(this);
		add(editCRNSettings);
	}
}
