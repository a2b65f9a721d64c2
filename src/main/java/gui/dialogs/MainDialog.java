/*
 * Builds the world editor's main window and sends every button press to the matching action on a
 * shared world view, on the World singleton and on a set of side panels. The constructor lays out
 * four absolutely placed areas: a menu, a properties column, a scrolling world view and a two-mode
 * toolbar. The dialog itself is the single ActionListener, and actionPerformed tells the actions
 * apart by event source. World edits run inside a lock on World.GetInstance(). The scheduling
 * feature is a chain of calls: LaunchFirstStepSolver starts a worker, OnFirstStepReady stores the
 * divisions, and the second-step button starts another worker that reports to OnSecondStepReady or
 * OnSchedulingAlgorithmStepError. LockButtons disables editing while a worker runs.
 */
package gui.dialogs;

import crn.CRN;

import gui.FirstStepSolverThread;
import gui.SecondStepSolverThread;
import gui.WorldEditorFileFilter;
import gui.controls.AirportPropertiesPanel;
import gui.controls.BusStopPropertiesPanel;
import gui.controls.CityPropertiesPanel;
import gui.controls.ConnectionEditChooser;
import gui.controls.HarbourPropertiesPanel;
import gui.controls.LocationsChooser;
import gui.controls.StationsChooser;
import gui.controls.TrainStationPropertiesPanel;
import gui.controls.TravelDivisionsChooser;
import gui.controls.TravelSolutionsChooser;
import gui.controls.WorldView;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;

import org.xml.sax.SAXParseException;

import scheduler.TravelConstraints;
import scheduler.TravelSolutionsSorter;
import scheduler.modules.SchedulerCRNManager;

import world.World;
import world.WorldFileParser;

/**
 * The main dialog of the world editor application.
 */
public final class MainDialog extends JDialog implements ActionListener
{
	/**
	 * Public constructor for the <code>MainDialog</code> class.
	 *
	 * @param title The title of the dialog.
	 */
	public MainDialog (String title)
	{
		// The title is checked before any window setup, so a null title fails fast with a
		// NullPointerException and the dialog is never configured.
		if (title == null)
		{
			throw new NullPointerException ("Title must not be null in MainDialog.MainDialog().");
		}

		// Being modal, showing this dialog blocks the code that calls setVisible(true) until the
		// dialog is disposed.
		setModal (true);
		setTitle (title);
		setDefaultCloseOperation (DISPOSE_ON_CLOSE);
		// This is a static hint on JDialog, so it takes effect for dialogs created after this
		// call, such as the choosers and query dialogs opened from the handlers below.
		setDefaultLookAndFeelDecorated (true);
		// The areas below are sized to fill this window: menu at x 0-200, y 0-100; properties at x
		// 0-200, y 100-600; world view at x 200-1000, y 0-600; toolbar at x 0-1000, y 600-700. The
		// extra 5 pixels of width and height leave room for the frame.
		setSize (1005, 705);
		setResizable (false);

		panel = getContentPane ();
		// With a null layout, every child appears only where its own setBounds puts it, so each
		// panel and button below must be given explicit bounds.
		panel.setLayout (null);
		setContentPane (panel);

		// Order matters: AddViewPanel must run before AddPropertiesPanel, because the choosers
		// built there receive the worldView reference and would otherwise get null. The field
		// initializers, including the null defaults and crnManager, have already run before this
		// constructor body, so these assignments are not overwritten.
		AddMenuPanel ();
		AddToolbarPanel ();
		AddViewPanel ();
		AddPropertiesPanel ();
	}

	/**
	 * Reference to the content pane of the dialog.
	 */
	private Container panel = null;

	/**
	 * Creates the menu panel of the dialog.
	 */
	private void AddMenuPanel ()
	{
		// The menu occupies the top-left 200 by 100 corner and holds its four buttons in two
		// columns, at x 5 and x 105.
		JPanel menuPanel = new JPanel ();
		menuPanel.setLayout (null);
		menuPanel.setBounds (0, 0, 200, 100);
		menuPanel.setBackground (Color.YELLOW);
		panel.add (menuPanel);
		
		newMapButton = new JButton ("New Map");
		newMapButton.setBounds (5, 15, 90, 25);
		newMapButton.setBackground (Color.ORANGE);
		// Every button registers this dialog as its listener, so all clicks end up in
		// actionPerformed, which tells them apart by event source.
		newMapButton.addActionListener (this);
		menuPanel.add (newMapButton);
		
		loadMapButton = new JButton ("Load Map");
		loadMapButton.setBounds (5, 55, 90, 25);
		loadMapButton.setBackground (Color.ORANGE);
		loadMapButton.addActionListener (this);
		menuPanel.add (loadMapButton);
		
		saveMapButton = new JButton ("Save Map");
		saveMapButton.setBounds (105, 15, 90, 25);
		saveMapButton.setBackground (Color.ORANGE);
		saveMapButton.addActionListener (this);
		menuPanel.add (saveMapButton);
		
		exitButton = new JButton ("Exit");
		exitButton.setBounds (105, 55, 90, 25);
		exitButton.setBackground (Color.ORANGE);
		exitButton.addActionListener (this);
		menuPanel.add (exitButton);
	}

	/**
	 * <i>Create New Map</i> button
	 */
	private JButton newMapButton = null;
	
	/**
	 * <i>Load Map</i> button
	 */
	private JButton loadMapButton = null;
	
	/**
	 * <i>Save Map</i> button
	 */
	private JButton saveMapButton = null;
	
	/**
	 * <i>Exit</i> button
	 */
	private JButton exitButton = null;
	
	/**
	 * Creates the properties panel in the left part of the dialog content pane.
	 */
	private void AddPropertiesPanel ()
	{
		// All editors and choosers are placed at the same origin (10, 10) inside this column, so
		// they overlap. Which one the user sees depends only on visibility, which is why the
		// handlers call HideAllPropertiesControls before showing one.
		JPanel propertiesPanel = new JPanel ();
		propertiesPanel.setLayout (null);
		propertiesPanel.setBounds (0, 100, 200, 500);
		propertiesPanel.setBackground (Color.LIGHT_GRAY);
		panel.add (propertiesPanel);

		cityPropertiesPanel = new CityPropertiesPanel (this);
		cityPropertiesPanel.setBounds (10, 10, 180, 235);
		propertiesPanel.add (cityPropertiesPanel);
		
		airportPropertiesPanel = new AirportPropertiesPanel (this);
		airportPropertiesPanel.setBounds (10, 10, 180, 235);
		propertiesPanel.add (airportPropertiesPanel);
		
		trainStationPropertiesPanel = new TrainStationPropertiesPanel (this);
		trainStationPropertiesPanel.setBounds (10, 10, 180, 235);
		propertiesPanel.add (trainStationPropertiesPanel);
		
		busStopPropertiesPanel = new BusStopPropertiesPanel (this);
		busStopPropertiesPanel.setBounds (10, 10, 180, 235);
		propertiesPanel.add (busStopPropertiesPanel);
		
		harbourPropertiesPanel = new HarbourPropertiesPanel (this);
		harbourPropertiesPanel.setBounds (10, 10, 180, 235);
		propertiesPanel.add (harbourPropertiesPanel);
		
		// The choosers take the world view created earlier by AddViewPanel, plus this dialog so
		// they can call back into its public methods.
		stationsChooser = new StationsChooser (worldView, this);
		stationsChooser.setBounds (10, 10, 180, 475);
		propertiesPanel.add (stationsChooser);
		
		connectionEditChooser = new ConnectionEditChooser (worldView);
		connectionEditChooser.setBounds (10, 10, 180, 475);
		propertiesPanel.add (connectionEditChooser);
		
		// This chooser is 350 pixels high instead of 475. It stays visible while a solver step
		// runs, which is why the handlers show it again then.
		locationsChooser = new LocationsChooser (worldView, this);
		locationsChooser.setBounds (10, 10, 180, 350);
		propertiesPanel.add (locationsChooser);
		
		travelDivisionsChooser = new TravelDivisionsChooser (worldView, this);
		travelDivisionsChooser.setBounds (10, 10, 180, 475);
		propertiesPanel.add (travelDivisionsChooser);
		
		travelSolutionsChooser = new TravelSolutionsChooser (worldView, this);
		travelSolutionsChooser.setBounds (10, 10, 180, 475);
		propertiesPanel.add (travelSolutionsChooser);
	}
	
	/**
	 * The panel for showing the possible travel divisions.
	 */
	private TravelDivisionsChooser travelDivisionsChooser = null;
	
	/**
	 * The dialog for showing the travel solutions.
	 */
	private TravelSolutionsChooser travelSolutionsChooser = null;
	
	/**
	 * The dialog for choosing the points of the travel in the world view.
	 */
	private LocationsChooser locationsChooser = null;
	
	/**
	 * The dialog for choosing the connection to edit in the world view.
	 */
	private ConnectionEditChooser connectionEditChooser = null;
	
	/**
	 * Panel for editing the city properties.
	 */
	private CityPropertiesPanel cityPropertiesPanel = null;

	/**
	 * Panel for editing the airport properties.
	 */
	private AirportPropertiesPanel airportPropertiesPanel = null;

	/**
	 * Panel for editing the train station properties.
	 */
	private TrainStationPropertiesPanel trainStationPropertiesPanel = null;

	/**
	 * Panel for editing the bus stop properties.
	 */
	private BusStopPropertiesPanel busStopPropertiesPanel = null;

	/**
	 * Panel for editing the harbour properties.
	 */
	private HarbourPropertiesPanel harbourPropertiesPanel = null;

	/**
	 * Panel for choosing the airports, train stations, bus stops and harbours
	 * for new connections.
	 */
	private StationsChooser stationsChooser = null;

	/**
	 * Creates the toolbar panel in the lower part of the dialog content pane.
	 */
	private void AddToolbarPanel ()
	{
		// The edition toolbar spans the full 1000-pixel width below the map, with its buttons in
		// two rows at y 10 and y 45.
		editionToolbarPanel = new JPanel ();
		editionToolbarPanel.setLayout (null);
		editionToolbarPanel.setBounds (0, 600, 1000, 100);
		editionToolbarPanel.setBackground (Color.LIGHT_GRAY);
		panel.add (editionToolbarPanel);

		addCityButton = new JButton ("Add City");
		editionToolbarPanel.add (addCityButton);
		addCityButton.setBounds (110, 10, 80, 25);
		addCityButton.setBackground (Color.GREEN);
		addCityButton.addActionListener (this);
		editCityButton = new JButton ("Edit City");
		editionToolbarPanel.add (editCityButton);
		editCityButton.setBounds (110, 45, 80, 25);
		editCityButton.setBackground (Color.GREEN);
		editCityButton.addActionListener (this);
		zoomInButton = new JButton ("Zoom In");
		editionToolbarPanel.add (zoomInButton);
		zoomInButton.setBounds (10, 10, 90, 25);
		zoomInButton.setBackground (Color.GREEN);
		zoomInButton.addActionListener (this);
		zoomOutButton = new JButton ("Zoom Out");
		editionToolbarPanel.add (zoomOutButton);
		zoomOutButton.setBounds (10, 45, 90, 25);
		zoomOutButton.setBackground (Color.GREEN);
		zoomOutButton.addActionListener (this);
		addAirportButton = new JButton ("Add Airport");
		editionToolbarPanel.add (addAirportButton);
		addAirportButton.setBounds (200, 10, 100, 25);
		addAirportButton.setBackground (Color.GREEN);
		addAirportButton.addActionListener (this);
		editAirportButton = new JButton ("Edit Airport");
		editionToolbarPanel.add (editAirportButton);
		editAirportButton.setBounds (200, 45, 100, 25);
		editAirportButton.setBackground (Color.GREEN);
		editAirportButton.addActionListener (this);
		addTrainStationButton = new JButton ("Add Train Station");
		editionToolbarPanel.add (addTrainStationButton);
		addTrainStationButton.setBounds (310, 10, 135, 25);
		addTrainStationButton.setBackground (Color.GREEN);
		addTrainStationButton.addActionListener (this);
		editTrainStationButton = new JButton ("Edit Train Station");
		editionToolbarPanel.add (editTrainStationButton);
		editTrainStationButton.setBounds (310, 45, 135, 25);
		editTrainStationButton.setBackground (Color.GREEN);
		editTrainStationButton.addActionListener (this);
		addBusStopButton = new JButton ("Add Bus Stop");
		editionToolbarPanel.add (addBusStopButton);
		addBusStopButton.setBounds (455, 10, 110, 25);
		addBusStopButton.setBackground (Color.GREEN);
		addBusStopButton.addActionListener (this);
		editBusStopButton = new JButton ("Edit Bus Stop");
		editionToolbarPanel.add (editBusStopButton);
		editBusStopButton.setBounds (455, 45, 110, 25);
		editBusStopButton.setBackground (Color.GREEN);
		editBusStopButton.addActionListener (this);
		addHarbourButton = new JButton ("Add Harbour");
		editionToolbarPanel.add (addHarbourButton);
		addHarbourButton.setBounds (575, 10, 105, 25);
		addHarbourButton.setBackground (Color.GREEN);
		addHarbourButton.addActionListener (this);
		editHarbourButton = new JButton ("Edit Harbour");
		editionToolbarPanel.add (editHarbourButton);
		editHarbourButton.setBounds (575, 45, 105, 25);
		editHarbourButton.setBackground (Color.GREEN);
		editHarbourButton.addActionListener (this);
		addConnectionButton = new JButton ("Add Connection");
		editionToolbarPanel.add (addConnectionButton);
		addConnectionButton.setBounds (690, 10, 125, 25);
		addConnectionButton.setBackground (Color.GREEN);
		addConnectionButton.addActionListener (this);
		editConnectionButton = new JButton ("Edit Connection");
		editionToolbarPanel.add (editConnectionButton);
		editConnectionButton.setBounds (690, 45, 125, 25);
		editConnectionButton.setBackground (Color.GREEN);
		editConnectionButton.addActionListener (this);
		// This button and visibilityPanelSwitchButton swap the two toolbars, which share the same
		// bounds.
		editionPanelSwitchButton = new JButton ("Show Visibility Options");
		editionToolbarPanel.add (editionPanelSwitchButton);
		editionPanelSwitchButton.setBounds (825, 10, 165, 25);
		editionPanelSwitchButton.setBackground (Color.GREEN);
		editionPanelSwitchButton.addActionListener (this);
		testButton = new JButton ("Test");
		editionToolbarPanel.add (testButton);
		testButton.setBounds (825, 45, 80, 25);
		testButton.setBackground (Color.GREEN);
		testButton.addActionListener (this);
		configButton = new JButton ("Config");
		editionToolbarPanel.add (configButton);
		configButton.setBounds (910, 45, 80, 25);
		configButton.setBackground (Color.GREEN);
		configButton.addActionListener (this);

		// The visibility toolbar has exactly the same bounds as the edition toolbar and starts
		// hidden, so only one of the two is shown at a time.
		visibilityToolbarPanel = new JPanel ();
		visibilityToolbarPanel.setLayout (null);
		visibilityToolbarPanel.setBounds (0, 600, 1000, 100);
		visibilityToolbarPanel.setBackground (Color.LIGHT_GRAY);
		visibilityToolbarPanel.setVisible (false);
		panel.add (visibilityToolbarPanel);
		
		// Each toggle's initial "Hide" label matches the branch in actionPerformed that shows the
		// items. After a click the label switches to "Show".
		showHideNamesButton = new JButton ("Hide Names");
		visibilityToolbarPanel.add (showHideNamesButton);
		showHideNamesButton.setBounds (10, 10, 125, 25);
		showHideNamesButton.setBackground (Color.GREEN);
		showHideNamesButton.addActionListener (this);
		showHideConnectionsButton = new JButton ("Hide Connections");
		visibilityToolbarPanel.add (showHideConnectionsButton);
		showHideConnectionsButton.setBounds (10, 45, 125, 25);
		showHideConnectionsButton.setBackground (Color.GREEN);
		showHideConnectionsButton.addActionListener (this);
		visibilityPanelSwitchButton = new JButton ("Show Edition Options");
		visibilityToolbarPanel.add (visibilityPanelSwitchButton);
		visibilityPanelSwitchButton.setBounds (825, 10, 165, 25);
		visibilityPanelSwitchButton.setBackground (Color.GREEN);
		visibilityPanelSwitchButton.addActionListener (this);
		showHideCitiesNamesButton = new JButton ("Hide Cities' Names");
		visibilityToolbarPanel.add (showHideCitiesNamesButton);
		showHideCitiesNamesButton.setBounds (825, 45, 165, 25);
		showHideCitiesNamesButton.setBackground (Color.GREEN);
		showHideCitiesNamesButton.addActionListener (this);
		showHideAirportsNamesButton = new JButton ("Hide Airports' Names");
		visibilityToolbarPanel.add (showHideAirportsNamesButton);
		showHideAirportsNamesButton.setBounds (145, 10, 150, 25);
		showHideAirportsNamesButton.setBackground (Color.GREEN);
		showHideAirportsNamesButton.addActionListener (this);
		showHideAirConnectionsButton = new JButton ("Hide Air Connections");
		visibilityToolbarPanel.add (showHideAirConnectionsButton);
		showHideAirConnectionsButton.setBounds (145, 45, 150, 25);
		showHideAirConnectionsButton.setBackground (Color.GREEN);
		showHideAirConnectionsButton.addActionListener (this);
		showHideTrainStationsNamesButton = new JButton ("Hide Train Stations' Names");
		visibilityToolbarPanel.add (showHideTrainStationsNamesButton);
		showHideTrainStationsNamesButton.setBounds (305, 10, 180, 25);
		showHideTrainStationsNamesButton.setBackground (Color.GREEN);
		showHideTrainStationsNamesButton.addActionListener (this);
		showHideRailwayConnectionsButton = new JButton ("Hide Railway Connections");
		visibilityToolbarPanel.add (showHideRailwayConnectionsButton);
		showHideRailwayConnectionsButton.setBounds (305, 45, 180, 25);
		showHideRailwayConnectionsButton.setBackground (Color.GREEN);
		showHideRailwayConnectionsButton.addActionListener (this);
		showHideBusStopsNamesButton = new JButton ("Hide Bus Stops' Names");
		visibilityToolbarPanel.add (showHideBusStopsNamesButton);
		showHideBusStopsNamesButton.setBounds (495, 10, 160, 25);
		showHideBusStopsNamesButton.setBackground (Color.GREEN);
		showHideBusStopsNamesButton.addActionListener (this);
		showHideBusConnectionsButton = new JButton ("Hide Bus Connections");
		visibilityToolbarPanel.add (showHideBusConnectionsButton);
		showHideBusConnectionsButton.setBounds (495, 45, 160, 25);
		showHideBusConnectionsButton.setBackground (Color.GREEN);
		showHideBusConnectionsButton.addActionListener (this);
		showHideHarboursNamesButton = new JButton ("Hide Harbours' Names");
		visibilityToolbarPanel.add (showHideHarboursNamesButton);
		showHideHarboursNamesButton.setBounds (665, 10, 150, 25);
		showHideHarboursNamesButton.setBackground (Color.GREEN);
		showHideHarboursNamesButton.addActionListener (this);
		showHideSeaConnectionsButton = new JButton ("Hide Sea Connections");
		visibilityToolbarPanel.add (showHideSeaConnectionsButton);
		showHideSeaConnectionsButton.setBounds (665, 45, 150, 25);
		showHideSeaConnectionsButton.setBackground (Color.GREEN);
		showHideSeaConnectionsButton.addActionListener (this);
	}
	
	/**
	 * <i>Hide Airports' Names</i>/<i>Show Airports' Names</i> button.
	 */
	private JButton showHideAirportsNamesButton = null;
	
	/**
	 * <i>Hide Air Connections</i>/<i>Show Air Connections</i> button.
	 */
	private JButton showHideAirConnectionsButton = null;	
	
	/**
	 * <i>Hide Bus Stops' Names</i>/<i>Show Bus Stops' Names</i> button.
	 */
	private JButton showHideBusStopsNamesButton = null;
	
	/**
	 * <i>Hide Bus Connections</i>/<i>Show Bus Connections</i> button.
	 */
	private JButton showHideBusConnectionsButton = null;	
	
	/**
	 * <i>Hide Train Stations' Names</i>/<i>Show Train Stations' Names</i> button.
	 */
	private JButton showHideTrainStationsNamesButton = null;
	
	/**
	 * <i>Hide Railway Connections</i>/<i>Show Railway Connections</i> button.
	 */
	private JButton showHideRailwayConnectionsButton = null;
	
	/**
	 * <i>Hide Harbours' Names</i>/<i>Show Harbours' Names</i> button.
	 */
	private JButton showHideHarboursNamesButton = null;
	
	/**
	 * <i>Hide Sea Connections</i>/<i>Show Sea Connections</i> button.
	 */
	private JButton showHideSeaConnectionsButton = null;
	
	/**
	 * <i>Hide Cities' Names</i>/<i>Show Cities' Names</i> button.
	 */
	private JButton showHideCitiesNamesButton = null;
	
	/**
	 * Editions options panel.
	 */
	private JPanel editionToolbarPanel = null;
	
	/**
	 * Visibility options panel.
	 */
	private JPanel visibilityToolbarPanel = null;
	
	/**
	 * <i>Show Visibility Options</i> button.
	 */
	private JButton editionPanelSwitchButton = null;
	
	/**
	 * <i>Show Edition Options</i> button.
	 */
	private JButton visibilityPanelSwitchButton = null;
	
	/**
	 * <i>Add City</i> button.
	 */
	private JButton addCityButton = null;
	
	/**
	 * <i>Edit City</i> button.
	 */
	private JButton editCityButton = null;
	
	/**
	 * <i>Zoom In</i> button.
	 */
	private JButton zoomInButton = null;
	
	/**
	 * <i>Zoom Out</i> button.
	 */
	private JButton zoomOutButton = null;
	
	/**
	 * <i>Add Airport</i> button.
	 */
	private JButton addAirportButton = null;
	
	/**
	 * <i>Edit Airport</i> button.
	 */
	private JButton editAirportButton = null;
	
	/**
	 * <i>Add Train Station</i> button.
	 */
	private JButton addTrainStationButton = null;
	
	/**
	 * <i>Edit Train Station</i> button.
	 */
	private JButton editTrainStationButton = null;
	
	/**
	 * <i>Add Bus Stop</i> button.
	 */
	private JButton addBusStopButton = null;
	
	/**
	 * <i>Edit Bus Stop</i> button.
	 */
	private JButton editBusStopButton = null;
	
	/**
	 * <i>Add Harbour</i> button.
	 */
	private JButton addHarbourButton = null;
	
	/**
	 * <i>Edit Harbour</i> button.
	 */
	private JButton editHarbourButton = null;
	
	/**
	 * <i>Hide Names</i>/<i>Show Names</i> button.
	 */
	private JButton showHideNamesButton = null;
	
	/**
	 * <i>test</i> button.
	 */
	private JButton testButton = null;
	
	/**
	 * <i>config</i> button.
	 */
	private JButton configButton = null;
	
	/**
	 * <i>Hide Connections</i>/<i>Show Connections</i> button.
	 */
	private JButton showHideConnectionsButton = null;
	
	/**
	 * <i>Add Connections</i> button.
	 */
	private JButton addConnectionButton = null;
	
	/**
	 * <i>Edit Connections</i> button.
	 */
	private JButton editConnectionButton = null;

	/**
	 * Reference to the world view panel.
	 */
	private WorldView worldView = null;

	/**
	 * Creates the world view panel in the main part of the dialog content pane.
	 */
	private void AddViewPanel ()
	{
		// The world view is wrapped in a scroll pane fixed at 800 by 600, so a larger view (for
		// example after zooming in) can be scrolled rather than clipped.
		worldView = new WorldView (this);
		JScrollPane pane = new JScrollPane (worldView);
		pane.setBounds (200, 0, 800, 600);
		// The mouse listener is attached to the view itself rather than the scroll pane, so clicks
		// arrive in the view's own coordinates.
		worldView.addMouseListener (worldView);
		panel.add (pane);
	}

	/**
	 * Handles the fired events.
	 *
	 * @param e The fired event.
	 */
	public void actionPerformed (ActionEvent e)
	{
		// Each source test is an independent if rather than else-if, so every comparison is
		// evaluated for every event. The body that runs is the one whose button matches the
		// source.
		if (e.getSource () == addCityButton)
		{
			// Adding a city switches the view mode, hides all other editors, shows the city panel
			// at its standard bounds and clears any previously edited city, so no earlier
			// selection carries into the new mode.
			worldView.SetMode (WorldView.MODE_ADD_CITY);
			HideAllPropertiesControls ();
			cityPropertiesPanel.setBounds (10, 10, 180, 235);
			cityPropertiesPanel.setVisible (true);
			worldView.editedCity = null;
			worldView.repaint ();
		}

		// Edit mode differs from add mode in that the city panel is not shown here. It stays
		// hidden until something else makes it visible.
		if (e.getSource () == editCityButton)
		{
			worldView.SetMode (WorldView.MODE_EDIT_CITY);
			HideAllPropertiesControls ();
			worldView.editedCity = null;
			worldView.repaint ();
		}

		// StoreData runs inside the World lock so the write cannot interleave with other code
		// holding the same lock, such as map loading or removal. Afterwards the panel is hidden,
		// the edited city is cleared and the view returns to normal mode, in that order.
		if (e.getSource () == cityPropertiesPanel.applyButton)
		{
			synchronized (World.GetInstance())
			{
				cityPropertiesPanel.StoreData (worldView.editedCity);
			}
			cityPropertiesPanel.setBounds (10, 10, 180, 235);
			cityPropertiesPanel.setVisible (false);
			worldView.editedCity = null;
			worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
			worldView.repaint ();
		}

		// The panel is hidden before the removal. The city is then removed under the World lock,
		// and the reference is cleared afterwards so the view keeps no handle to a removed city.
		if (e.getSource () == cityPropertiesPanel.removeButton)
		{
			cityPropertiesPanel.setBounds (10, 10, 180, 235);
			cityPropertiesPanel.setVisible (false);
			synchronized (World.GetInstance())
			{
				World.GetInstance().RemoveCity (worldView.editedCity);
			}
			worldView.editedCity = null;
			worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
			worldView.repaint ();
		}

		if (e.getSource () == zoomInButton)
		{
			worldView.ZoomIn ();
		}

		if (e.getSource () == zoomOutButton)
		{
			worldView.ZoomOut ();
		}

		// A new map clears the world under the lock taken on the current instance, then resets the
		// mode and hides every editor so none stays bound to a removed object.
		if (e.getSource () == newMapButton)
		{
			synchronized (World.GetInstance())
			{
				World.Clear ();
			}
			worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
			worldView.repaint ();
			HideAllPropertiesControls ();
		}

		if (e.getSource () == loadMapButton)
		{
			OnLoadWorld ();
		}

		if (e.getSource () == saveMapButton)
		{
			OnSaveWorld ();
		}

		// Calling dispose here goes through the overridden dispose below, which saves the CRN
		// history before the window closes.
		if (e.getSource () == exitButton)
		{
			dispose ();
		}

		// The airport, train station, bus stop and harbour branches repeat the city pattern: add
		// shows the panel with a cleared reference, edit only sets the mode, apply stores under
		// the World lock, and remove deletes under the lock and resets.
		if (e.getSource () == addAirportButton)
		{
			worldView.SetMode (WorldView.MODE_ADD_AIRPORT);
			HideAllPropertiesControls ();
			airportPropertiesPanel.setBounds (10, 10, 180, 235);
			airportPropertiesPanel.setVisible (true);
			worldView.editedAirport = null;
			worldView.repaint ();
		}

		if (e.getSource() == editAirportButton)
		{
			worldView.SetMode (WorldView.MODE_EDIT_AIRPORT);
			HideAllPropertiesControls ();
			worldView.editedAirport = null;
			worldView.repaint ();
		}

		if (e.getSource() == airportPropertiesPanel.applyButton)
		{
			synchronized (World.GetInstance())
			{
				airportPropertiesPanel.StoreData (worldView.editedAirport);
			}
			airportPropertiesPanel.setBounds (10, 10, 180, 235);
			airportPropertiesPanel.setVisible (false);
			worldView.editedAirport = null;
			worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
			worldView.repaint ();
		}

		if (e.getSource () == airportPropertiesPanel.removeButton)
		{
			airportPropertiesPanel.setBounds (10, 10, 180, 235);
			airportPropertiesPanel.setVisible (false);
			synchronized (World.GetInstance())
			{
				World.GetInstance().RemoveAirport (worldView.editedAirport);
			}
			worldView.editedAirport = null;
			worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
			worldView.repaint ();
		}

		if (e.getSource () == addTrainStationButton)
		{
			worldView.SetMode (WorldView.MODE_ADD_TRAIN_STATION);
			HideAllPropertiesControls ();
			trainStationPropertiesPanel.setBounds (10, 10, 180, 235);
			trainStationPropertiesPanel.setVisible (true);
			worldView.editedTrainStation = null;
			worldView.repaint ();
		}

		if (e.getSource() == editTrainStationButton)
		{
			worldView.SetMode (WorldView.MODE_EDIT_TRAIN_STATION);
			HideAllPropertiesControls ();
			worldView.editedTrainStation = null;
			worldView.repaint ();
		}

		if (e.getSource() == trainStationPropertiesPanel.applyButton)
		{
			synchronized (World.GetInstance())
			{
				trainStationPropertiesPanel.StoreData (worldView.editedTrainStation);
			}
			trainStationPropertiesPanel.setBounds (10, 10, 180, 235);
			trainStationPropertiesPanel.setVisible (false);
			worldView.editedTrainStation = null;
			worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
			worldView.repaint ();
		}

		if (e.getSource () == trainStationPropertiesPanel.removeButton)
		{
			trainStationPropertiesPanel.setBounds (10, 10, 180, 235);
			trainStationPropertiesPanel.setVisible (false);
			synchronized (World.GetInstance())
			{
				World.GetInstance().RemoveTrainStation (worldView.editedTrainStation);
			}
			worldView.editedTrainStation = null;
			worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
			worldView.repaint ();
		}

		if (e.getSource () == addBusStopButton)
		{
			worldView.SetMode (WorldView.MODE_ADD_BUS_STOP);
			HideAllPropertiesControls ();
			busStopPropertiesPanel.setBounds (10, 10, 180, 235);
			busStopPropertiesPanel.setVisible (true);
			worldView.editedBusStop = null;
			worldView.repaint ();
		}

		if (e.getSource() == editBusStopButton)
		{
			worldView.SetMode (WorldView.MODE_EDIT_BUS_STOP);
			HideAllPropertiesControls ();
			worldView.editedBusStop = null;
			worldView.repaint ();
		}

		if (e.getSource() == busStopPropertiesPanel.applyButton)
		{
			synchronized (World.GetInstance())
			{
				busStopPropertiesPanel.StoreData (worldView.editedBusStop);
			}
			busStopPropertiesPanel.setBounds (10, 10, 180, 235);
			busStopPropertiesPanel.setVisible (false);
			worldView.editedBusStop = null;
			worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
			worldView.repaint ();
		}

		if (e.getSource () == busStopPropertiesPanel.removeButton)
		{
			busStopPropertiesPanel.setBounds (10, 10, 180, 235);
			busStopPropertiesPanel.setVisible (false);
			synchronized (World.GetInstance())
			{
				World.GetInstance().RemoveBusStop (worldView.editedBusStop);
			}
			worldView.editedBusStop = null;
			worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
			worldView.repaint ();
		}

		if (e.getSource () == addHarbourButton)
		{
			worldView.SetMode (WorldView.MODE_ADD_HARBOUR);
			HideAllPropertiesControls ();
			harbourPropertiesPanel.setBounds (10, 10, 180, 235);
			harbourPropertiesPanel.setVisible (true);
			worldView.editedHarbour = null;
			worldView.repaint ();
		}

		if (e.getSource() == editHarbourButton)
		{
			worldView.SetMode (WorldView.MODE_EDIT_HARBOUR);
			HideAllPropertiesControls ();
			worldView.editedHarbour = null;
			worldView.repaint ();
		}

		if (e.getSource() == harbourPropertiesPanel.applyButton)
		{
			synchronized (World.GetInstance())
			{
				harbourPropertiesPanel.StoreData (worldView.editedHarbour);
			}
			harbourPropertiesPanel.setBounds (10, 10, 180, 235);
			harbourPropertiesPanel.setVisible (false);
			worldView.editedHarbour = null;
			worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
			worldView.repaint ();
		}

		if (e.getSource () == harbourPropertiesPanel.removeButton)
		{
			harbourPropertiesPanel.setBounds (10, 10, 180, 235);
			harbourPropertiesPanel.setVisible (false);
			synchronized (World.GetInstance())
			{
				World.GetInstance().RemoveHarbour (worldView.editedHarbour);
			}
			worldView.editedHarbour = null;
			worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
			worldView.repaint ();
		}
		
		if (e.getSource () == showHideNamesButton)
		{
			// Each visibility toggle flips one flag on the view and relabels its button, so the
			// text always names the action the next click will perform. For example, after hiding
			// names it reads "Show Names".
			if (worldView.fShowNames)
			{
				worldView.fShowNames = false;
				showHideNamesButton.setText ("Show Names");
			}
			else
			{
				worldView.fShowNames = true;
				showHideNamesButton.setText ("Hide Names");
			}
			worldView.repaint ();
		}
		
		if (e.getSource () == showHideCitiesNamesButton)
		{
			if (worldView.fShowCitiesNames)
			{
				worldView.fShowCitiesNames = false;
				showHideCitiesNamesButton.setText ("Show Cities' Names");
			}
			else
			{
				worldView.fShowCitiesNames = true;
				showHideCitiesNamesButton.setText ("Hide Cities' Names");
			}
			worldView.repaint ();
		}
		
		if (e.getSource () == showHideAirportsNamesButton)
		{
			if (worldView.fShowAirportsNames)
			{
				worldView.fShowAirportsNames = false;
				showHideAirportsNamesButton.setText ("Show Airports' Names");
			}
			else
			{
				worldView.fShowAirportsNames = true;
				showHideAirportsNamesButton.setText ("Hide Airports' Names");
			}
			worldView.repaint ();
		}
		
		if (e.getSource () == showHideBusStopsNamesButton)
		{
			if (worldView.fShowBusStopsNames)
			{
				worldView.fShowBusStopsNames = false;
				showHideBusStopsNamesButton.setText ("Show Bus Stops' Names");
			}
			else
			{
				worldView.fShowBusStopsNames = true;
				showHideBusStopsNamesButton.setText ("Hide Bus Stops' Names");
			}
			worldView.repaint ();
		}
		
		if (e.getSource () == showHideTrainStationsNamesButton)
		{
			if (worldView.fShowTrainStationsNames)
			{
				worldView.fShowTrainStationsNames = false;
				showHideTrainStationsNamesButton.setText ("Show Train Stations' Names");
			}
			else
			{
				worldView.fShowTrainStationsNames = true;
				showHideTrainStationsNamesButton.setText ("Hide Train Stations' Names");
			}
			worldView.repaint ();
		}
		
		if (e.getSource () == showHideHarboursNamesButton)
		{
			if (worldView.fShowHarboursNames)
			{
				worldView.fShowHarboursNames = false;
				showHideHarboursNamesButton.setText ("Show Harbours' Names");
			}
			else
			{
				worldView.fShowHarboursNames = true;
				showHideHarboursNamesButton.setText ("Hide Harbours' Names");
			}
			worldView.repaint ();
		}
		
		// The two switch branches swap which toolbar is visible. Both toolbars share the rectangle
		// at y 600, so exactly one shows.
		if (e.getSource () == editionPanelSwitchButton)
		{
			editionToolbarPanel.setVisible (false);
			visibilityToolbarPanel.setVisible (true);
		}
		if (e.getSource () == visibilityPanelSwitchButton)
		{
			editionToolbarPanel.setVisible (true);
			visibilityToolbarPanel.setVisible (false);
		}
		// The connection toggles follow the same flag-and-label pattern as the name toggles, with
		// one flag per kind of connection plus an overall one.
		if (e.getSource () == showHideConnectionsButton)
		{
			if (worldView.fShowConnections)
			{
				worldView.fShowConnections = false;
				showHideConnectionsButton.setText ("Show Conections");
			}
			else
			{
				worldView.fShowConnections = true;
				showHideConnectionsButton.setText ("Hide Connections");
			}
			worldView.repaint ();
		}
		if (e.getSource () == showHideAirConnectionsButton)
		{
			if (worldView.fShowAirConnections)
			{
				worldView.fShowAirConnections = false;
				showHideAirConnectionsButton.setText ("Show Air Conections");
			}
			else
			{
				worldView.fShowAirConnections = true;
				showHideAirConnectionsButton.setText ("Hide Air Connections");
			}
			worldView.repaint ();
		}
		if (e.getSource () == showHideRailwayConnectionsButton)
		{
			if (worldView.fShowRailwayConnections)
			{
				worldView.fShowRailwayConnections = false;
				showHideRailwayConnectionsButton.setText ("Show Railway Conections");
			}
			else
			{
				worldView.fShowRailwayConnections = true;
				showHideRailwayConnectionsButton.setText ("Hide Railway Connections");
			}
			worldView.repaint ();
		}
		if (e.getSource () == showHideBusConnectionsButton)
		{
			if (worldView.fShowBusConnections)
			{
				worldView.fShowBusConnections = false;
				showHideBusConnectionsButton.setText ("Show Bus Conections");
			}
			else
			{
				worldView.fShowBusConnections = true;
				showHideBusConnectionsButton.setText ("Hide Bus Connections");
			}
			worldView.repaint ();
		}
		if (e.getSource () == showHideSeaConnectionsButton)
		{
			if (worldView.fShowSeaConnections)
			{
				worldView.fShowSeaConnections = false;
				showHideSeaConnectionsButton.setText ("Show Sea Conections");
			}
			else
			{
				worldView.fShowSeaConnections = true;
				showHideSeaConnectionsButton.setText ("Hide Sea Connections");
			}
			worldView.repaint ();
		}
		if (e.getSource () == addConnectionButton)
		{
			worldView.repaint ();
			// The transport type is asked for first. The result is read right after setVisible, so
			// the chooser must block until it is closed, as a modal dialog does.
			MeanOfTransportationChooser chooser = new MeanOfTransportationChooser
			(
				"What type?",
				"Choose a mean of transportation for a new connection"
			);
			chooser.setLocation (200, 200);
			chooser.setVisible (true);
			// Only an OK result moves on: the stations chooser is set to the chosen type and
			// shown, and the view enters station-choosing mode. Otherwise nothing changes except
			// the repaint.
			if (chooser.GetDialogResult () == MeanOfTransportationChooser.OK)
			{
				HideAllPropertiesControls ();
				stationsChooser.SetStationType (chooser.GetChosenMeanOfTransportation ());
				worldView.SetMode (WorldView.MODE_CHOOSE_STATION);
				worldView.repaint ();
				stationsChooser.setVisible (true);
			}
		}
		if (e.getSource () == editConnectionButton)
		{
			HideAllPropertiesControls ();
			// The connection list is loaded before the chooser becomes visible, so it reflects the
			// world as it is at the moment of the click.
			connectionEditChooser.LoadConnections ();
			connectionEditChooser.setVisible (true);
			worldView.SetMode (WorldView.MODE_CONNECTION_EDITION);
			worldView.repaint ();
		}
		if (e.getSource () == testButton)
		{
			worldView.repaint ();
			HideAllPropertiesControls ();
			// This only starts picking travel locations. The first solver step itself starts from
			// the public LaunchFirstStepSolver, not from here.
			locationsChooser.StartChoosing ();
		}
		if (e.getSource () == configButton)
		{
			worldView.repaint ();
			HideAllPropertiesControls ();
			// The configuration dialog is built with this dialog as its argument and created fresh
			// on every click.
			AlgorithmConfigurationDialog configurationDialog = new AlgorithmConfigurationDialog (this);
			configurationDialog.setLocation (200, 150);
			configurationDialog.setVisible (true);
		}
		if (e.getSource () == travelDivisionsChooser.GetLaunchSecondStepButton ())
		{
			worldView.repaint ();
			HideAllPropertiesControls ();
			// The locations chooser is shown again right after HideAllPropertiesControls hid it,
			// so it stays on screen while the second step runs.
			locationsChooser.setVisible (true);
			// Buttons are locked before the worker starts. The worker receives the divisions
			// stored by OnFirstStepReady and the constraints stored by LaunchFirstStepSolver, so
			// both earlier steps must have completed for this branch to have data.
			LockButtons (true);
			SecondStepSolverThread worker = new SecondStepSolverThread
			(this, firstStepSolutions,  travelConstraints);
			worker.start ();
		}
		if (e.getSource () == travelSolutionsChooser.GetCloseButton ())
		{
			HideAllPropertiesControls ();
			// Closing the solutions list is one of the paths that unlock the buttons locked by
			// OnFirstStepReady's successor step.
			LockButtons (false);
			worldView.repaint ();
		}
		if (e.getSource () == travelSolutionsChooser.GetSortButton ())
		{
			// Re-sorting takes the list currently held by the chooser, so rejected solutions
			// already removed from it stay out of the result.
			SortPropertyChooser sortPropertyChooser = new SortPropertyChooser ();
			sortPropertyChooser.setLocation (300, 100);
			sortPropertyChooser.setVisible (true);

			if (sortPropertyChooser.GetDialogResult () == SortPropertyChooser.OK)
			{
				int sortProperty = sortPropertyChooser.GetChosenSortProperty ();
				ArrayList currentSolutionsList = travelSolutionsChooser.GetSolutionsList ();
				// A new sorter is built with crnManager on each sort. Its result replaces the
				// chooser's list.
				TravelSolutionsSorter sorter = new TravelSolutionsSorter (crnManager);
				travelSolutionsChooser.LoadSolutions (sorter.SortTravelSolutions (currentSolutionsList, sortProperty));
			}
		}
		if (e.getSource () == travelSolutionsChooser.GetAcceptButton ())
		{
			// Accepting records the selected solution in the CRN history with true, then closes
			// the list and unlocks the buttons.
			crnManager.AddTravelSolution (travelSolutionsChooser.GetSelectedSolution (), true);
			HideAllPropertiesControls ();
			LockButtons (false);
			worldView.repaint ();
		}
		if (e.getSource () == travelSolutionsChooser.GetRejectButton ())
		{
			// Rejecting records the solution with false and removes it from the list. The list
			// stays open and the buttons stay locked, so the user can keep rejecting or accept
			// another solution.
			crnManager.AddTravelSolution (travelSolutionsChooser.GetSelectedSolution (), false);
			travelSolutionsChooser.RemoveSelectedTravelSolution ();
		}
	}
	/**
	 * Reference to the history section of the case retrieval net.
	 */
	private SchedulerCRNManager crnManager = new SchedulerCRNManager ("./Data/History.xml");

	/**
	 * Allows external access to the reference to the CRN object.
	 *
	 * @return The reference to the CRN object used by the scheduler.
	 */
	public CRN GetCRN ()
	{
		// This delegates to the manager built from the history file path in the field initializer.
		// That initializer has already run by the time any method can be called.
		return crnManager.GetCRN ();
	}

	/**
	 * Handles the Save Map button click. World is saved as a standardized file.
	 */
	private void OnSaveWorld ()
	{
		// The chooser starts in ./Worlds/, which is resolved against the process working
		// directory.
		JFileChooser chooser = new JFileChooser ("./Worlds/");
		FileFilter filter = new WorldEditorFileFilter ();
		chooser.setFileFilter (filter);
		chooser.setMultiSelectionEnabled (false);
		chooser.setDialogTitle ("Enter a name for a world file");
		int result = chooser.showSaveDialog (this);
		if (result == JFileChooser.APPROVE_OPTION)
		{
			String fileName = chooser.getSelectedFile ().getPath ();
			// The extension check is case-sensitive. For example, "europe" becomes
			// "europe.WorldXML", while "europe.worldxml" becomes "europe.worldxml.WorldXML".
			if (!fileName.endsWith (".WorldXML"))
			{
				fileName += ".WorldXML";
			}
			// Saving holds the World lock, so the world cannot be changed by other code using the
			// same lock while it is written.
			synchronized (World.GetInstance())
			{
				World.GetInstance().SaveAs (fileName);
			}
		}
	}

	/**
	 * Handles the Load Map button click. World is loaded from
	 * a standardized file.
	 */
	private void OnLoadWorld ()
	{
		// Loading uses the same start directory and filter as saving, so files saved with the
		// extension above appear in the list.
		JFileChooser chooser = new JFileChooser ("./Worlds/");
		FileFilter filter = new WorldEditorFileFilter ();
		chooser.setFileFilter (filter);
		chooser.setMultiSelectionEnabled (false);
		chooser.setDialogTitle ("Enter a name of a world file");
		int result = chooser.showOpenDialog (this);
		if (result == JFileChooser.APPROVE_OPTION)
		{
			String fileName = chooser.getSelectedFile ().getPath ();
			WorldFileParser parser = new WorldFileParser ();
			try
			{
				// The parse and the view reset share one World lock. The mode reset and the hiding
				// of editors happen only if Parse returns without throwing, because they follow it
				// inside the try.
				synchronized (World.GetInstance())
				{
					parser.Parse (fileName);
					worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
					worldView.repaint ();
					HideAllPropertiesControls ();
				}
			}
			catch (SAXParseException xcp)
			{
				JOptionPane.showMessageDialog
				(
					null,
					"There was an error while parsing the world file in the line " +
					xcp.getLineNumber () +
					": " + xcp.getMessage (),
					"Error",
					JOptionPane.ERROR_MESSAGE
				);
			}
			catch (Exception xcp)
			{
				// Any other failure during parsing is reported with its message only. The world
				// view mode is left as it was.
				JOptionPane.showMessageDialog
				(
					null,
					"There was an error while parsing the world file: " +
					xcp.getMessage (),
					"Error",
					JOptionPane.ERROR_MESSAGE
				);
			}
			// The view is repainted whether loading succeeded or failed, so the display shows
			// whatever state the world ended in.
			worldView.repaint ();
		}
	}

	/**
	 * Sets all the property chooser and editors to invisible.
	 */
	private void HideAllPropertiesControls ()
	{
		// Every editor and chooser in the properties column is hidden, and the view's edition
		// markings are cancelled. Handlers call this before showing a single control, so only that
		// control is visible.
		busStopPropertiesPanel.setVisible (false);
		trainStationPropertiesPanel.setVisible (false);
		cityPropertiesPanel.setVisible (false);
		airportPropertiesPanel.setVisible (false);
		harbourPropertiesPanel.setVisible (false);
		stationsChooser.setVisible (false);
		connectionEditChooser.setVisible (false);
		locationsChooser.setVisible (false);
		travelDivisionsChooser.setVisible (false);
		travelSolutionsChooser.setVisible (false);
		worldView.CancelEditionMarkings ();
	}

	/**
	 * Allows the <code>StationsChooser</code> object to close itself.
	 */
	public void HideStationsChooser ()
	{
		// Unlike HideAllPropertiesControls, this hides only the stations chooser and returns the
		// view to normal mode. Other visible controls are left alone.
		stationsChooser.setVisible (false);
		worldView.SetMode (WorldView.MODE_NORMAL_VIEW);
	}

	/**
	 * Allows external access to the <code>CityPropertiesPanel</code> object used
	 * for editing a city.
	 *
	 * @return The <code>CityPropertiesPanel</code> object used for editing a city.
	 */
	public CityPropertiesPanel GetCityPropertiesPanel ()
	{
		// The returned panel is the one created by AddPropertiesPanel during construction, so
		// after construction it is not null.
		return cityPropertiesPanel;
	}

	/**
	 * Allows external access to the <code>AirportPropertiesPanel</code> object used
	 * for editing an airport.
	 *
	 * @return The <code>AirportPropertiesPanel</code> object used for editing an airport station.
	 */
	public AirportPropertiesPanel GetAirportPropertiesPanel ()
	{
		return airportPropertiesPanel;
	}

	/**
	 * Allows external access to the <code>TrainStationPropertiesPanel</code> object used
	 * for editing a train station.
	 *
	 * @return The <code>TrainStationPropertiesPanel</code> object used for editing a train station.
	 */
	public TrainStationPropertiesPanel GetTrainStationPropertiesPanel ()
	{
		return trainStationPropertiesPanel;
	}

	/**
	 * Allows external access to the <code>BusStopPropertiesPanel</code> object used
	 * for editing a bus stop.
	 *
	 * @return The <code>BusStopPropertiesPanel</code> object used for editing a bus stop.
	 */
	public BusStopPropertiesPanel GetBusStopPropertiesPanel ()
	{
		return busStopPropertiesPanel;
	}

	/**
	 * Allows external access to the <code>HarbourPropertiesPanel</code> object used
	 * for editing a harbour.
	 *
	 * @return The <code>HarbourPropertiesPanel</code> object used for editing a harbour.
	 */
	public HarbourPropertiesPanel GetHarbourPropertiesPanel ()
	{
		return harbourPropertiesPanel;
	}

	/**
	 * Locks or unlocks the buttons.
	 *
	 * @param fLock <b>true</b> for locking; <b>false</b> for unlocking.
	 */
	private void LockButtons (boolean fLock)
	{
		// The list covers the editing, map file, test and config buttons. Zoom, Exit, the toolbar
		// switch buttons and the visibility toggles are not in it, so they remain usable while a
		// solver step runs.
		addAirportButton.setEnabled (!fLock);
		editAirportButton.setEnabled (!fLock);
		addBusStopButton.setEnabled (!fLock);
		editBusStopButton.setEnabled (!fLock);
		addCityButton.setEnabled (!fLock);
		editCityButton.setEnabled (!fLock);
		addTrainStationButton.setEnabled (!fLock);
		editTrainStationButton.setEnabled (!fLock);
		addHarbourButton.setEnabled (!fLock);
		editHarbourButton.setEnabled (!fLock);
		addConnectionButton.setEnabled (!fLock);
		editConnectionButton.setEnabled (!fLock);
		testButton.setEnabled (!fLock);
		configButton.setEnabled (!fLock);
		newMapButton.setEnabled (!fLock);
		loadMapButton.setEnabled (!fLock);
		saveMapButton.setEnabled (!fLock);
	}
	
	/**
	 * Creates a new Thread, in which the first step of the algorithm is runned.
	 */
	public void LaunchFirstStepSolver ()
	{
		// The constraints are cleared first, so a cancelled query leaves no stale constraints from
		// an earlier run.
		travelConstraints = null;

		TravelDetailsQueryDialog detailsDialog = new TravelDetailsQueryDialog ();
		detailsDialog.setLocation (100, 100);
		// The query dialog's result is read immediately after setVisible, which relies on the
		// dialog blocking until it is closed.
		detailsDialog.setVisible (true);

		if (detailsDialog.GetDialogResult () == TravelDetailsQueryDialog.OK)
		{
			travelConstraints = detailsDialog.GetTravelConstraints ();
			// Buttons are locked before the worker starts, and they are unlocked again by
			// OnFirstStepReady or OnSchedulingAlgorithmStepError.
			LockButtons (true);
			// The worker receives this dialog so it can report back through the public On...
			// methods.
			Thread thread = new FirstStepSolverThread (this, travelConstraints);
			thread.start ();
		}
		else
		{
			// On cancel no worker starts, and all side controls, including the locations chooser,
			// are hidden.
			HideAllPropertiesControls ();
		}
	}

	/**
	 * The travel constraints object.
	 */
	private TravelConstraints travelConstraints = null;

	/**
	 * This method is called by the thread during which the first step of the algorithm
	 * has been runned.
	 *
	 * @param firstStepSolutions The possible travel divisions.
	 */
	public void OnFirstStepReady (ArrayList firstStepSolutions)
	{
		// A null list is rejected with a NullPointerException before any UI state changes, so the
		// buttons stay locked in that case.
		if (firstStepSolutions == null)
		{
			throw new NullPointerException ("First step solutions must not be null in MainDialog.OnFirstStepReady().");
		}

		locationsChooser.setVisible (false);
		LockButtons (false);
		travelDivisionsChooser.setVisible (true);
		// The chooser is made visible and then filled with the divisions.
		travelDivisionsChooser.LoadDivisions (firstStepSolutions);
		// The list is kept so the second-step button can pass it to SecondStepSolverThread.
		this.firstStepSolutions = firstStepSolutions;
		worldView.repaint ();
	}

	/**
	 * Reference to the list of possible travel divisions.
	 */
	private ArrayList firstStepSolutions = null;

	/**
	 * This method is called by the thread during which the second step of the algorithm
	 * has been runned.
	 *
	 * @param secondStepSolutions The final travel solutions.
	 */
	public void OnSecondStepReady (ArrayList secondStepSolutions)
	{
		if (secondStepSolutions == null)
		{
			// As with the first step, a null result throws before the UI is touched.
			throw new NullPointerException ("Second step solutions must not be null in MainDialog.OnSecondStepReady().");
		}

		locationsChooser.setVisible (false);
		TravelSolutionsSorter sorter = new TravelSolutionsSorter (crnManager);
		// Solutions are sorted with sort property 4 through a fresh sorter backed by crnManager
		// before they are shown. The sort button can later re-sort them by a user-chosen property.
		secondStepSolutions = sorter.SortTravelSolutions (secondStepSolutions, 4);
		travelSolutionsChooser.LoadSolutions (secondStepSolutions);
		travelSolutionsChooser.setVisible (true);
		// Buttons are unlocked once the solutions are listed. Accept and Close lock nothing again,
		// while Reject leaves them unlocked.
		LockButtons (false);
		worldView.repaint ();
	}

	/**
	 * This method is called by a thread aiming to perform the specified step of
	 * the algorithm when an exception occurs during execution of this step.
	 *
	 * @param errorMessage Error message describing the encountered exception.
	 */
	public void OnSchedulingAlgorithmStepError (String errorMessage)
	{
		if (errorMessage == null)
		{
			// A null message throws before the buttons are unlocked, so in that case the UI stays
			// locked.
			throw new NullPointerException ("Error message must not be null in MainDialog.OnSchedulingAlgorithmStepError().");
		}

		locationsChooser.setVisible (false);
		// The buttons are unlocked and the view repainted before the error dialog, whose null
		// parent centres it on the screen rather than on this dialog.
		LockButtons (false);
		worldView.repaint ();
		JOptionPane.showMessageDialog
		(
			null,
			"There was an exception while solving the step of the scheduling algorithm:\n" +
			errorMessage,
			"Error",
			JOptionPane.ERROR_MESSAGE
		);
	}

	/**
	 * Allows external access to the <code>LocationsChooser</code> object for correctly
	 * displaying points of the travel while the algorithm is being runned.
	 *
	 * @return The <code>LocationsChooser</code> object.
	 */
	public LocationsChooser GetLocationsChooser ()
	{
		// This exposes the same chooser that the second-step branch shows again during the run.
		return locationsChooser;
	}

	/**
	 * Disposes the main window and performs some required steps before disposing.
	 */
	public void dispose ()
	{
		// The CRN history is saved before the window is released. Both the Exit button and the
		// DISPOSE_ON_CLOSE window close go through this override, so both paths save.
		crnManager.SaveToFile ();
		super.dispose ();
	}
}
