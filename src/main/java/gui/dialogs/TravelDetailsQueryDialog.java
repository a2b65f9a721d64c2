/*
 * Shows a modal form for travel search settings: a departure or arrival time limit, the allowed
 * means of transport, a maximum number of changes, minimum and maximum change times, and the
 * minimum times before a flight and before a cruise. It then turns those settings into a
 * TravelConstraints object. The constructor builds a null-layout content pane through five builder
 * methods, and each builder stores its input widgets in fields. actionPerformed routes the OK,
 * Cancel and mode combo events. On OK, OnOKButton checks every field, and only when all checks
 * pass does it set fValidated and dialogResult before hiding the dialog. Because the dialog is
 * modal, a caller that shows it blocks until OK or Cancel hides it, and can then read
 * GetDialogResult and GetTravelConstraints.
 */
package gui.dialogs;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import scheduler.TravelConstraints;
import scheduler.TravelPartsGenerator;

final public class TravelDetailsQueryDialog extends JDialog implements ActionListener
	{
		public TravelDetailsQueryDialog()
			{
				setTitle("Enter Travel Details");
				// Modality is what lets a caller read the results right after showing the dialog:
				// setVisible(true) does not return until a button handler calls setVisible(false).
				setModal(true);
				setVisible(false);
				setResizable(false);
				setSize(810, 530);
				// Closing through the window frame runs no button handler, so dialogResult stays
				// at its initial CANCEL.
				setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				panel = getContentPane();
				// With a null layout, every component is placed by absolute setBounds pixel
				// rectangles, and the builders below size their panels to fit inside the 810 by
				// 530 dialog.
				panel.setLayout(null);
				panel.setBackground(Color.YELLOW);
				setContentPane(panel);
				
				// The builders must run before any event arrives, because actionPerformed and
				// OnOKButton dereference the fields these methods fill in.
				AddOKCancel();
				AddTimesPanel();
				AddMeansOfTransportationPanel();
				AddMaxChangesPanel();
				AddMinMaxChangeTimesPanel();
				AddTimesBeforeFlightCruise();
			}

		private JButton okButton = null;
		private JButton cancelButton = null;
		
		public static final int OK = 1;
		public static final int CANCEL = 2;
		/**
		 * Starts as CANCEL, and only a successful OnOKButton changes it to OK, so any other way of
		 * leaving the dialog reports a cancel.
		 */
		private int dialogResult = CANCEL;
		public int GetDialogResult(){return(dialogResult);}
		
		private Container panel = null;
		

		private void AddOKCancel()
			{
				// OK button
				okButton = new JButton("OK");
				// y = 460 places the buttons below the lowest panel, which ends at 315 + 135 =
				// 450.
				okButton.setBounds(10, 460, 80, 25);
				okButton.setBackground(Color.GREEN);
				okButton.addActionListener(this);
				this.add(okButton);
				
				// Cancel button
				cancelButton = new JButton("Cancel");
				cancelButton.setBounds(110, 460, 80, 25);
				cancelButton.setBackground(Color.GREEN);
				cancelButton.addActionListener(this);
				this.add(cancelButton);
			}
		
		
		/**
		 * Response to Buttons Press
		 */
		
		public void actionPerformed(ActionEvent e)
			{	
				// OK Button
				if(e.getSource() == okButton)
					OnOKButton();
				
				// Cancel Button
				if(e.getSource() == cancelButton)
					{
						// Hiding does not dispose the dialog, and it does not touch fValidated,
						// which keeps whatever value an earlier successful OK gave it.
						dialogResult = CANCEL;
						setVisible(false);
						return;
					}
				
				// Time limits Mode
				if(e.getSource() == timeLimitsMode)
					{
						// Index 0 is "Departure Time". Only one of the two time fields is editable
						// at a time, and it is the same one that OnOKButton and
						// GetTravelConstraints read for that index.
						if(timeLimitsMode.getSelectedIndex() == 0)
							{
								departureTimeTextField.setEnabled(true);
								arrivalTimeTextField.setEnabled(false);
							}
						else
							{
								departureTimeTextField.setEnabled(false);	
								arrivalTimeTextField.setEnabled(true);
							}
					}
			}
		
		/**
		 * We must check the data validity
		 */
		
		private void OnOKButton()
			{
				// Each failed check sets fOK to false and appends its own message, so the user
				// sees every problem in one box instead of only the first one.
				boolean fOK = true;
				String errors =  "There are some problems:\n";
				
				/**
				 * Time Limits
				 */
				
				// Departure time
				if(timeLimitsMode.getSelectedIndex() == 0)
					{
						try
							{
								// DateFormat.getInstance() returns the default SHORT date and time
								// format for the locale. AddTimesPanel uses the same format to
								// prefill the fields, so the default texts parse back.
								Date departureDate = DateFormat.getInstance().parse(departureTimeTextField.getText());
								// A new format's calendar holds the current moment, so this
								// compares the entered date with now. A result of 0 or less (the
								// same instant or earlier) is rejected.
								if(departureDate.compareTo(DateFormat.getInstance().getCalendar().getTime()) <= 0)
									{
										fOK = false;
										errors += "The departure date must be later then now.";
									}
							}
						catch(ParseException xcp)
							{
								fOK = false;
								errors += " - The departure date is empty or invalid.\n";
							}
					}
				
				// Arrival time
				else
					{
						try
							{
								// This branch mirrors the departure check but reads the arrival
								// field, because index 1 of the combo box selects arrival mode.
								Date arrivalDate = DateFormat.getInstance().parse(arrivalTimeTextField.getText());
								if(arrivalDate.compareTo(DateFormat.getInstance().getCalendar().getTime()) <= 0)
									{
										fOK = false;
										errors += "The arrival date must be later then now.";
									}
							}
						catch(ParseException xcp)
							{
								fOK = false;
								errors += " - The arrival date is empty or invalid.\n";
							}
					}
					
				/**
				 * Allowed Means Of Transportations
				 */
				
				if(	(taxiCheckBox.isSelected() == false)&&
					(trainCheckBox.isSelected() == false)&&
					(airplaneCheckBox.isSelected() == false)&&
					(busCheckBox.isSelected() == false)&&
					(shipCheckBox.isSelected() == false))
					
					{
						// Walking is not among these boxes because its check box is always
						// selected and disabled, so at least one of the five other modes must be
						// ticked.
						errors += " - You must allow at least one mean of transportation except the walking.\n";
						fOK = false;
					}
					
				/**
				 * Max Changes Count
				 */
				
				try
					{
						// parseInt throws on empty or non-numeric text, and a negative count is
						// thrown by hand, so both cases reach the same catch and show the
						// non-negative message. For example, "-1" and "abc" produce the same
						// error.
						int maxChangeCount = Integer.parseInt(maxChangesTextField.getText());
						if(maxChangeCount < 0)
							throw(new Exception("Too small."));
						// The upper bound comes from TravelPartsGenerator. If it returned 8, the
						// default "10" would be rejected with the "greater then 8" message.
						int maxPartsCount = TravelPartsGenerator.GetMaxPartsCount();
						if(maxChangeCount > maxPartsCount)
							{
								fOK = false;
								errors += " - The max changes count must not be greater then " + maxPartsCount;
							}
					}
				catch(Exception xcp)
					{
						errors += " - The max changes count must be a non-negative integer.\n";
						fOK = false;
					}
					
				/**
				 * Min and Max Change Times
				 */
				
				long minChangeTime = Long.MIN_VALUE; // no int typed in is this value
				// Long.MIN_VALUE marks "not parsed": Integer.parseInt can only return int values,
				// which all lie far above it, so this value tells a parse failure apart from any
				// typed number.
				long maxChangeTime = Long.MIN_VALUE;
				
				try
					{
						minChangeTime = Integer.parseInt(minChangeTimeTextField.getText());
					}
				catch(Exception xcp)
					{
						fOK = false;
						errors += " - The min change time is not a valid integer.\n";
					}
					
				try
					{
						maxChangeTime = Integer.parseInt(maxChangeTimeTextField.getText());
					}
				catch(Exception xcp)
					{
						fOK = false;
						errors += " - The max change time is not a valid integer.\n";
					}
				
				// The range checks run only when both numbers parsed, so a field that failed to
				// parse does not add further range messages on top of its parse error.
				if((minChangeTime != Long.MIN_VALUE)&&(maxChangeTime != Long.MIN_VALUE))
					{
						if(minChangeTime < 0)
							{
								fOK = false;
								errors += " - The min change time must be a positive integer.\n";
							}
						
						if(maxChangeTime < 0)
							{
								fOK = false;
								errors += " - The max change time must be a positive integer.\n";
							}
							
						// The order check is skipped when either value is negative, which avoids a
						// second message for a value already reported. For example, min 130 and
						// max 120 gives only this message.
						if((minChangeTime >= 0)&&(maxChangeTime >= 0)&&(minChangeTime > maxChangeTime))
							{
								fOK = false;
								errors += " - The min change time must not be greater then the max change time.\n";
							}
					}
					
				/**
				 * Minimal Times Before Departures
				 */
				
				long timeBeforeFlight = Long.MIN_VALUE;
				// Same Long.MIN_VALUE "not parsed" sentinel as for the change times.
				long timeBeforeCruise = Long.MIN_VALUE;
				
				try
					{
						timeBeforeFlight = Integer.parseInt(timeBeforeFlightTextField.getText());
					}
				catch(Exception xcp)
					{
						fOK = false;
						errors += " - The time before a flight is not a valid integer.\n";
					}
					
				try
					{
						timeBeforeCruise = Integer.parseInt(timeBeforeCruiseTextField.getText());
					}
				catch(Exception xcp)
					{
						fOK = false;
						errors += " - The time before a cruise is not a valid integer.\n";
					}
				
				// Unlike the change times, the flight and cruise values are range-checked
				// independently, so one can be checked even when the other failed to parse.
				if(timeBeforeFlight != Long.MIN_VALUE)
					if(timeBeforeFlight < 0)
						{
							fOK = false;
							errors += " - The time before a flight must be a positive integer.\n";
						}
					
				if(timeBeforeCruise != Long.MIN_VALUE)
					if(timeBeforeCruise < 0)
						{
							fOK = false;
							errors += " - The time before a cruise must be a positive integer.\n";
						}
				
				// fValidated is set before the dialog is hidden, so GetTravelConstraints sees it
				// once the caller's modal show returns. On failure the dialog stays open and only
				// the error box appears.
				if(fOK)
					{
						fValidated = true;
						dialogResult = OK;
						setVisible(false);
					}
				else
					JOptionPane.showMessageDialog(null, errors, "Error",
			                  					 JOptionPane.ERROR_MESSAGE);
			}
			
		private void AddTimesPanel()
			{
				// Passing null gives the panel a null layout, so its children are also placed with
				// setBounds, relative to the panel's own corner.
				JPanel timePanel = new JPanel(null);
				timePanel.setBounds(10, 10, 385, 295);
				timePanel.setBackground(Color.BLUE);
				this.add(timePanel);
				
				JLabel titleLabel = new JLabel("Time Options", JLabel.CENTER);
				titleLabel.setBounds(10, 10, 365, 25);
				titleLabel.setBackground(Color.ORANGE);
				titleLabel.setForeground(Color.BLACK);
				titleLabel.setOpaque(true);
				timePanel.add(titleLabel);
				
				JLabel timeLimitsLabel = new JLabel("Time limits mode:");
				timeLimitsLabel.setForeground(Color.WHITE);
				timeLimitsLabel.setBounds(10, 60, 200, 25);
				timePanel.add(timeLimitsLabel);
				
				timeLimitsMode = new JComboBox();
				timeLimitsMode.addItem("Departure Time");
				timeLimitsMode.addItem("Arrival Time");
				// Departure is selected first, which matches the arrival field being created
				// disabled further down.
				timeLimitsMode.setSelectedIndex(0);
				timeLimitsMode.setBounds(10, 100, 365, 25);
				timeLimitsMode.addActionListener(this);
				timePanel.add(timeLimitsMode);
				
				JLabel departureTimeLabel = new JLabel("Departure time:");
				departureTimeLabel.setForeground(Color.WHITE);
				departureTimeLabel.setBounds(10, 140, 200, 35);
				timePanel.add(departureTimeLabel);
				
				departureTimeTextField = new JTextField();
				departureTimeTextField.setBounds(10, 180, 365, 25);
				timePanel.add(departureTimeTextField);
				
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				// The default departure is one day from now, formatted with the same format
				// OnOKButton parses, so the default passes the "later than now" check.
				departureTimeTextField.setText(DateFormat.getInstance().format(calendar.getTime()));
				
				JLabel arrivalTimeLabel = new JLabel("Arrival time:");
				arrivalTimeLabel.setForeground(Color.WHITE);
				arrivalTimeLabel.setBounds(10, 220, 200, 35);
				timePanel.add(arrivalTimeLabel);
				
				arrivalTimeTextField = new JTextField();
				arrivalTimeTextField.setBounds(10, 260, 365, 25);
				arrivalTimeTextField.setEnabled(false);
				timePanel.add(arrivalTimeTextField);
				
				calendar = Calendar.getInstance();
				// The default arrival is fourteen days from now. It only matters if the user
				// switches the combo box to arrival mode.
				calendar.add(Calendar.DAY_OF_MONTH, 14);
				arrivalTimeTextField.setText(DateFormat.getInstance().format(calendar.getTime()));
			}
			
		/**
		 * These fields are shared by the builder, the mode switch in actionPerformed, the
		 * validation and GetTravelConstraints.
		 */
		private JComboBox timeLimitsMode = null;
		private JTextField departureTimeTextField = null;
		private JTextField arrivalTimeTextField = null;
		
		private void AddMeansOfTransportationPanel()
			{
				JPanel motPanel = new JPanel(null);
				motPanel.setBackground(Color.BLUE);
				motPanel.setBounds(405, 10, 385, 135);
				this.add(motPanel);
				
				JLabel titleLabel = new JLabel("Allowed Means Of Transportation", JLabel.CENTER);
				titleLabel.setBounds(10, 10, 365, 25);
				titleLabel.setBackground(Color.ORANGE);
				titleLabel.setForeground(Color.BLACK);
				titleLabel.setOpaque(true);
				motPanel.add(titleLabel);
				
				// The walk box is a local variable that starts selected and disabled, so nothing
				// else reads it, and TravelConstraints gets no walking flag from this dialog.
				JCheckBox walkCheckBox = new JCheckBox("Walk");
				walkCheckBox.setForeground(Color.WHITE);
				walkCheckBox.setBounds(10, 60, 100, 25);
				walkCheckBox.setOpaque(false);
				walkCheckBox.setSelected(true);
				walkCheckBox.setEnabled(false);
				motPanel.add(walkCheckBox);
				
				airplaneCheckBox = new JCheckBox("Airplane");
				airplaneCheckBox.setForeground(Color.WHITE);
				airplaneCheckBox.setBounds(10, 100, 100, 25);
				airplaneCheckBox.setOpaque(false);
				airplaneCheckBox.setSelected(true);
				motPanel.add(airplaneCheckBox);
				
				taxiCheckBox = new JCheckBox("Taxi");
				taxiCheckBox.setForeground(Color.WHITE);
				taxiCheckBox.setBounds(130, 60, 100, 25);
				taxiCheckBox.setOpaque(false);
				taxiCheckBox.setSelected(true);
				motPanel.add(taxiCheckBox);
				
				shipCheckBox = new JCheckBox("Ship");
				shipCheckBox.setForeground(Color.WHITE);
				shipCheckBox.setBounds(130, 100, 100, 25);
				shipCheckBox.setOpaque(false);
				shipCheckBox.setSelected(true);
				motPanel.add(shipCheckBox);
				
				busCheckBox = new JCheckBox("Bus");
				busCheckBox.setForeground(Color.WHITE);
				busCheckBox.setBounds(240, 60, 100, 25);
				busCheckBox.setOpaque(false);
				busCheckBox.setSelected(true);
				motPanel.add(busCheckBox);
				
				trainCheckBox = new JCheckBox("Train");
				trainCheckBox.setForeground(Color.WHITE);
				trainCheckBox.setBounds(240, 100, 100, 25);
				trainCheckBox.setOpaque(false);
				trainCheckBox.setSelected(true);
				motPanel.add(trainCheckBox);
			}
			
		/**
		 * OnOKButton reads these boxes to require at least one mode, and GetTravelConstraints
		 * copies them into the is...Allowed flags.
		 */
		private JCheckBox airplaneCheckBox = null;
		private JCheckBox taxiCheckBox = null;
		private JCheckBox shipCheckBox = null;
		private JCheckBox busCheckBox = null;
		private JCheckBox trainCheckBox = null;
		
		private void AddMaxChangesPanel()
			{
				JPanel maxChangesPanel = new JPanel(null);
				maxChangesPanel.setBackground(Color.BLUE);
				maxChangesPanel.setBounds(405, 155, 385, 135);
				this.add(maxChangesPanel);
				
				JLabel titleLabel = new JLabel("Max Changes Count", JLabel.CENTER);
				titleLabel.setBounds(10, 10, 365, 25);
				titleLabel.setBackground(Color.ORANGE);
				titleLabel.setForeground(Color.BLACK);
				titleLabel.setOpaque(true);
				maxChangesPanel.add(titleLabel);
				
				JLabel maxChangesLabel = new JLabel("Max changes count:");
				maxChangesLabel.setForeground(Color.WHITE);
				maxChangesLabel.setBounds(10, 60, 365, 25);
				maxChangesPanel.add(maxChangesLabel);
				
				maxChangesTextField = new JTextField();
				maxChangesTextField.setBounds(10, 100, 365, 25);
				// The default of 10 must still not exceed TravelPartsGenerator.GetMaxPartsCount(),
				// or OK will report an error.
				maxChangesTextField.setText("10");
				maxChangesPanel.add(maxChangesTextField);
		}
		
		private JTextField maxChangesTextField = null;
		
		/**
		 * Returns null until an OK has passed validation. After that it parses the widgets again
		 * instead of reusing values from OnOKButton. The empty catches keep whatever default
		 * TravelConstraints gives a field whose text no longer parses.
		 */
		public TravelConstraints GetTravelConstraints()
			{
				if(fValidated == false)
					return(null);
					
				// Create
				TravelConstraints travelConstraints = new TravelConstraints();
				
				// Time region
				if(timeLimitsMode.getSelectedIndex() == 0)
					{
						// fIsLimitDeparture records which field dateLimit was read from, so a
						// consumer knows whether the date bounds the departure or the arrival.
						travelConstraints.fIsLimitDeparture = true;
						try
							{
								travelConstraints.dateLimit = DateFormat.getInstance().parse(departureTimeTextField.getText());
							}
						catch(ParseException xcp){}
					}
				else
					{
						travelConstraints.fIsLimitDeparture = false;
						try
							{
								travelConstraints.dateLimit = DateFormat.getInstance().parse(arrivalTimeTextField.getText());
							}
						catch(ParseException e){}
					}
				
				// Max changes count
				travelConstraints.maxChangesCount = Integer.parseInt(maxChangesTextField.getText());
				
				// Allowed means
				travelConstraints.isAirplaneAllowed = airplaneCheckBox.isSelected();
				// The five flags are copied one to one from the check boxes. Walking has no flag
				// because its box cannot be changed.
				travelConstraints.isBusAllowed = busCheckBox.isSelected();
				travelConstraints.isShipAllowed = shipCheckBox.isSelected();
				travelConstraints.isTaxiAllowed = taxiCheckBox.isSelected();
				travelConstraints.isTrainAllowed = trainCheckBox.isSelected();
				
				// Min & Max change times
				try
					{
						// If parsing fails here, minChangeTime and the fields below keep the
						// values set by the TravelConstraints constructor.
						travelConstraints.minChangeTime = Integer.parseInt(minChangeTimeTextField.getText());
					}
				catch(Exception e){}
					
				try
					{
						travelConstraints.maxChangeTime = Integer.parseInt(maxChangeTimeTextField.getText());
					}
				catch(Exception e){}
				
				// Times before deprartures
				try
					{
						travelConstraints.timeBeforeFlight = Integer.parseInt(timeBeforeFlightTextField.getText());
					}
				catch(Exception e){}
				try
					{
						travelConstraints.timeBeforeCruise = Integer.parseInt(timeBeforeCruiseTextField.getText());
					}
				catch(Exception e){}
				
				return(travelConstraints);
			}
			
		/**
		 * Only a successful OnOKButton sets this flag, and nothing in this class clears it again.
		 */
		private boolean fValidated = false;
		
		private void AddMinMaxChangeTimesPanel()
			{
				JPanel changeTimesPanel = new JPanel(null);
				changeTimesPanel.setBackground(Color.BLUE);
				changeTimesPanel.setBounds(405, 300, 385, 135);
				this.add(changeTimesPanel);
				
				JLabel titleLabel = new JLabel("Min & Max Change Times", JLabel.CENTER);
				titleLabel.setBounds(10, 10, 365, 25);
				titleLabel.setBackground(Color.ORANGE);
				titleLabel.setForeground(Color.BLACK);
				titleLabel.setOpaque(true);
				changeTimesPanel.add(titleLabel);
				
				JLabel minChangeTimeLabel = new JLabel("Min change time (in minutes):");
				minChangeTimeLabel.setForeground(Color.WHITE);
				minChangeTimeLabel.setBounds(10, 60, 175, 25);
				changeTimesPanel.add(minChangeTimeLabel);
				
				minChangeTimeTextField = new JTextField();
				minChangeTimeTextField.setBounds(10, 100, 175, 25);
				// The defaults of 5 and 120 minutes are both non-negative with min at most max, so
				// they pass the change time checks unchanged.
				minChangeTimeTextField.setText("5");
				changeTimesPanel.add(minChangeTimeTextField);
				
				JLabel maxChangeTimeLabel = new JLabel("Max change time (in minutes):");
				maxChangeTimeLabel.setForeground(Color.WHITE);
				maxChangeTimeLabel.setBounds(200, 60, 175, 25);
				changeTimesPanel.add(maxChangeTimeLabel);
				
				maxChangeTimeTextField = new JTextField();
				maxChangeTimeTextField.setBounds(200, 100, 175, 25);
				maxChangeTimeTextField.setText("120");
				changeTimesPanel.add(maxChangeTimeTextField);
			}

		private JTextField minChangeTimeTextField = null;
		private JTextField maxChangeTimeTextField = null;
		
		private void AddTimesBeforeFlightCruise()
			{
				JPanel timesPanel = new JPanel(null);
				timesPanel.setBackground(Color.BLUE);
				timesPanel.setBounds(10, 315, 385, 135);
				this.add(timesPanel);
				
				JLabel titleLabel = new JLabel("Times Before Departures", JLabel.CENTER);
				titleLabel.setBounds(10, 10, 365, 25);
				titleLabel.setBackground(Color.ORANGE);
				titleLabel.setForeground(Color.BLACK);
				titleLabel.setOpaque(true);
				timesPanel.add(titleLabel);
				
				JLabel timeBeforeFlightLabel = new JLabel("Before flight (in minutes):");
				timeBeforeFlightLabel.setForeground(Color.WHITE);
				timeBeforeFlightLabel.setBounds(10, 60, 175, 25);
				timesPanel.add(timeBeforeFlightLabel);
				
				// Defaults come from a fresh constraints object
				TravelConstraints constraints = new TravelConstraints();
				// The default texts come from a fresh TravelConstraints, so leaving them untouched
				// hands GetTravelConstraints the same values the class starts with.
				timeBeforeFlightTextField = new JTextField();
				timeBeforeFlightTextField.setBounds(10, 100, 175, 25);
				timeBeforeFlightTextField.setText(Integer.toString(constraints.timeBeforeFlight));
				timesPanel.add(timeBeforeFlightTextField);
				
				JLabel timeBeforeCruiseLabel = new JLabel("Before cruise (in minutes):");
				timeBeforeCruiseLabel.setForeground(Color.WHITE);
				timeBeforeCruiseLabel.setBounds(200, 60, 175, 25);
				timesPanel.add(timeBeforeCruiseLabel);
				
				timeBeforeCruiseTextField = new JTextField();
				timeBeforeCruiseTextField.setBounds(200, 100, 175, 25);
				timeBeforeCruiseTextField.setText(Integer.toString(constraints.timeBeforeCruise));
				timesPanel.add(timeBeforeCruiseTextField);
			}
		
		/**
		 * Read by OnOKButton for the non-negative checks and by GetTravelConstraints for
		 * timeBeforeFlight and timeBeforeCruise.
		 */
		private JTextField timeBeforeFlightTextField = null;
		private JTextField timeBeforeCruiseTextField = null;
	}
