/*
 * Shows a modal Swing dialog for choosing an importance level for each of fourteen named weights
 * of a CRN, and for editing five static similarity thresholds held by the comparator classes. The
 * constructor lays out every widget at fixed pixel positions and seeds the five text fields from
 * the comparators' current static values. SetCRN must be called before the dialog is shown: it
 * stores the CRN and selects, in each combo box, the level matching the weight read through
 * GetIEWeight. On OK, the five fields are validated, written into the comparators' static fields,
 * and each combo selection is written back through SetIEWeight before the dialog hides. Cancel
 * hides the dialog without writing anything, and callers read which button closed it through
 * GetDialogResult once the modal show returns.
 */
package gui.dialogs;

import crn.CRN;
import crn.IEImportance;
import crn.comparators.ChangesCountsComparator;
import crn.comparators.DepartureHoursOfDayComparator;
import crn.comparators.LocationsComparator;
import crn.comparators.RanksComparator;
import crn.comparators.TotalDurationsComparator;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import world.MeanOfTransportation;

// 	Purpose:	Dialog for assigning importance levels to CRN's IEs
public final class CRNSettingsEditionDialog extends JDialog implements ActionListener
	{
	/**
	 * Builds the whole widget tree once; panel must be assigned before the Add methods run,
	 * because they attach their panels to it.
	 */
	public CRNSettingsEditionDialog( String aTitle )
		{
		setTitle( aTitle );
		setSize( 730, 545 );
		setLocation( 150, 100 );
		// Being modal, a later setVisible(true) blocks the caller until actionPerformed hides the
		// dialog again.
		setModal( true );
		setVisible( false );
		setResizable( false );
		panel = getContentPane();
		// With a null layout every child must be given setBounds, or it gets zero size and never
		// appears.
		panel.setLayout( null );
		panel.setBackground( Color.BLUE );
		setContentPane( panel );
		AddOKCancel();
		AddIEsWeightsPanel();
		AddOtherSettingsPanel();
		}

//=============================
//	Public methods
//=============================

	public void SetCRN( CRN aCRN )
		{
		// Rejecting null here keeps crn non-null for InitComboBox and UpdateWeight, which
		// otherwise throw their own RuntimeException.
		if( aCRN == null )
			throw new NullPointerException( "The CRN must not be null." );
		crn = aCRN;
		// The CRN is stored first because InitComboBox reads the weights through the crn field.
		InitComboBoxes();
		}
		
	/**
	 * Each key must match, character for character, the key UpdateCRN writes back, or an edited
	 * level would land on a different weight than the one shown. Rank keys are the transport
	 * mode's string from MeanOfTransportation followed by "Rank".
	 */
	private void InitComboBoxes()
		{
		InitComboBox( "UsedMeanOfTransportation", usedMeansOfTransportationComboBox );

		InitComboBox( "DepartureHourOfDay", departureHourOfDayComboBox );
		
		InitComboBox( "Origin", originComboBox );

		InitComboBox( "Destination", destinationComboBox );

		InitComboBox( "FirstStation", firstStationComboBox );

		InitComboBox( "LastStation", lastStationComboBox );

		InitComboBox( "TotalDuration", totalDurationComboBox );
		
		InitComboBox( "ChangesCount", changesCountComboBox );

		// means of transportation's ranks
		InitComboBox
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.WALK ) + "Rank", 
			walkRankComboBox
			);

		InitComboBox
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.TAXI ) + "Rank", 
			taxiRankComboBox
			);

		InitComboBox
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.BUS ) + "Rank", 
			busRankComboBox
			);

		InitComboBox
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.TRAIN ) + "Rank", 
			trainRankComboBox
			);

		InitComboBox
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.AIRPLANE ) + "Rank", 
			airplaneRankComboBox
			);

		InitComboBox
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.SHIP ) + "Rank", 
			shipRankComboBox
			);
		} // end InitComboBoxes()

	/**
	 * Writes all fourteen combo selections into the CRN, using the same keys as InitComboBoxes.
	 * Only actionPerformed calls it, and only after validation has passed.
	 */
	private void UpdateCRN()
		{
		UpdateWeight( "UsedMeanOfTransportation", usedMeansOfTransportationComboBox );

		UpdateWeight( "DepartureHourOfDay", departureHourOfDayComboBox );
		
		UpdateWeight( "Origin", originComboBox );

		UpdateWeight( "Destination", destinationComboBox );

		UpdateWeight( "FirstStation", firstStationComboBox );

		UpdateWeight( "LastStation", lastStationComboBox );

		UpdateWeight( "TotalDuration", totalDurationComboBox );
		
		UpdateWeight( "ChangesCount", changesCountComboBox );

		// means of transportation's ranks
		UpdateWeight
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.WALK ) + "Rank",
			walkRankComboBox
			);

		UpdateWeight
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.TAXI ) + "Rank", 
			taxiRankComboBox
			);

		UpdateWeight
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.BUS ) + "Rank",
			busRankComboBox
			);

		UpdateWeight
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.TRAIN ) + "Rank",
			trainRankComboBox
			);

		UpdateWeight
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.AIRPLANE ) + "Rank",
			airplaneRankComboBox
			);

		UpdateWeight
			(
			MeanOfTransportation.GetMeanOfTransportationString( MeanOfTransportation.SHIP ) + "Rank",
			shipRankComboBox
			);
		} // end UpdateCRN()
		
//=============================
//	Event handlers
//=============================

	public void actionPerformed( ActionEvent ae )
		{
		// Validation runs before any write, so an invalid field leaves both the comparators and
		// the CRN untouched and keeps the dialog open for correction.
		if( ae.getSource() == okButton )
			{
			if( ! ValidateOtherSettings() )
				return;
			// The thresholds are written before the weights; neither step depends on the other,
			// but both finish before the dialog hides.
			UpdateOtherSettings();
			UpdateCRN();
			// The result is set before hiding because setVisible(false) releases the caller
			// blocked in the modal show, which then reads GetDialogResult.
			dialogResult = OK;
			setVisible( false );
			}

		// A separate if rather than else; the two sources are distinct buttons, so at most one
		// branch runs per event.
		if( ae.getSource() == cancelButton )
			{
			dialogResult = CANCEL;
			setVisible( false );
			}
		}

	/**
	 * Parses each text field and assigns it to the matching comparator's public static field. The
	 * change therefore affects every comparison made with those classes after OK, not just this
	 * CRN. A parse failure is swallowed and leaves that field's previous value;
	 * ValidateOtherSettings has already parsed the same text successfully before this runs.
	 */
	private void UpdateOtherSettings()
		{
		try
			{
			ChangesCountsComparator.MAX_SIMILAR_CHANGES_COUNTS_DIFFERENCE =
				Integer.parseInt
					(
					maxSimilarChangesCountsDifferenceTextField.getText()
					);
			}
		catch( NumberFormatException xcp )
			{}

		try
			{
			DepartureHoursOfDayComparator.MAX_SIMILAR_HOURS_DIFFERENCE =
				Integer.parseInt
					(
					maxSimilarHoursOfDayDifferenceTextField.getText()
					);
			}
		catch( NumberFormatException xcp )
			{}

		try
			{
			// The locations threshold alone is a double; the other four are ints, matching the
			// parse calls in ValidateOtherSettings.
			LocationsComparator.MAX_SIMILAR_LOCATIONS_DISTANCE =
				Double.parseDouble
					(
					maxSimilarLocationsDistanceTextField.getText()
					);
			}
		catch( NumberFormatException xcp )
			{}

		try
			{
			RanksComparator.MAX_SIMILAR_RANKS_DIFFERENCE =
				Integer.parseInt
					(
					maxSimilarRanksDifferenceTextField.getText()
					);
			}
		catch( NumberFormatException xcp )
			{}

		try
			{
			TotalDurationsComparator.MAX_SIMILAR_DURATIONS_DIFFERENCE =
				Integer.parseInt
					(
					maxSimilarTotalDurationsDifferenceTextField.getText()
					);
			}
		catch( NumberFormatException xcp )
			{}
		} // end UpdateOtherSettings()
		
	/**
	 * Checks every field rather than stopping at the first problem, appending one line per failure
	 * to a single message. For example, "-1" for ranks and "abc" for hours yields two lines and
	 * one error box. Zero is accepted and only negatives are rejected. Integer.parseInt rejects
	 * surrounding spaces, so " 3" is reported as not a valid integer, while Double.parseDouble
	 * trims them and accepts " 3".
	 */
	private boolean ValidateOtherSettings()
		{
		// fOK starts true and is only ever cleared, so any single failure makes the method return
		// false.
		boolean fOK = true;

		String message = "There are some problems:\n";

		try
			{
			int maxChangesCountDifference =
				Integer.parseInt
					(
					maxSimilarChangesCountsDifferenceTextField
						.getText()
					);
			if( maxChangesCountDifference < 0 )
				{
				fOK = false;
				message += "- max similar changes counts difference must not be negative\n";
				}
			}
		catch( NumberFormatException xcp )
			{
			fOK = false;
			message += "- max similar changes counts difference is not a valid integer\n";
			}

		try
			{
			int maxHoursOfDayDifference =
				Integer.parseInt
					(
					maxSimilarHoursOfDayDifferenceTextField
						.getText()
					);
			if( maxHoursOfDayDifference < 0 )
				{
				fOK = false;
				message += "- max similar departure hours of day difference must not be negative\n";
				}
			}
		catch( NumberFormatException xcp )
			{
			fOK = false;
			message += "- max similar departure hours of day difference is not a valid integer\n";
			}
			
		try
			{
			double maxLocationsDistance =
				Double.parseDouble
					(
					maxSimilarLocationsDistanceTextField
						.getText()
					);
			if( maxLocationsDistance < 0 )
				{
				fOK = false;
				message += "- max similar locations distance must not be negative\n";
				}
			}
		catch( NumberFormatException xcp )
			{
			fOK = false;
			message += "- max similar locations distance is not a valid number\n";
			}

		try
			{
			int maxRanksDifference =
				Integer.parseInt
					(
					maxSimilarRanksDifferenceTextField
						.getText()
					);
			if( maxRanksDifference < 0 )
				{
				fOK = false;
				message += "- max similar ranks difference must not be negative\n";
				}
			}
		catch( NumberFormatException xcp )
			{
			fOK = false;
			message += "- max similar ranks difference is not a valid integer\n";
			}

		try
			{
			int maxTotalDurationsDifference =
				Integer.parseInt
					(
					maxSimilarTotalDurationsDifferenceTextField
						.getText()
					);
			if( maxTotalDurationsDifference < 0 )
				{
				fOK = false;
				message += "- max similar total durations difference must not be negative\n";
				}
			}
		catch( NumberFormatException xcp )
			{
			fOK = false;
			message += "- max similar total duration difference is not a valid integer\n";
			}

		// The error box is shown only when something failed, and it blocks until dismissed;
		// returning false then keeps this dialog open.
		if( ! fOK )
			JOptionPane.showMessageDialog
				(
				null,
				message,
				"Error",
				JOptionPane.ERROR_MESSAGE
				);
		
		return fOK;
		}

//=============================
//	Private section
//=============================

	private JComboBox usedMeansOfTransportationComboBox = null;
	
	private JComboBox departureHourOfDayComboBox = null;
	
	private JComboBox originComboBox = null;

	private JComboBox destinationComboBox = null;

	private JComboBox firstStationComboBox = null;

	private JComboBox lastStationComboBox = null;

	private JComboBox totalDurationComboBox = null;

	private JComboBox changesCountComboBox = null;

	// means of transportations' ranks
	
	private JComboBox walkRankComboBox = null;

	private JComboBox taxiRankComboBox = null;

	private JComboBox busRankComboBox = null;

	private JComboBox trainRankComboBox = null;

	private JComboBox airplaneRankComboBox = null;

	private JComboBox shipRankComboBox = null;
	
	/**
	 * Null until SetCRN runs; InitComboBox and UpdateWeight throw while it is still null.
	 */
	private CRN crn = null;

	/**
	 * Maps the stored float weight to a level name by exact equality: 0 None, 0.1f Irrelevant,
	 * 0.5f Unimportant, 1 Neutral, 3 Important, 9 Crucial. For example, a weight of 3 selects
	 * "Important". Values written by UpdateWeight compare exactly, but a weight such as 2 matches
	 * no branch and leaves the box's current selection as it was.
	 */
	protected void InitComboBox( String anIEName, JComboBox aComboBox )
		{
		if( crn == null )
			throw new RuntimeException( "Set the CRN first." );
		float anIEWeight = crn.GetIEWeight( anIEName );
		if( anIEWeight == 0 )
			aComboBox.setSelectedItem( "None" );
		else if( anIEWeight == 0.1f )
			aComboBox.setSelectedItem( "Irrelevant" );
		else if( anIEWeight == 0.5f )
			aComboBox.setSelectedItem( "Unimportant" );
		else if( anIEWeight == 1 )
			aComboBox.setSelectedItem( "Neutral" );
		else if( anIEWeight == 3 )
			aComboBox.setSelectedItem( "Important" );
		else if( anIEWeight == 9 )
			aComboBox.setSelectedItem( "Crucial" );
		}

	/**
	 * Inverse of InitComboBox: the selected level name is turned back into its weight, where each
	 * step above Neutral triples it (1, 3, 9). compareTo(...) == 0 is a plain string-equality
	 * test. A selection matching none of the six names leaves the CRN weight unchanged.
	 */
	protected void UpdateWeight( String anIEName, JComboBox aComboBox )
		{
		if( crn == null )
			throw new RuntimeException( "Set the CRN first." );

		if( ((String)aComboBox.getSelectedItem()).compareTo( "None" ) == 0 )
			crn.SetIEWeight( anIEName, 0 );
		else if( ((String)aComboBox.getSelectedItem()).compareTo( "Irrelevant" ) == 0 )
			crn.SetIEWeight( anIEName, 0.1f );
		else if( ((String)aComboBox.getSelectedItem()).compareTo( "Unimportant" ) == 0 )
			crn.SetIEWeight( anIEName, 0.5f );
		else if( ((String)aComboBox.getSelectedItem()).compareTo( "Neutral" ) == 0 )
			crn.SetIEWeight( anIEName, 1 );
		else if( ((String)aComboBox.getSelectedItem()).compareTo( "Important" ) == 0 )
			crn.SetIEWeight( anIEName, 3 );
		else if( ((String)aComboBox.getSelectedItem()).compareTo( "Crucial" ) == 0 )
			crn.SetIEWeight( anIEName, 9 );
		}

	/**
	 * Fourteen label and combo rows, each 30 px apart starting at y = 35, so the last row ends at
	 * 445, inside the 455 px panel. Labels occupy x 10 to 190 and combos x 200 to 310, within the
	 * 320 px width.
	 */
	private void AddIEsWeightsPanel()
		{
		JPanel iesWeightsPanel = new JPanel();
		iesWeightsPanel.setLayout( null );
		iesWeightsPanel.setBounds( 10, 10, 320, 455 );
		iesWeightsPanel.setBackground( Color.YELLOW );
		panel.add( iesWeightsPanel );

		// heading
		JLabel label = new JLabel( "IEs Importance Levels", JLabel.CENTER );
		label.setForeground( Color.BLUE );
		label.setBackground( Color.ORANGE );
		label.setOpaque( true );
		label.setBounds( 10, 7, 300, 20 );
		iesWeightsPanel.add( label );

		label = new JLabel( "Origin:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 35, 180, 20 );
		iesWeightsPanel.add( label );

		label = new JLabel( "Destination:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 65, 180, 20 );
		iesWeightsPanel.add( label );

		label = new JLabel( "Departure hour of day:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 95, 180, 20 );
		iesWeightsPanel.add( label );

		label = new JLabel( "First station:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 125, 180, 20 );
		iesWeightsPanel.add( label );

		label = new JLabel( "Last station:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 155, 180, 20 );
		iesWeightsPanel.add( label );

		label = new JLabel( "Total duration:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 185, 180, 20 );
		iesWeightsPanel.add( label );

		label = new JLabel( "Used means of transportation:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 215, 180, 20 );
		iesWeightsPanel.add( label );

		label = new JLabel( "Airplane rank:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 245, 180, 20 );
		iesWeightsPanel.add( label );

		label = new JLabel( "Bus rank:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 275, 180, 20 );
		iesWeightsPanel.add( label );

		label = new JLabel( "Ship rank:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 305, 180, 20 );
		iesWeightsPanel.add( label );

		label = new JLabel( "Taxi rank:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 335, 180, 20 );
		iesWeightsPanel.add( label );
		
		label = new JLabel( "Train rank:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 365, 180, 20 );
		iesWeightsPanel.add( label );
		
		label = new JLabel( "Walk rank:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 395, 180, 20 );
		iesWeightsPanel.add( label );
		
		label = new JLabel( "Changes count:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 425, 180, 20 );
		iesWeightsPanel.add( label );
		
		// combo boxes
		originComboBox = new JComboBox();
		originComboBox.setBounds( 200, 35, 110, 20 );
		iesWeightsPanel.add( originComboBox );
		// The level strings loaded here must be the same six names that InitComboBox selects and
		// UpdateWeight compares against, or selection and write-back silently do nothing.
		IEImportance.LoadImportanceLevels( originComboBox );

		destinationComboBox = new JComboBox();
		destinationComboBox.setBounds( 200, 65, 110, 20 );
		iesWeightsPanel.add( destinationComboBox );
		IEImportance.LoadImportanceLevels( destinationComboBox );

		departureHourOfDayComboBox = new JComboBox();
		departureHourOfDayComboBox.setBounds( 200, 95, 110, 20 );
		iesWeightsPanel.add( departureHourOfDayComboBox );
		IEImportance.LoadImportanceLevels( departureHourOfDayComboBox );

		firstStationComboBox = new JComboBox();
		firstStationComboBox.setBounds( 200, 125, 110, 20 );
		iesWeightsPanel.add( firstStationComboBox );
		IEImportance.LoadImportanceLevels( firstStationComboBox );

		lastStationComboBox = new JComboBox();
		lastStationComboBox.setBounds( 200, 155, 110, 20 );
		iesWeightsPanel.add( lastStationComboBox );
		IEImportance.LoadImportanceLevels( lastStationComboBox );

		totalDurationComboBox = new JComboBox();
		totalDurationComboBox.setBounds( 200, 185, 110, 20 );
		iesWeightsPanel.add( totalDurationComboBox );
		IEImportance.LoadImportanceLevels( totalDurationComboBox );

		usedMeansOfTransportationComboBox = new JComboBox();
		usedMeansOfTransportationComboBox.setBounds( 200, 215, 110, 20 );
		iesWeightsPanel.add( usedMeansOfTransportationComboBox );
		IEImportance.LoadImportanceLevels( usedMeansOfTransportationComboBox );

		airplaneRankComboBox = new JComboBox();
		airplaneRankComboBox.setBounds( 200, 245, 110, 20 );
		iesWeightsPanel.add( airplaneRankComboBox );
		IEImportance.LoadImportanceLevels( airplaneRankComboBox );

		busRankComboBox = new JComboBox();
		busRankComboBox.setBounds( 200, 275, 110, 20 );
		iesWeightsPanel.add( busRankComboBox );
		IEImportance.LoadImportanceLevels( busRankComboBox );

		shipRankComboBox = new JComboBox();
		shipRankComboBox.setBounds( 200, 305, 110, 20 );
		iesWeightsPanel.add( shipRankComboBox );
		IEImportance.LoadImportanceLevels( shipRankComboBox );

		taxiRankComboBox = new JComboBox();
		taxiRankComboBox.setBounds( 200, 335, 110, 20 );
		iesWeightsPanel.add( taxiRankComboBox );
		IEImportance.LoadImportanceLevels( taxiRankComboBox );
		
		trainRankComboBox = new JComboBox();
		trainRankComboBox.setBounds( 200, 365, 110, 20 );
		iesWeightsPanel.add( trainRankComboBox );
		IEImportance.LoadImportanceLevels( trainRankComboBox );
		
		walkRankComboBox = new JComboBox();
		walkRankComboBox.setBounds( 200, 395, 110, 20 );
		iesWeightsPanel.add( walkRankComboBox );
		IEImportance.LoadImportanceLevels( walkRankComboBox );
		
		changesCountComboBox = new JComboBox();
		changesCountComboBox.setBounds( 200, 425, 110, 20 );
		iesWeightsPanel.add( changesCountComboBox );
		IEImportance.LoadImportanceLevels( changesCountComboBox );
		
		// The panel was already added above; Container.add first removes a child from its current
		// parent, so this does not create a second copy.
		panel.add( iesWeightsPanel );
		} // end AddIEsWeightsPanel()
	
	private JTextField maxSimilarChangesCountsDifferenceTextField = null;

	private JTextField maxSimilarHoursOfDayDifferenceTextField = null;

	private JTextField maxSimilarLocationsDistanceTextField = null;

	private JTextField maxSimilarRanksDifferenceTextField = null;

	private JTextField maxSimilarTotalDurationsDifferenceTextField = null;

	/**
	 * Builds the thresholds panel to the right of the weights panel (x 340 plus width 370 ends at
	 * 710, inside the 730 px dialog), with label, field and unit columns on each row.
	 */
	private void AddOtherSettingsPanel()
		{
		JPanel otherSettingsPanel = new JPanel();
		otherSettingsPanel.setLayout( null );
		otherSettingsPanel.setBounds( 340, 10, 370, 455 );
		otherSettingsPanel.setBackground( Color.YELLOW );
		panel.add( otherSettingsPanel );

		// heading
		JLabel label = new JLabel( "Other Settings", JLabel.CENTER );
		label.setForeground( Color.BLUE );
		label.setBackground( Color.ORANGE );
		label.setOpaque( true );
		label.setBounds( 10, 7, 350, 20 );
		otherSettingsPanel.add( label );

		label = new JLabel( "Max similar changes counts difference:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 35, 230, 20 );
		otherSettingsPanel.add( label );

		label = new JLabel( "Max similar hours of day difference:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 65, 230, 20 );
		otherSettingsPanel.add( label );

		label = new JLabel( "Max similar locations difference:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 95, 230, 20 );
		otherSettingsPanel.add( label );

		label = new JLabel( "Max similar ranks difference:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 125, 230, 20 );
		otherSettingsPanel.add( label );

		label = new JLabel( "Max similar total durations differences:", JLabel.RIGHT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 155, 230, 20 );
		otherSettingsPanel.add( label );

		// text fields
		maxSimilarChangesCountsDifferenceTextField = new JTextField();
		maxSimilarChangesCountsDifferenceTextField.setBounds( 250, 35, 50, 20 );
		// The fields are filled only here, at construction, from the comparators' static values at
		// that moment; SetCRN does not refresh them.
		maxSimilarChangesCountsDifferenceTextField.setText( Integer.toString( ChangesCountsComparator.MAX_SIMILAR_CHANGES_COUNTS_DIFFERENCE ) );
		otherSettingsPanel.add( maxSimilarChangesCountsDifferenceTextField );

		maxSimilarHoursOfDayDifferenceTextField = new JTextField();
		maxSimilarHoursOfDayDifferenceTextField.setBounds( 250, 65, 50, 20 );
		maxSimilarHoursOfDayDifferenceTextField.setText( Integer.toString( DepartureHoursOfDayComparator.MAX_SIMILAR_HOURS_DIFFERENCE ) );
		otherSettingsPanel.add( maxSimilarHoursOfDayDifferenceTextField );
		
		maxSimilarLocationsDistanceTextField = new JTextField();
		maxSimilarLocationsDistanceTextField.setBounds( 250, 95, 50, 20 );
		maxSimilarLocationsDistanceTextField.setText( Double.toString( LocationsComparator.MAX_SIMILAR_LOCATIONS_DISTANCE ) );
		otherSettingsPanel.add( maxSimilarLocationsDistanceTextField );
		
		maxSimilarRanksDifferenceTextField = new JTextField();
		maxSimilarRanksDifferenceTextField.setBounds( 250, 125, 50, 20 );
		maxSimilarRanksDifferenceTextField.setText( Integer.toString( RanksComparator.MAX_SIMILAR_RANKS_DIFFERENCE ) );
		otherSettingsPanel.add( maxSimilarRanksDifferenceTextField );

		maxSimilarTotalDurationsDifferenceTextField = new JTextField();
		maxSimilarTotalDurationsDifferenceTextField.setBounds( 250, 155, 50, 20 );
		maxSimilarTotalDurationsDifferenceTextField.setText( Integer.toString( TotalDurationsComparator.MAX_SIMILAR_DURATIONS_DIFFERENCE ) );
		otherSettingsPanel.add( maxSimilarTotalDurationsDifferenceTextField );

		// units
		label = new JLabel( "changes", JLabel.LEFT );
		label.setForeground( Color.BLACK );
		label.setBounds( 310, 35, 50, 20 );
		otherSettingsPanel.add( label );
		
		label = new JLabel( "hours", JLabel.LEFT );
		label.setForeground( Color.BLACK );
		label.setBounds( 310, 65, 50, 20 );
		otherSettingsPanel.add( label );
		
		label = new JLabel( "units", JLabel.LEFT );
		label.setForeground( Color.BLACK );
		label.setBounds( 310, 95, 50, 20 );
		otherSettingsPanel.add( label );
		
		label = new JLabel( "ranks", JLabel.LEFT );
		label.setForeground( Color.BLACK );
		label.setBounds( 310, 125, 50, 20 );
		otherSettingsPanel.add( label );
		
		label = new JLabel( "minutes", JLabel.LEFT );
		label.setForeground( Color.BLACK );
		label.setBounds( 310, 155, 50, 20 );
		otherSettingsPanel.add( label );

		label = new JLabel( "Help:", JLabel.LEFT );
		label.setForeground( Color.BLACK );
		label.setBounds( 10, 220, 100, 20 );
		otherSettingsPanel.add( label );

		// Explains the thresholds to the user as the text states them: the difference is scaled
		// linearly from 0..max onto similarity 1..0. With Max 10, a difference of 5 gives 1 - 5/10
		// = 0.5, and 11 is clamped to 0.
		JTextArea help = new JTextArea();
		help.setText
			(
			"\n" +
			"  All similarity functions map linearly the differences in values\n" +
			"  from 0 to the above max values to [0; 1] range. All the greater\n" +
			"  differnces are considered 0 similarity.\n\n" +
			"  Example:\n\n" +
			"  Max = 10\n" +
			"  Difference = 0  =>  Similarity = 1\n" +
			"  Difference = 5  =>  Similarity = 0.5\n" +
			"  Difference = 10  =>  Similarity = 0\n" +
			"  Difference = 11  =>  Similarity = 0"
			);
		help.setBounds( 10, 240, 350, 205 );
		// Read-only, so the help text cannot be edited in place.
		help.setEditable( false );
		help.setBackground( Color.GRAY );
		help.setForeground( Color.WHITE );
		otherSettingsPanel.add( help );

		panel.add( otherSettingsPanel );
		} // end AddOtherSettingsPanel()

	private JButton okButton = null;

	private JButton cancelButton = null;

	public static final int OK = 1;
	public static final int CANCEL = 2;
	/**
	 * Starts as CANCEL and is changed only by the two buttons. Closing through the window frame
	 * hides the dialog (JDialog's default HIDE_ON_CLOSE) without touching it, so it keeps whatever
	 * value it last had.
	 */
	private int dialogResult = CANCEL;
	public int GetDialogResult() { return dialogResult; }
	
	/**
	 * Holds the dialog's own content pane; setContentPane at construction puts the same pane back
	 * rather than replacing it.
	 */
	private Container panel = null;
	
	/**
	 * The buttons sit at y = 475, below both 455 px panels that start at y = 10. The dialog itself
	 * listens to both, and actionPerformed tells them apart by event source.
	 */
	private void AddOKCancel()
		{
		okButton = new JButton( "OK" );
		okButton.setBounds( 10, 475, 155, 25 );
		okButton.setBackground( Color.GREEN );
		okButton.addActionListener( this );
		// JDialog.add forwards to the content pane, so the buttons share the null layout and need
		// their explicit bounds.
		add( okButton );

		cancelButton = new JButton( "Cancel" );
		cancelButton.setBounds( 175, 475, 155, 25 );
		cancelButton.setBackground( Color.GREEN );
		cancelButton.addActionListener( this );
		add( cancelButton );
		}
	}
