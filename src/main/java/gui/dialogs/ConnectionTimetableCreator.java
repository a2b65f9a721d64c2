package gui.dialogs;

import gui.TravelSchedulerWorldEditor;
import gui.controls.StationsTimetableEditor;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import world.Connection;
import world.MeanOfTransportation;
import world.TravelTime;
import world.World;

/**
 * This form helps the user to enter information about a connection
 */
public final class ConnectionTimetableCreator extends JDialog implements ActionListener
{

  /**
   * A constructor.
   * 
   * @param title A title for the dialog
   * @param connectionName Name of the connection
   * @param stations A list with all the traversed stations. NULL if connection is specified.
   * @param meanOfTransportation The statistical mean of transportation for this connection. -1 if connection is specified.
   * @param connection Optional connection data. Null if it's not given
   */
  public ConnectionTimetableCreator(String title, String connectionName, ArrayList stations, int meanOfTransportation, Connection connection)
  {
    super();

    if(title == null)
      throw new NullPointerException("Title must not be null in ConnectionTimetableCreator.ConnectionTimetableCreator().");
    if(connectionName == null)
      throw new NullPointerException("Connection name must not be null in ConnectionTimetableCreator.ConnectionTimetableCreator().");
    
    // A given connection overrides the name, stations and mean of transportation passed in, so
    // null stations and -1 are accepted in that case. Title and connectionName are checked before
    // this and must be non-null regardless.
    if(connection != null)
    {
      connectionName = connection.GetName();
      stations = connection.GetStations();
      meanOfTransportation = connection.GetMeanOfTransportation();
    }
    
    if(stations == null)
      throw new NullPointerException("Stations list must not be null in ConnectionTimetableCreator.ConnectionTimetableCreator().");
    if(!MeanOfTransportation.IsValidMeanOfTransportation(meanOfTransportation))
      throw new IllegalArgumentException("Mean of transportation must be a valid one in ConnectionTimetableCreator.ConnectionTimetableCreator().");
    
    setModal(true);

    setTitle(title);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    setSize(800, 700);
    setResizable(false);

    setBackground(Color.YELLOW);

    //Create a panel to hold the other elements.
    panel = getContentPane();
    // With a null layout, every control is placed with setBounds in absolute pixels. That is why
    // the dialog has a fixed size and cannot be resized.
    panel.setLayout(null);

    setContentPane(panel);

    //Add the OK and Cancel buttons
    AddOKCancel();

    //Add the timetable editor
    timetableEditor = new StationsTimetableEditor(stations, meanOfTransportation, connection);
    timetableEditor.setBounds(10, 10, 770, 510);
    add(timetableEditor);
    
    //Add some controls for repetition and return connections
    AddRepetitionOptions(connection == null);

    //Some initializations
    this.stationsCount = stations.size();
    this.connectionName = connectionName;
    this.stations = stations;
    this.meanOfTransportation = meanOfTransportation;
    
    //If a connection is given, initialize its data to the dialog
    //Day of week mask bits: Monday = 1, Tuesday = 2, ... Sunday = 0x40
    if(connection != null)
    {
      // Bit 0 is Monday, up to bit 6 for Sunday; for example 0x15 selects Monday, Wednesday and
      // Friday. Each day is left unselected even for 0x7F, because the single-day boxes carry the
      // days.
      int dayOfWeekMask = connection.GetDayOfWeekMask();
      mondayCheckbox.setSelected((dayOfWeekMask & 1) > 0);
      tuesdayCheckbox.setSelected((dayOfWeekMask & 2) > 0);
      wednesdayCheckbox.setSelected((dayOfWeekMask & 4) > 0);
      thursdayCheckbox.setSelected((dayOfWeekMask & 8) > 0);
      fridayCheckbox.setSelected((dayOfWeekMask & 0x10) > 0);
      saturdayCheckbox.setSelected((dayOfWeekMask & 0x20) > 0);
      sundayCheckbox.setSelected((dayOfWeekMask & 0x40) > 0);
    }

    return;
  }

  /**
   * The name of the connection
   */
  private String connectionName = null;

  /**
   * The mean of transportation of the connection
   */
  private int meanOfTransportation;
  
  /**
   * The number of the stations in the connection
   */
  private int stationsCount = -1;

  /**
   * A list with all the visited stations, starting with the start, ending with the end station
   */
  private ArrayList stations = null;

  /**
   * Use this one to get the timetable information
   */
  private StationsTimetableEditor timetableEditor = null;

  /**
   * OK button initiates the computations and closes the dialog
   */
  private JButton okButton = null;

  /**
   * Cancel button just closes the dialog
   */
  private JButton cancelButton = null;

  /**
   * A constant indicating that OK button has been clicked
   */
  public static final int OK = 1;

  /**
   * A constant indivating that Cancel button has been clicked
   */
  public static final int CANCEL = 2;

  /**
   * The value determining how the dialog has terminated. Can be OK or CANCEL. Cancel is the default
   */
  private int dialogResult = CANCEL;

  /**
   * Returns a value showing how the dialog has passed. OK indicates that entered data are valid
   */
  public int GetDialogResult()
  {
    return dialogResult;
  }

  /**
   * Handles the form's content
   */
  private Container panel = null;

  /**
   * Implemenataion for the ActionListener interface
   */
  public void actionPerformed(ActionEvent e)
  {
    // Sources are matched by identity, and only the first match acts. The day boxes and the
    // return-connections box also report here but change nothing; their state is read only when OK
    // is pressed.
    if(e.getSource() == okButton)
    {
      OnOKButton();
      return;
    }

    // Cancel adds no connection, and dialogResult stays CANCEL, the same result as closing the
    // window.
    if(e.getSource() == cancelButton)
    {
      dialogResult = CANCEL;
      setVisible(false);
      return;
    }

    if(e.getSource() == eachDayCheckbox)
    {
      OnEachDayCheckbox();
      return;
    }

    if(e.getSource() == repetitionsCheckBox)
    {
      OnRepetitionCheckbox();
      return;
    }

    if(e.getSource() == timesPerDayPreviewButton)
    {
      OnPreviewButton();
      return;
    }

    return;
  }

  /**
   * Called when each day checkbox is clicked
   */
  private void OnEachDayCheckbox()
  {
    // Each day disables the single-day boxes but keeps their selection. GetDayOfWeekMask then
    // returns 0x7F before it reads them.
    boolean fSelect = !eachDayCheckbox.isSelected();

    //Enable or disable checkboxes
    mondayCheckbox.setEnabled(fSelect);
    tuesdayCheckbox.setEnabled(fSelect);
    wednesdayCheckbox.setEnabled(fSelect);
    thursdayCheckbox.setEnabled(fSelect);
    fridayCheckbox.setEnabled(fSelect);
    saturdayCheckbox.setEnabled(fSelect);
    sundayCheckbox.setEnabled(fSelect);

    //Thats all. Home!
    return;
  }

  /**
   * Called when repetition checkbox is clicked
   */
  private void OnRepetitionCheckbox()
  {
    //Select or deselect the controls related to repetitions
    boolean fSelect = repetitionsCheckBox.isSelected();
    everyXTimeSpanTextField.setEnabled(fSelect);
    timesPerDayPreviewButton.setEnabled(fSelect);
    repetitionsLowerLimit.setEnabled(fSelect);
    repetitionsUpperLimit.setEnabled(fSelect);

    //Thats all. Home!
    return;
  }

  /**
   * Called when preview is requested
   */
  private void OnPreviewButton()
  {
    //Validate the values first
    ArrayList errorsList = new ArrayList(5);
    // A preview checks only the timetable and repetition fields, not the day-of-week selection.
    if(!ValidateSettings(errorsList, false))
    {
      TravelSchedulerWorldEditor.ShowErrorsList("There are some errors in the entered settings:", errorsList);
      return;
    }

    // ValidateSettings has just parsed these same fields. A ParseException here is dropped and no
    // preview is shown.
    try
    {
      int everyXMinutes = TravelTime.ParseDuration(everyXTimeSpanTextField.getText());
      // the runs counted from the first station's arrival time, as OK creates the connections
      int startTime = timetableEditor.GetArrivalTime(0);
      int lowerLimit = TravelTime.ParseTime(repetitionsLowerLimit.getText());
      int upperLimit = TravelTime.ParseTime(repetitionsUpperLimit.getText());
      TimesPerDayPreviewDialog previewDialog = new TimesPerDayPreviewDialog(startTime, everyXMinutes,
          lowerLimit, upperLimit);
      previewDialog.setVisible(true);
    }
    catch(ParseException xcp)
    {
    }

    return;
  }

  /**
   * Called when the user clicks OK
   */
  private void OnOKButton()
  {
    //Validate the settings first
    ArrayList errorsList = new ArrayList();
    // For OK the day-of-week selection is checked too. Nothing is added to the World unless every
    // check passes.
    if(!ValidateSettings(errorsList, true))
    {
      TravelSchedulerWorldEditor.ShowErrorsList("There are some problems with the data you have enetered:", errorsList);
      return;
    }

    /*
     * Construct a list with all the startup times the connection may have
     */
    int startTime = timetableEditor.GetArrivalTime(0);
    ArrayList startTimes = null;

    // Without repetitions the connection runs once, starting at the first station's arrival time.
    if(repetitionsCheckBox.isSelected())
    {
      try
      {
        int everyXMinutes = TravelTime.ParseDuration(everyXTimeSpanTextField.getText());
        int lowerLimit = TravelTime.ParseTime(repetitionsLowerLimit.getText());
        int upperLimit = TravelTime.ParseTime(repetitionsUpperLimit.getText());
        startTimes = TravelTime.GetTimesPerDay(startTime, everyXMinutes, lowerLimit, upperLimit);
      }
      catch(ParseException xcp)
      {
      }
    }
    else
    {
      startTimes = new ArrayList();
      startTimes.add(new Integer(startTime));
    }

    /*
     * Add all the necessary connections
     */
    ArrayList shiftsList = GetShiftsList();
    char dayOfWeekMask = GetDayOfWeekMask();
    // Only the first forward run keeps the dialog's connection name. Later forward runs and every
    // return run take a generated name, so connectionName ends up holding the last name used.
    boolean fFirstConnection = true;

    //Create a connection with each of these startup times
    Iterator iterator = startTimes.iterator();
    while(iterator.hasNext())
    {
      // Each run's times are its start time plus the shifts. With editor times 480/485, 540/545
      // and 600/600, the shifts are [5, 60, 65, 120, 120]. A run starting at 600 then gets
      // arrivals [600, 660, 720] and departures [605, 665, 720]. Each run also gets its own
      // shallow copy of the stations list.
      startTime = ((Integer)iterator.next()).intValue();

      //Find all the necessary arrival and departure times
      ArrayList stations = (ArrayList)this.stations.clone();
      ArrayList arrivals = new ArrayList(stationsCount);
      ArrayList departures = new ArrayList(stationsCount);
      arrivals.add(new Integer(startTime));
      int departure = ((Integer)shiftsList.get(0)).intValue();
      departures.add(new Integer(startTime + departure));
      int arrival;
      // Pairs start at odd indexes: i holds an arrival offset and i+1 the departure offset of the
      // same station. That gives stationsCount entries in each list.
      for(int i = 1; i < shiftsList.size(); i += 2)
      {
        arrival = ((Integer)shiftsList.get(i)).intValue();
        arrivals.add(new Integer(startTime + arrival));
        departure = ((Integer)shiftsList.get(i + 1)).intValue();
        departures.add(new Integer(startTime + departure));
      }

      //Get or generate a name for the connection
      if(!fFirstConnection)
        connectionName = World.GetInstance().GetNextConnectionName(meanOfTransportation);

      //Finally create the connection and add it to the system
      Connection connection = new Connection(connectionName, meanOfTransportation, stations, arrivals, departures, dayOfWeekMask);
      // addedConnection is overwritten on each pass, so after OK it holds the last forward
      // connection, never a return one.
      World.GetInstance().AddConnection(connection);

      //Update the added connection
      addedConnection = connection;

      //First connection is now been completed
      fFirstConnection = false;
    }

    /*
     * Add return connections, if specified
     */
    if(returnConnectionsCheckBox.isSelected())
    {
      //Prepare the inverted times lists
      shiftsList = GetInvertedShiftsList();

      //Create a connection with each of these startup times
      iterator = startTimes.iterator();
      while(iterator.hasNext())
      {
        // Return runs reuse the forward start times but count from the reversed last station. With
        // the same editor times the inverted shifts are [0, 55, 60, 115, 120]. A return run
        // starting at 480 reaches the middle station at 535, leaves it at 540, and arrives at the
        // first station at 595.
        startTime = ((Integer)iterator.next()).intValue();

        //Find all the necessary arrival and departure times
        ArrayList stations = GetInvertedStationsList();
        ArrayList arrivals = new ArrayList(stationsCount);
        ArrayList departures = new ArrayList(stationsCount);

        arrivals.add(new Integer(startTime));
        int departure = ((Integer)shiftsList.get(0)).intValue();
        departures.add(new Integer(startTime + departure));
        int arrival;
        for(int i = 1; i < shiftsList.size(); i += 2)
        {
          arrival = ((Integer)shiftsList.get(i)).intValue();
          arrivals.add(new Integer(startTime + arrival));
          departure = ((Integer)shiftsList.get(i + 1)).intValue();
          departures.add(new Integer(startTime + departure));
        }

        //Get or generate a name for the connection
        connectionName = World.GetInstance().GetNextConnectionName(meanOfTransportation);

        //Finally create the connection and add it to the system
        Connection connection = new Connection(connectionName, meanOfTransportation, stations, arrivals, departures, dayOfWeekMask);
        synchronized(World.GetInstance())
        {
          World.GetInstance().AddConnection(connection);
        }
      }
    }
    
    //Everything was OK apparently. Hide the dialog
    dialogResult = OK;
    setVisible(false);

    //Thats all. Home!
    return;
  }

  /**
   * The last added connection
   */
  private Connection addedConnection = null;

  /**
   * After successful completion, this method can be used to retrieve
   * the added connection. If an error occured or user cancelled the form
   * NULL is returned.
   */
  public Connection GetAddedConnection()
  {
    return addedConnection;
  }

  /**
   * Used to compute the day of week mask (Monday = 1, Tuesday = 2, ... Sunday = 0x40)
   */
  private char GetDayOfWeekMask()
  {
    // Only the low seven bits are used; Monday plus Friday gives 0x11. With nothing selected the
    // result is 0, which ValidateSettings rejects when asked to check days.
    char dayOfWeekMask = 0;

    if(eachDayCheckbox.isSelected())
    {
      dayOfWeekMask = 0x7F;
      return dayOfWeekMask;
    }

    if(mondayCheckbox.isSelected())
      dayOfWeekMask |= 1;
    if(tuesdayCheckbox.isSelected())
      dayOfWeekMask |= 2;
    if(wednesdayCheckbox.isSelected())
      dayOfWeekMask |= 4;
    if(thursdayCheckbox.isSelected())
      dayOfWeekMask |= 8;
    if(fridayCheckbox.isSelected())
      dayOfWeekMask |= 0x10;
    if(saturdayCheckbox.isSelected())
      dayOfWeekMask |= 0x20;
    if(sundayCheckbox.isSelected())
      dayOfWeekMask |= 0x40;

    return dayOfWeekMask;
  }

  /**
   * This method parses the values from the timetable and returns a list, containing time shifts from the
   * startup connection time. The list begins with the FIRST DEPARTURE TIME and finishes with the LAST ARRIVAL TIME.
   * So it begins with a departure time and ends with an arrival time.
   */
  private ArrayList GetShiftsList()
  {
    // This holds 2n-1 offsets from the first station's arrival: the first station's departure,
    // then the arrival and departure of every later station, the last station's departure
    // included. The creation loops read index 0 and then pairs at i and i+1 for odd i, so this
    // layout must stay in step with them.
    ArrayList shifts = new ArrayList(2 * stationsCount - 1);
    int startTime = timetableEditor.GetArrivalTime(0);
    shifts.add(new Integer(timetableEditor.GetDepartureTime(0) - startTime));

    for(int i = 1; i < stationsCount; i++)
    {
      shifts.add(new Integer(timetableEditor.GetArrivalTime(i) - startTime));
      shifts.add(new Integer(timetableEditor.GetDepartureTime(i) - startTime));
    }

    return shifts;
  }

  /**
   * This method returns the inverted times shift list. Units are minutes and the list begins with the FIRST
   * DEPARTURE TIME and finishes with the FINAL ARRIVAL TIME.
   * So it begins with a departure time and ends with an arrival time.
   */
  private ArrayList GetInvertedShiftsList()
  {
    // Shifts are measured back from the last station's departure, so each reversed leg keeps its
    // forward travel time and each station keeps its dwell time. The reversed leg from station i+1
    // to station i takes arrival(i+1) minus departure(i). Like GetShiftsList, this yields 2n-1
    // values; the last one is the offset of the first station's arrival.
    ArrayList shifts = new ArrayList(2 * stationsCount - 1);

    //Of course, time shifts computation should start from the final departure time
    int startTime = timetableEditor.GetDepartureTime(stationsCount - 1);

    //Add all the shifts in reverse order
    shifts.add(new Integer(startTime - timetableEditor.GetArrivalTime(stationsCount - 1)));
    for(int i = stationsCount - 2; i >= 0; i--)
    {
      shifts.add(new Integer(startTime - timetableEditor.GetDepartureTime(i)));
      shifts.add(new Integer(startTime - timetableEditor.GetArrivalTime(i)));
    }

    //Thats all. Home!
    return shifts;
  }

  /**
   * Generates the inverted stations list and returns it
   */
  private ArrayList GetInvertedStationsList()
  {
    ArrayList invertedStations = new ArrayList(stationsCount);

    Iterator iterator = stations.iterator();
    while(iterator.hasNext())
      invertedStations.add(0, iterator.next());

    //Thats all. Home!
    return invertedStations;
  }

  /**
   * A common method used to add the ok and cancel buttons
   */
  private void AddOKCancel()
  {
    okButton = new JButton("OK");
    okButton.setBounds(10, 635, 80, 25);
    okButton.setBackground(Color.ORANGE);
    okButton.addActionListener(this);
    add(okButton);

    cancelButton = new JButton("Cancel");
    cancelButton.setBounds(110, 635, 80, 25);
    cancelButton.setBackground(Color.ORANGE);
    cancelButton.addActionListener(this);
    add(cancelButton);

    return;
  }

  /**
   * A method used to add options for times per day repetitions
   */
  private void AddRepetitionOptions(boolean fAddNonEditionOptions)
  {
    // fAddNonEditionOptions is false when a connection was passed to the constructor. The
    // repetition and return controls are then hidden and stay unselected, so OK creates one
    // forward connection and no return connections. The day-of-week boxes are always shown.
    JLabel label = new JLabel("Day of Week", JLabel.CENTER);
    label.setOpaque(true);
    label.setBackground(Color.MAGENTA);
    label.setBounds(10, 530, 320, 20);
    add(label);

    eachDayCheckbox = new JCheckBox("Each day");
    eachDayCheckbox.setBounds(10, 560, 100, 20);
    eachDayCheckbox.addActionListener(this);
    add(eachDayCheckbox);

    mondayCheckbox = new JCheckBox("Monday");
    mondayCheckbox.setBounds(10, 580, 100, 20);
    mondayCheckbox.addActionListener(this);
    add(mondayCheckbox);

    tuesdayCheckbox = new JCheckBox("Tuesday");
    tuesdayCheckbox.setBounds(10, 600, 100, 20);
    tuesdayCheckbox.addActionListener(this);
    add(tuesdayCheckbox);

    wednesdayCheckbox = new JCheckBox("Wednesday");
    wednesdayCheckbox.setBounds(120, 560, 100, 20);
    wednesdayCheckbox.addActionListener(this);
    add(wednesdayCheckbox);

    thursdayCheckbox = new JCheckBox("Thursday");
    thursdayCheckbox.setBounds(120, 580, 100, 20);
    thursdayCheckbox.addActionListener(this);
    add(thursdayCheckbox);

    fridayCheckbox = new JCheckBox("Friday");
    fridayCheckbox.setBounds(120, 600, 100, 20);
    fridayCheckbox.addActionListener(this);
    add(fridayCheckbox);

    saturdayCheckbox = new JCheckBox("Saturday");
    saturdayCheckbox.setBounds(230, 560, 100, 20);
    saturdayCheckbox.addActionListener(this);
    add(saturdayCheckbox);

    sundayCheckbox = new JCheckBox("Sunday");
    sundayCheckbox.setBounds(230, 580, 100, 20);
    sundayCheckbox.addActionListener(this);
    add(sundayCheckbox);

    label = new JLabel("Per Day Repetitions", JLabel.CENTER);
    label.setOpaque(true);
    label.setBackground(Color.MAGENTA);
    label.setBounds(350, 530, 220, 20);
    label.setVisible(fAddNonEditionOptions);
    add(label);

    repetitionsCheckBox = new JCheckBox("Use repetitions");
    repetitionsCheckBox.setSelected(false);
    repetitionsCheckBox.setBounds(350, 560, 120, 20);
    repetitionsCheckBox.addActionListener(this);
    repetitionsCheckBox.setVisible(fAddNonEditionOptions);
    add(repetitionsCheckBox);

    label = new JLabel("Every x time span:");
    label.setBounds(350, 590, 150, 20);
    label.setVisible(fAddNonEditionOptions);
    add(label);

    everyXTimeSpanTextField = new JTextField();
    everyXTimeSpanTextField.setBounds(350, 610, 100, 20);
    // The repetition fields and the Preview button start disabled; OnRepetitionCheckbox enables
    // them together with the checkbox.
    everyXTimeSpanTextField.setEnabled(false);
    everyXTimeSpanTextField.setVisible(fAddNonEditionOptions);
    add(everyXTimeSpanTextField);

    timesPerDayPreviewButton = new JButton("Preview");
    timesPerDayPreviewButton.setBackground(Color.ORANGE);
    timesPerDayPreviewButton.setBounds(350, 640, 100, 20);
    timesPerDayPreviewButton.addActionListener(this);
    timesPerDayPreviewButton.setEnabled(false);
    timesPerDayPreviewButton.setVisible(fAddNonEditionOptions);
    add(timesPerDayPreviewButton);

    label = new JLabel("Lower limit:");
    label.setBounds(470, 550, 100, 20);
    label.setVisible(fAddNonEditionOptions);
    add(label);

    // The default limits cover the whole day, from 0:00 to 23:59.
    repetitionsLowerLimit = new JTextField("0:00");
    repetitionsLowerLimit.setBounds(470, 570, 100, 20);
    repetitionsLowerLimit.setEnabled(false);
    repetitionsLowerLimit.setVisible(fAddNonEditionOptions);
    add(repetitionsLowerLimit);

    label = new JLabel("Upper limit:");
    label.setBounds(470, 590, 100, 20);
    label.setVisible(fAddNonEditionOptions);
    add(label);

    repetitionsUpperLimit = new JTextField("23:59");
    repetitionsUpperLimit.setBounds(470, 610, 100, 20);
    repetitionsUpperLimit.setEnabled(false);
    repetitionsUpperLimit.setVisible(fAddNonEditionOptions);
    add(repetitionsUpperLimit);

    label = new JLabel("Return Connections", JLabel.CENTER);
    label.setOpaque(true);
    label.setBackground(Color.MAGENTA);
    label.setBounds(590, 530, 190, 20);
    label.setVisible(fAddNonEditionOptions);
    add(label);

    returnConnectionsCheckBox = new JCheckBox("Add return connection(s)");
    returnConnectionsCheckBox.setSelected(false);
    returnConnectionsCheckBox.setBounds(590, 560, 190, 20);
    returnConnectionsCheckBox.addActionListener(this);
    returnConnectionsCheckBox.setVisible(fAddNonEditionOptions);
    add(returnConnectionsCheckBox);

    return;
  }

  //Controls related to the options
  private JTextField repetitionsLowerLimit = null;

  private JTextField repetitionsUpperLimit = null;

  private JCheckBox eachDayCheckbox = null;

  private JCheckBox mondayCheckbox = null;

  private JCheckBox tuesdayCheckbox = null;

  private JCheckBox wednesdayCheckbox = null;

  private JCheckBox thursdayCheckbox = null;

  private JCheckBox fridayCheckbox = null;

  private JCheckBox saturdayCheckbox = null;

  private JCheckBox sundayCheckbox = null;

  private JCheckBox repetitionsCheckBox = null;

  private JTextField everyXTimeSpanTextField = null;

  private JButton timesPerDayPreviewButton = null;

  private JCheckBox returnConnectionsCheckBox = null;

  /**
   * A method used to validate all the added data. Returns true if they are valid. Otherwise returns false and
   * the error(s) are added to the given list.
   */
  public boolean ValidateSettings(ArrayList errorsList, boolean fValidateDayOfWeek)
  {
    // Checks do not stop at the first failure; every problem found is appended, so the user sees
    // them all at once.
    if(errorsList == null)
      throw new NullPointerException("Errors list must not be null in ConnectionTimetableCreator.ValidateSettings().");

    //First, validate the timetable editor
    boolean fOK = timetableEditor.ValidateTimetable(errorsList);

    //Second, validate repetitions options if necessary
    if(repetitionsCheckBox.isSelected())
    {
      //Is `every x time span' OK?
      if(everyXTimeSpanTextField.getText().compareTo("") == 0)
      {
        errorsList.add("The `every x time span' text field is empty! You need to provide some value.");
        fOK = false;
      }
      try
      {
        TravelTime.ParseDuration(everyXTimeSpanTextField.getText());
      }
      catch(ParseException xcp)
      {
        errorsList.add(new StringBuffer("The `every x time span' text field contains an invalid value: ").append(xcp.getMessage()).toString());
        fOK = false;
      }

      //Is the lower limit OK?
      int lowerLimit = -1;
      // The value -1 marks a limit that did not parse, so the order check runs only when both
      // limits parsed. Equal limits are rejected as well.
      int upperLimit = -1;
      try
      {
        lowerLimit = TravelTime.ParseTime(repetitionsLowerLimit.getText());
      }
      catch(Exception xcp)
      {
        errorsList.add(new StringBuffer("The `lower limit' text field contains an invalid time value: ").append(xcp.getMessage()).toString());
        fOK = false;
      }

      //Is the upper limit OK?
      try
      {
        upperLimit = TravelTime.ParseTime(repetitionsUpperLimit.getText());
      }
      catch(Exception xcp)
      {
        errorsList.add(new StringBuffer("The `upper limit' text field contains an invalid time value: ").append(xcp.getMessage()).toString());
        fOK = false;
      }

      //Is the lower limit before the upper one?
      if((lowerLimit != -1) && (upperLimit != -1))
        if(lowerLimit >= upperLimit)
        {
          errorsList.add("The lower limit is not before the upper limit.");
          fOK = false;
        }
    }

    //Do the selected days of week make sense?
    if(fValidateDayOfWeek)
      if(!eachDayCheckbox.isSelected() && !mondayCheckbox.isSelected() && !tuesdayCheckbox.isSelected() &&
          !wednesdayCheckbox.isSelected() && !thursdayCheckbox.isSelected() && !fridayCheckbox.isSelected() &&
          !saturdayCheckbox.isSelected() && !sundayCheckbox.isSelected())
      {
        errorsList.add("You must specify a day of week. Choose each day option or select only the desired ones.");
        fOK = false;
      }

    //Thats all. Home!
    return fOK;
  }

}
