/*
 * Renders a width by height map image enlarged by a power-of-two zoom factor, and draws on top of
 * it cities, four kinds of stations, connections and the travel data chosen in several chooser
 * panels, reading all of it from the World singleton while holding its lock. Mouse clicks are read
 * according to the current mode: they add or select map objects and pass them to the parent
 * dialog's property panels. Zooming changes the preferred size and stores scroll positions that
 * the next paint applies. The map wraps East to West, so segments and labels take the shorter way
 * round.
 */
package gui.controls;

import gui.dialogs.MainDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import scheduler.ConnectionsFinderTask;
import scheduler.TravelPart;
import scheduler.TravelPartConnectionChunk;
import scheduler.TravelPartsList;

import world.Airport;
import world.BusStop;
import world.City;
import world.Connection;
import world.Harbour;
import world.Location;
import world.MeanOfTransportation;
import world.Station;
import world.TrainStation;
import world.World;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * This class displays map of the world with all stations and connections on it.
 * It has several modes which correspond to the modes in which a user is during
 * working with a schedule manager application. In each mode, this displays map
 * in different way.
 */
public final class WorldView extends JPanel implements MouseListener
{
  /**
   * Builds the panel at its unzoomed size with absolute layout; parent supplies the property
   * panels that mouseClicked fills and shows.
   */
  public WorldView(MainDialog parent)
  {
    super();
    setLayout(null);
    setBackground(Color.BLUE);
    setPreferredSize(new Dimension(width, height));

    // Toolkit.getImage returns at once and loads lazily, from paths relative to the working
    // directory; paint passes this panel as image observer, so the map is repainted as image data
    // arrives.
    worldImage = Toolkit.getDefaultToolkit().getImage("./Images/WorldImage.jpg");
    airportImage = Toolkit.getDefaultToolkit().getImage("./Images/Airport.gif");
    trainStationImage = Toolkit.getDefaultToolkit().getImage("./Images/TrainStation.gif");
    busStopImage = Toolkit.getDefaultToolkit().getImage("./Images/BusStop.gif");
    harbourImage = Toolkit.getDefaultToolkit().getImage("./Images/Harbour.gif");

    this.parent = parent;
  }

  /**
   * Dialog that owns the city, airport, train station, bus stop and harbour property panels used
   * by mouseClicked.
   */
  private MainDialog parent = null;

  private Image worldImage = null;
  private Image airportImage = null;
  private Image trainStationImage = null;
  private Image busStopImage = null;
  private Image harbourImage = null;

  /**
   * Size of the map in unzoomed pixels and also the source rectangle read from the world image;
   * view coordinates are map coordinates times scale.
   */
  public static final int width = 1000;
  public static final int height = 1000;
  /**
   * Current zoom factor, always a power of two from 1 to MAX_SCALE, because ZoomIn doubles it only
   * below MAX_SCALE and ZoomOut halves it only above 1.
   */
  private int scale = 1;
  /**
   * fShowNames and fShowConnections are master switches: a per-type name or connection flag takes
   * effect only while its master flag is also true.
   */
  public boolean fShowNames = true;
  public boolean fShowConnections = true;
  public boolean fShowAirportsNames = true;
  public boolean fShowAirConnections = true;
  public boolean fShowBusStopsNames = true;
  public boolean fShowBusConnections = true;
  public boolean fShowTrainStationsNames = true;
  public boolean fShowRailwayConnections = true;
  public boolean fShowHarboursNames = true;
  public boolean fShowSeaConnections = true;
  public boolean fShowCitiesNames = true;
  /**
   * Half the side of each marker square in unzoomed pixels; the drawn half side is this times
   * scale, so a city at scale 4 is a 64 pixel square.
   */
  private static final int CITY_HALF_SIDE = 8;
  private static final int AIRPORT_HALF_SIDE = 2;
  private static final int TRAIN_STATION_HALF_SIDE = 1;
  private static final int BUS_STOP_HALF_SIDE = 1;
  private static final int HARBOUR_HALF_SIDE = 3;
  /**
   * Largest zoom factor; doubling from 1 gives six levels: 1, 2, 4, 8, 16 and 32.
   */
  private static final int MAX_SCALE = 32;

  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * This draws a line between two points while using the East-West transportation axis.
   * @param g graphics context
   * @param x1 x-coordinate of start of the line
   * @param y1 y-coordinate of start of the line
   * @param x2 x-coordinate of end of the line
   * @param y2 y-coordinate of end of the line
   */
  private void DrawLine(Graphics g, int x1, int y1, int x2, int y2)
  {
    if (g == null)
      throw new NullPointerException("G must not be null in WorldView.DrawLine().");

    // In the wrapping case the segment is split into a piece that leaves the first point toward
    // the left edge and a piece that leaves the second point toward the right edge, both on one
    // straight line through the seam.
    if (IsDirectLine(x1, y1, x2, y2))
      g.drawLine(x1, y1, x2, y2);
    else
    {
      // Ordering the points so that x1 is the western one lets the formulas below always send the
      // first point west and the second point east.
      if (x1 > x2)
      {
        // need to switch points
        int temp = x1;
        x1 = x2;
        x2 = temp;

        temp = y1;
        y1 = y2;
        y2 = temp;
      }

      // dx is the horizontal span of the wrapped route, from x1 to the left edge plus from the
      // right edge to x2, and tan is its slope. Example at scale 1: points (100,200) and (900,400)
      // give dx 200, dy 200 and tan 1, so the pieces run to (0,300) and (1000,300) and meet at the
      // same height on both edges.
      int realWidth = width * scale;
      double dx = x1 + realWidth - x2;
      double dy = y2 - y1;
      // dx is zero only when x2 - x1 equals the full scaled width, so the points sit on opposite
      // edges; then each piece is a vertical segment along its own edge.
      if (dx != 0.0)
      {
        double tan = dy/dx;
        g.drawLine(x1, y1, 0, y1 + (int)(tan*x1));
        g.drawLine(x2, y2, realWidth, y2 - (int)(tan*(realWidth-x2)));
      }
      else
      {
        // dx == 0
        g.drawLine(0, y1, 0, y2);
        g.drawLine(realWidth, y1, realWidth, y2);
      }
    }
  }
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * This displays a string in the middle of a line between two given points.
   * It looks for the shortest way (East or West)
   */
  private void DrawString(Graphics g, String text, Point p1, Point p2)
  {
    if (g == null)
      throw new NullPointerException("G must not be null in WorldView.DrawLine().");

    // In the direct case the label starts at the segment midpoint, found with integer division.
    if (IsDirectLine(p1.x, p1.y, p2.x, p2.y))
      g.drawString(text, (p1.x+p2.x)/2, (p1.y+p2.y)/2);
    else
    {
      int x1 = p1.x;
      int x2 = p2.x;
      int y1 = p1.y;
      int y2 = p2.y;

      // Same point ordering and slope as DrawLine, so each label lands on the piece DrawLine drew.
      if (x1 > x2)
      {
        // need to switch points
        int temp = x1;
        x1 = x2;
        x2 = temp;

        temp = y1;
        y1 = y2;
        y2 = temp;
      }

      int realWidth = width * scale;
      double dx = x1 + realWidth - x2;
      double dy = y2 - y1;
      if (dx != 0.0)
      {
        double tan = dy/dx;
        // Each label sits at the middle of its piece, halfway between x1 and the left edge and
        // halfway between x2 and the right edge. With the DrawLine example (100,200) to (900,400),
        // the labels go at (50,250) and (950,350).
        g.drawString(text, (x1)/2, (2*y1 + (int)(tan*(x1)))/2);
        g.drawString(text, (x2+realWidth)/2, (2*y2 - (int)(tan*(realWidth-x2)))/2);
      }
      else
      {
        // dx == 0
        g.drawString(text, 0, (y1+y2)/2);
        g.drawString(text, realWidth, (y1+y2)/2);
      }
    }
  }
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * This returns true if a direct connection between two points is shorter than using
   * the East-West axis.
   */
  private boolean IsDirectLine(int x1, int y1, int x2, int y2)
  {
    // The wrapped distance crosses the seam: for x1 < x2 its horizontal part is x1 + realWidth -
    // x2, otherwise x1 - x2 - realWidth, and squaring drops the sign. Example at scale 1: x 100
    // and 900 at equal height give 800 direct against 200 wrapped, so false is returned and the
    // segment is drawn across the edges.
    int realWidth = width * scale;
    double directDistance = Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2));
    double eastWestDistance = 0.0;
    if (x1 < x2)
      eastWestDistance = Math.sqrt((x1+realWidth-x2)*(x1+realWidth-x2) + (y1-y2)*(y1-y2));
    else
      eastWestDistance = Math.sqrt((x1-x2-realWidth)*(x1-x2-realWidth) + (y1-y2)*(y1-y2));

    // Ties count as direct, so points exactly half the width apart are joined without wrapping.
    if (directDistance <= eastWestDistance)
      return true;

    return false;
  }
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  public void paint(Graphics g)
  {
    // The scroll targets from ZoomIn or ZoomOut are applied here, once the enlarged or shrunk
    // panel has been laid out, not against the old scroll range. The panel must sit in a viewport
    // inside a JScrollPane for the cast to hold.
    if (fUpdateScrollers)
    {
      JScrollPane parentScrollPane = (JScrollPane)getParent().getParent();
      JScrollBar horizontalScrollBar = parentScrollPane.getHorizontalScrollBar();
      JScrollBar verticalScrollBar = parentScrollPane.getVerticalScrollBar();

      horizontalScrollBar.setValue(newHorizontalPosition);
      verticalScrollBar.setValue(newVerticalPosition);

      fUpdateScrollers = false;
    }

    // Stretches the whole unzoomed source image to the scaled panel size, so the map grows with
    // every zoom step.
    g.drawImage(worldImage, 0, 0, width*scale, height*scale, 0, 0, width, height, this);

    // Everything below reads World under the same monitor that mouseClicked holds, so drawing and
    // click handling do not interleave. Layers are drawn in order, so later ones sit on top:
    // filled squares, icons, names and edit frames, connections, the chosen station chain, origin
    // and destination, then the selected division or solution.
    World world = World.GetInstance();
    synchronized(world)
    {
      // display cities small graphical markers on the map
      Iterator cities = world.GetCities();
      while (cities.hasNext())
      {
        City city = (City)cities.next();
        
        Point point = LocationToViewPoint(city.GetLocation());
        int halfEdge = CITY_HALF_SIDE * scale;

        g.setColor(Color.RED);
        // Squares are centred on the view point; at scale 1 a city covers x-8 to x+8.
        g.fillRect(point.x - halfEdge, point.y - halfEdge, 2*halfEdge, 2*halfEdge);
      }

      // ordinary small graphical markers of stations on the map
      // (station types: 0 - air, 1 - railway, 2 - bus, 3 - sea)
      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.AIRPLANE))
      {
        // While stations are being chosen only markers of the chooser's transport type are drawn;
        // in every other mode all four types appear. The same test guards each station layer
        // below.
        Iterator airports = world.GetAirports();
        while (airports.hasNext())
        {
          Airport airport = (Airport)airports.next();
          Point point = LocationToViewPoint(airport.GetLocation());
          int halfEdge = AIRPORT_HALF_SIDE * scale;

          g.setColor(Color.DARK_GRAY);
          g.fillRect(point.x - halfEdge, point.y - halfEdge, 2*halfEdge, 2*halfEdge);
        }
      }

      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.TRAIN))
      {
        Iterator trainStations = world.GetTrainStations();
        while (trainStations.hasNext())
        {
          TrainStation trainStation = (TrainStation)trainStations.next();
          Point point = LocationToViewPoint(trainStation.GetLocation());
          int halfEdge = TRAIN_STATION_HALF_SIDE * scale;

          g.setColor(Color.DARK_GRAY);
          g.fillRect(point.x - halfEdge, point.y - halfEdge, 2*halfEdge, 2*halfEdge);
        }
      }

      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.BUS))
      {
        Iterator busStops = world.GetBusStops();
        while (busStops.hasNext())
        {
          BusStop busStop = (BusStop)busStops.next();
          Point point = LocationToViewPoint(busStop.GetLocation());
          int halfEdge = BUS_STOP_HALF_SIDE * scale;

          g.setColor(Color.DARK_GRAY);
          g.fillRect(point.x - halfEdge, point.y - halfEdge, 2*halfEdge, 2*halfEdge);
        }
      }

      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.SHIP))
      {
        Iterator harbours = world.GetHarbours();
        while (harbours.hasNext())
        {
          Harbour harbour = (Harbour)harbours.next();
          Point point = LocationToViewPoint(harbour.GetLocation());
          int halfEdge = HARBOUR_HALF_SIDE * scale;

          g.setColor(Color.DARK_GRAY);
          g.fillRect(point.x - halfEdge, point.y - halfEdge, 2*halfEdge, 2*halfEdge);
        }
      }

      // graphical 20x20 image markers on the map
      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.AIRPLANE))
      {
        // Icons keep a fixed 20 by 20 size at every zoom and are centred on the station, while the
        // squares beneath grow with scale; the harbour square shows around its icon from scale 4
        // and the airport square from scale 8.
        Iterator airports = world.GetAirports();
        while (airports.hasNext())
        {
          Airport airport = (Airport)airports.next();
          Point point = LocationToViewPoint(airport.GetLocation());

          g.drawImage(airportImage, point.x-10, point.y-10, point.x+10, point.y+10, 0, 0, 20, 20, this);
        }
      }

      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.TRAIN))
      {
        Iterator trainStations = world.GetTrainStations();
        while (trainStations.hasNext())
        {
          TrainStation trainStation = (TrainStation)trainStations.next();
          Point point = LocationToViewPoint(trainStation.GetLocation());

          g.drawImage(trainStationImage, point.x-10, point.y-10, point.x+10, point.y+10, 0, 0, 20, 20, this);
        }
      }

      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.BUS))
      {
        Iterator busStops = world.GetBusStops();
        while (busStops.hasNext())
        {
          BusStop busStop = (BusStop)busStops.next();
          Point point = LocationToViewPoint(busStop.GetLocation());

          g.drawImage(busStopImage, point.x-10, point.y-10, point.x+10, point.y+10, 0, 0, 20, 20, this);
        }
      }

      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.SHIP))
      {
        Iterator harbours = world.GetHarbours();
        while (harbours.hasNext())
        {
          Harbour harbour = (Harbour)harbours.next();
          Point point = LocationToViewPoint(harbour.GetLocation());

          g.drawImage(harbourImage, point.x-10, point.y-10, point.x+10, point.y+10, 0, 0, 20, 20, this);
        }
      }

      // displays names of all cities when necessary (on the map)
      cities = world.GetCities();
      while (cities.hasNext())
      {
        City city = (City)cities.next();

        Point point = LocationToViewPoint(city.GetLocation());
        int halfEdge = CITY_HALF_SIDE * scale;

        // Name and frame use the loop's own halfEdge, so the name sits 12 pixels below the square
        // and the frame clears the square by 4 to 5 pixels on each side.
        if (fShowNames && fShowCitiesNames)
        {
          g.setColor(Color.ORANGE);
          g.drawString(city.name, point.x - 20, point.y + halfEdge + 12);
        }

        // editedCity is set by a hit in MODE_EDIT_CITY and cleared by CancelEditionMarkings;
        // comparing references picks out that exact object.
        if (city == editedCity)
        {
          g.setColor(Color.ORANGE);
          g.drawRect(point.x - halfEdge - 5, point.y - halfEdge - 5, 2*halfEdge + 9, 2*halfEdge + 9);
        }
      }

      // names of all stations (on stations layers)
      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.AIRPLANE))
      {
        Iterator airports = world.GetAirports();
        while (airports.hasNext())
        {
          Airport airport = (Airport)airports.next();
          Point point = LocationToViewPoint(airport.GetLocation());
          int halfEdge = AIRPORT_HALF_SIDE * scale;
          // delta is at least 15, so names and frames clear the 20 pixel icon; it becomes halfEdge
          // + 5 only once the scaled half side passes 15. For an airport that happens at scale 8:
          // halfEdge 16, delta 21.
          int delta = halfEdge > 15 ? halfEdge + 5 : 15;

          if (fShowNames && fShowAirportsNames)
          {
            g.setColor(Color.WHITE);
            g.drawString(airport.name, point.x - 15, point.y + delta + 7);
          }

          if (airport == editedAirport)
          {
            g.setColor(Color.ORANGE);
            g.drawRect(point.x - delta - 5, point.y - delta - 5, 2*delta + 9, 2*delta + 9);
          }
        }
      }

      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.TRAIN))
      {
        Iterator trainStations = world.GetTrainStations();
        while (trainStations.hasNext())
        {
          TrainStation trainStation = (TrainStation)trainStations.next();
          Point point = LocationToViewPoint(trainStation.GetLocation());
          int halfEdge = TRAIN_STATION_HALF_SIDE * scale;
          int delta = halfEdge > 15 ? halfEdge + 5 : 15;

          if (fShowNames && fShowTrainStationsNames)
          {
            g.setColor(Color.ORANGE);
            g.drawString(trainStation.name, point.x - 15, point.y + delta + 7);
          }

          if (trainStation == editedTrainStation)
          {
            g.setColor(Color.ORANGE);
            g.drawRect(point.x - delta - 5, point.y - delta - 5, 2*delta + 9, 2*delta + 9);
          }
        }
      }

      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.BUS))
      {
        Iterator busStops = world.GetBusStops();
        while (busStops.hasNext())
        {
          BusStop busStop = (BusStop)busStops.next();
          Point point = LocationToViewPoint(busStop.GetLocation());
          int halfEdge = BUS_STOP_HALF_SIDE * scale;
          int delta = halfEdge > 15 ? halfEdge + 5 : 15;

          if (fShowNames && fShowBusStopsNames)
          {
            g.setColor(Color.CYAN);
            g.drawString(busStop.name, point.x - 15, point.y + delta + 7);
          }

          if (busStop == editedBusStop)
          {
            g.setColor(Color.ORANGE);
            g.drawRect(point.x - delta - 5, point.y - delta - 5, 2*delta + 9, 2*delta + 9);
          }
        }
      }

      if ((mode != MODE_CHOOSE_STATION) ||
        (mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == MeanOfTransportation.SHIP))
      {
        Iterator harbours = world.GetHarbours();
        while (harbours.hasNext())
        {
          Harbour harbour = (Harbour)harbours.next();
          Point point = LocationToViewPoint(harbour.GetLocation());
          int halfEdge = HARBOUR_HALF_SIDE * scale;
          int delta = halfEdge > 15 ? halfEdge + 5 : 15;

          if (fShowNames && fShowHarboursNames)
          {
            g.setColor(Color.MAGENTA);
            g.drawString(harbour.name, point.x - 15, point.y + delta + 7);
          }

          if (harbour == editedHarbour)
          {
            g.setColor(Color.ORANGE);
            g.drawRect(point.x - delta - 5, point.y - delta - 5, 2*delta + 9, 2*delta + 9);
          }
        }
      }

      // draws connections those must be drawn
      if (fShowConnections)
      {
        // Each connection passes filters in this order: while stations are being chosen, only the
        // chooser's transport type; in connection edition, only the selected connection, or all of
        // them when none is selected; then the per-type visibility flag.
        Iterator connections = world.GetConnections();
        while (connections.hasNext())
        {
          Connection connection = (Connection)connections.next();

          if (mode != MODE_CHOOSE_STATION ||
          mode == MODE_CHOOSE_STATION && stationsChooser.GetStationType() == connection.GetMeanOfTransportation())
          {
            if (mode == MODE_CONNECTION_EDITION)
            {
              Connection selectedConnection = connectionEditChooser.GetSelectedConnection();
              if (selectedConnection != null)
              {
                if (selectedConnection != connection)
                  continue;
              }
            }

            // sets the color for the displaying connection depending on the mean of transportation (which it belongs to)
            switch(connection.GetMeanOfTransportation())
            {
              // continue here leaves the switch and moves the while loop on to the next
              // connection, so a hidden type is skipped after its colour is set; a transport value
              // with no case keeps the last colour set.
              case MeanOfTransportation.AIRPLANE:
              {
                g.setColor(Color.WHITE);
                if (!fShowAirConnections)
                  continue;
                break;
              }
              case MeanOfTransportation.TRAIN:
              {
                g.setColor(Color.PINK);
                if (!fShowRailwayConnections)
                  continue;
                break;
              }
              case MeanOfTransportation.BUS:
              {
                g.setColor(Color.YELLOW);
                if (!fShowBusConnections)
                  continue;
                break;
              }
              case MeanOfTransportation.SHIP:
              {
                g.setColor(Color.MAGENTA);
                if (!fShowSeaConnections)
                  continue;
                break;
              }
            }

            // Draws the connection as a polyline through its stations in list order; index starts
            // at 1 so the first station only sets oldPoint, and a connection with fewer than two
            // stations draws nothing.
            ArrayList connectionStations = connection.GetStations();
            Iterator iterator = connectionStations.iterator();
            int index = 1;
            Point oldPoint = null;
            while(iterator.hasNext())
            {
              Station station = (Station)iterator.next();
              Point point = LocationToViewPoint(station.GetLocation());

              if (index > 1)
              {
                // draw line between the points
                DrawLine(g, oldPoint.x, oldPoint.y, point.x, point.y);
              }

              index++;
              oldPoint = point;
            }
          }
        }
      }

      // draws the partially chosen connection
      if (mode == MODE_CHOOSE_STATION)
      {
        // The chain being picked in the stations chooser is numbered from 1 in pick order, 15
        // pixels right of each station; its lines are cyan too because that colour is set before
        // DrawLine.
        ArrayList connectionStations = stationsChooser.GetStations();
        Iterator iterator = connectionStations.iterator();
        int index = 1;
        Point oldPoint = null;
        while(iterator.hasNext())
        {
          Station station = (Station)iterator.next();
          Point point = LocationToViewPoint(station.GetLocation());

          g.setColor(Color.CYAN);
          Integer integer = new Integer(index);
          g.drawString(integer.toString(), point.x+15, point.y);

          if (index > 1)
          {
            // draw line between the points
            DrawLine(g, oldPoint.x, oldPoint.y, point.x, point.y);
          }

          index++;
          oldPoint = point;
        }
      }

      // draws origin and destination points
      if (locationsChooser.isVisible() || travelDivisionsChooser.isVisible() ||
        travelSolutionsChooser.isVisible())
      {
        // The origin and destination crosses appear whenever any of the three travel panels is
        // visible; either point may be null and is then skipped.
        Location origin = locationsChooser.GetOrigin();
        if (origin != null)
        {
          Point point = LocationToViewPoint(origin);
          g.setColor(Color.YELLOW);
          // Two 10 pixel diagonals form an X centred on the point, with the label 20 pixels below.
          g.drawLine(point.x - 5, point.y - 5, point.x + 5, point.y + 5);
          g.drawLine(point.x - 5, point.y + 5, point.x + 5, point.y - 5);
          g.drawString("Origin", point.x-15, point.y + 20);
        }

        Location destination = locationsChooser.GetDestination();
        if (destination != null)
        {
          Point point = LocationToViewPoint(destination);
          g.setColor(Color.YELLOW);
          g.drawLine(point.x - 5, point.y - 5, point.x + 5, point.y + 5);
          g.drawLine(point.x - 5, point.y + 5, point.x + 5, point.y - 5);
          g.drawString("Destination", point.x-30, point.y + 20);
        }
      }

      // draws the selected travel division
      if (travelDivisionsChooser.isVisible())
      {
        // Each travel part is drawn as one straight green segment from origin to destination,
        // labelled at its middle with its 1-based position and transport name.
        TravelPartsList division = travelDivisionsChooser.GetSelectedDivision();
        if (division != null)
        {
          Iterator iterator = division.GetTravelParts();
          int counter = 1;
          while (iterator.hasNext())
          {
            TravelPart travelPart = (TravelPart)iterator.next();
            Point origin = LocationToViewPoint(travelPart.GetOrigin());
            Point destination = LocationToViewPoint(travelPart.GetDestination());

            g.setColor(new Color(50, 255, 50));
            DrawLine(g, origin.x, origin.y, destination.x, destination.y);

            g.setColor(new Color(255, 255, 255));
            String meanOfTransportation = MeanOfTransportation.GetMeanOfTransportationString(travelPart.GetMeanOfTransportation());
            DrawString(g, new StringBuffer(String.valueOf(counter)).append(": ").append(meanOfTransportation).toString(), origin, destination);
            counter++;
          }
        }
      }

      // draws solutions
      if (travelSolutionsChooser.isVisible())
      {
        // Chunks come in two forms: without a real connection a chunk is one segment from origin
        // to destination labelled with its time span; with one, the route follows that
        // connection's stations between the chunk's two station indices.
        ConnectionsFinderTask solution = travelSolutionsChooser.GetSelectedSolution();
        if (solution != null)
        {
          Iterator iterator = solution.GetConnectionChunks();
          int counter = 1;
          while (iterator.hasNext())
          {
            TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)iterator.next();

            Connection connection = chunk.GetRealConnection();
            if (connection == null)
            {
              // draw whole connection chunk
              Point origin = LocationToViewPoint(chunk.GetOrigin());
              Point destination = LocationToViewPoint(chunk.GetDestination());

              g.setColor(new Color(50, 255, 50));
              DrawLine(g, origin.x, origin.y, destination.x, destination.y);

              g.setColor(new Color(255, 255, 255));
              String meanOfTransportation = MeanOfTransportation.GetMeanOfTransportationString(chunk.GetMeanOfTransportation());
              String details = "";
              // DateFormat.getInstance gives the default locale's short date and time format.
              DateFormat formater = DateFormat.getInstance();

              details += " [" + formater.format(chunk.GetStartDate()) + " - " +
                formater.format(chunk.GetEndDate()) + "]";

              DrawString(g, new StringBuffer(String.valueOf(counter)).append(": ").append(
                meanOfTransportation).append(details).toString(), origin, destination);
              
              counter++;
              continue;
            }

            // now draw part of the connection, between origin station and destination station

            int startStationIndex = chunk.GetOriginStationIndex();
            int endStationIndex = chunk.GetDestinationStationIndex();

            // Only the segment that starts at the middle index, rounded down, carries the time
            // span; every segment carries the number, transport and connection name. Example:
            // indices 2 to 5 draw segments 2-3, 3-4 and 4-5, and 3-4 gets the dates. Equal indices
            // draw nothing but still use up a number.
            int indexWithLabel = (startStationIndex + endStationIndex) / 2;

            // The loop reads station i+1, so the destination index must lie within the
            // connection's station list.
            for (int i=startStationIndex; i<endStationIndex; i++)
            {
              Point origin = LocationToViewPoint(((Station)connection.GetStations().get(i)).GetLocation());
              Point destination = LocationToViewPoint(((Station)connection.GetStations().get(i+1)).GetLocation());

              g.setColor(new Color(50, 255, 50));
              DrawLine(g, origin.x, origin.y, destination.x, destination.y);

              g.setColor(new Color(255, 255, 255));
              String meanOfTransportation = MeanOfTransportation.GetMeanOfTransportationString(chunk.GetMeanOfTransportation());
              String details = ", " + connection.GetName();
              DateFormat formater = DateFormat.getInstance();

              if (i == indexWithLabel)
                 details += " [" + formater.format(chunk.GetStartDate()) + " - " +
                  formater.format(chunk.GetEndDate()) + "]";

              DrawString(g, new StringBuffer(String.valueOf(counter)).append(": ").append(
                meanOfTransportation).append(details).toString(), origin, destination);
            } // for (int i=startStationIndex; i<endStationIndex; i++)

            counter++;
            continue;
          }
        }
      }
    }
  }

  /**
   * Doubles the scale and keeps the point at the centre of the scroll pane centred: for old value
   * v and pane width W the new value is 2v + W/2, clamped so the view does not pass the new right
   * or bottom end. Example at scale 1: v 200, W 400 gives centre 400, new value 600 and new centre
   * 800, twice the old one.
   */
  public void ZoomIn()
  {
    if (scale >= MAX_SCALE)
      return;

    JScrollPane parentScrollPane = (JScrollPane)getParent().getParent();
    JScrollBar horizontalScrollBar = parentScrollPane.getHorizontalScrollBar();
    JScrollBar verticalScrollBar = parentScrollPane.getVerticalScrollBar();

    newHorizontalPosition = 2 * horizontalScrollBar.getValue() + (parentScrollPane.getWidth() / 2);
    newVerticalPosition = 2 * verticalScrollBar.getValue() + (parentScrollPane.getHeight() / 2);
    if (newHorizontalPosition >= width*scale*2 - parentScrollPane.getWidth())
      newHorizontalPosition = width*scale*2 - parentScrollPane.getWidth();
    if (newVerticalPosition >= height*scale*2 - parentScrollPane.getHeight())
      newVerticalPosition = height*scale*2 - parentScrollPane.getHeight();


    scale *= 2;
    // The panel is resized only after revalidate's layout runs, so the scroll values are just
    // stored and paint applies them once fUpdateScrollers is set.
    setPreferredSize(new Dimension(width*scale, height*scale));
    revalidate();
    fUpdateScrollers = true;
  }

  /**
   * Scroll targets handed from ZoomIn and ZoomOut to the next paint, which applies them once and
   * clears fUpdateScrollers.
   */
  private int newHorizontalPosition = 0;
  private int newVerticalPosition = 0;
  private boolean fUpdateScrollers = false;

  /**
   * Current interaction mode; it starts at 0, MODE_NORMAL_VIEW, and governs both what paint
   * filters and how mouseClicked reacts.
   */
  private int mode;
  public static final int MODE_NORMAL_VIEW = 0;
  public static final int MODE_ADD_CITY = 1;
  public static final int MODE_EDIT_CITY = 2;
  public static final int MODE_ADD_AIRPORT = 3;
  public static final int MODE_EDIT_AIRPORT = 4;
  public static final int MODE_ADD_TRAIN_STATION = 5;
  public static final int MODE_EDIT_TRAIN_STATION = 6;
  public static final int MODE_ADD_BUS_STOP = 7;
  public static final int MODE_EDIT_BUS_STOP = 8;
  public static final int MODE_ADD_HARBOUR = 9;
  public static final int MODE_EDIT_HARBOUR = 10;
  public static final int MODE_CHOOSE_STATION = 11;
  public static final int MODE_CONNECTION_EDITION = 12;
  public static final int MODE_ORIGIN_DESTINATION_CHOOSING = 13;

  /**
   * Halves the scale and keeps the centre: the new value is (v - W/2)/2. Example at scale 2: v
   * 300, W 400 gives old centre 500, new value 50 and new centre 250. Only the upper end is
   * clamped here, so a view near the left or top can yield a value below zero.
   */
  public void ZoomOut()
  {
    if (scale == 1)
      return;

    JScrollPane parentScrollPane = (JScrollPane)getParent().getParent();
    JScrollBar horizontalScrollBar = parentScrollPane.getHorizontalScrollBar();
    JScrollBar verticalScrollBar = parentScrollPane.getVerticalScrollBar();

    newHorizontalPosition = (horizontalScrollBar.getValue() - (parentScrollPane.getWidth() / 2)) / 2;
    newVerticalPosition = (verticalScrollBar.getValue() - (parentScrollPane.getHeight() / 2)) / 2;
    if (newHorizontalPosition >= ((width*scale)/2) - parentScrollPane.getWidth())
      newHorizontalPosition = (width*scale)/2 - parentScrollPane.getWidth();
    if (newVerticalPosition >= ((height*scale)/2) - parentScrollPane.getHeight())
      newVerticalPosition = (height*scale)/2 - parentScrollPane.getHeight();

    // The clamps above use the old scale halved, which is the size the panel will have after this
    // division.
    scale /= 2;
    setPreferredSize(new Dimension(width*scale, height*scale));
    revalidate();

    fUpdateScrollers = true;
  }
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Sets new mode of a world view.
   */
  public void SetMode(int mode)
  {
    // Accepts only the fourteen MODE_ constants; any other value throws and leaves the mode
    // unchanged. No repaint is requested here.
    if (mode == MODE_NORMAL_VIEW)
      this.mode = MODE_NORMAL_VIEW;
    else if (mode == MODE_ADD_CITY)
      this.mode = MODE_ADD_CITY;
    else if (mode == MODE_EDIT_CITY)
      this.mode = MODE_EDIT_CITY;
    else if (mode == MODE_ADD_AIRPORT)
      this.mode = MODE_ADD_AIRPORT;
    else if (mode == MODE_EDIT_AIRPORT)
      this.mode = MODE_EDIT_AIRPORT;
    else if (mode == MODE_ADD_TRAIN_STATION)
      this.mode = MODE_ADD_TRAIN_STATION;
    else if (mode == MODE_EDIT_TRAIN_STATION)
      this.mode = MODE_EDIT_TRAIN_STATION;
    else if (mode == MODE_ADD_BUS_STOP)
      this.mode = MODE_ADD_BUS_STOP;
    else if (mode == MODE_EDIT_BUS_STOP)
      this.mode = MODE_EDIT_BUS_STOP;
    else if (mode == MODE_ADD_HARBOUR)
      this.mode = MODE_ADD_HARBOUR;
    else if (mode == MODE_EDIT_HARBOUR)
      this.mode = MODE_EDIT_HARBOUR;
    else if (mode == MODE_CHOOSE_STATION)
      this.mode = MODE_CHOOSE_STATION;
    else if (mode == MODE_CONNECTION_EDITION)
      this.mode = MODE_CONNECTION_EDITION;
    else if (mode == MODE_ORIGIN_DESTINATION_CHOOSING)
      this.mode = MODE_ORIGIN_DESTINATION_CHOOSING;
    else
      throw new IllegalArgumentException("It is not a valid mode in WorldView.SetMode().");
  }

  /**
   * Needed in MODE_CHOOSE_STATION, where paint and mouseClicked read its station type and picked
   * stations.
   */
  private StationsChooser stationsChooser = null;
  public void SetUniversalStationsChooser(StationsChooser stationChooser)
  {
    if (stationChooser == null)
      throw new NullPointerException("Stations chooser must not be null in WorldView.SetUniversalStationsChooser().");

    this.stationsChooser = stationChooser;
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Returns location on the map for a point on a world view.
   */
  Location ViewPointToLocation(Point point)
  {
    if (point == null)
      throw new NullPointerException("Point must not be null in WorldView.ViewPointToLocation().");

    // Dividing by scale*width and then multiplying by width amounts to dividing by scale,
    // truncated toward zero; at scale 4, view x 1003 gives map x 250.
    int x = (int) (((float)point.x/(scale*width)) * width);
    int y = (int) (((float)point.y/(scale*height)) * height);

    return new Location(x, y);
  }
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Returns point on the world view for a location on the map.
   */
  Point LocationToViewPoint(Location location)
  {
    if (location == null)
      throw new NullPointerException("Location must not be null in WorldView.LocationToViewPoint().");

    // Multiplies by scale and adds half a scale step, so a map unit maps to the middle of its
    // enlarged cell: at scale 4, map x 250 gives view x 1002, which ViewPointToLocation turns back
    // into 250; at scale 1 the half step is lost in truncation.
    int x = (int) (((float)location.x/width) * width*scale+scale/2.0f);
    int y = (int) (((float)location.y/height) * height*scale+scale/2.0f);

    return new Point(x, y);
  }
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  public void mouseClicked(MouseEvent e)
  {
    // Each mode has its own if rather than else-if; the add branches switch to MODE_NORMAL_VIEW,
    // which no later branch handles, so one click runs at most one action.
    synchronized(World.GetInstance())
    {
      if (mode == MODE_ADD_CITY)
      {
        Location location = ViewPointToLocation(e.getPoint());
        // The placeholder name is set first, then the property panel's StoreData is applied to the
        // new city before it is added to the world and the panel is hidden.
        City city = new City(location, "Anonymous City");

        parent.GetCityPropertiesPanel().StoreData(city);
        World.GetInstance().AddCity(city);
        SetMode(MODE_NORMAL_VIEW);
        parent.GetCityPropertiesPanel().setVisible(false);
        invalidate();
        repaint();
      }

      if (mode == MODE_EDIT_CITY)
      {
        Point clickedPoint = e.getPoint();

        Iterator iterator = World.GetInstance().GetCities();
        // Cleared before the search, so a click that misses leaves no city selected; the first
        // city in iteration order whose square contains the click wins, and only a hit loads and
        // shows the panel and repaints.
        editedCity = null;
        while(iterator.hasNext())
        {
          City city = (City)iterator.next();
          Location location = city.GetLocation();
          Point point = LocationToViewPoint(location);
          // Cities are hit-tested on their drawn square, half side 8*scale, with no minimum; the
          // station branches below use at least 10.
          int delta = CITY_HALF_SIDE * scale;

          if (clickedPoint.x >= point.x - delta &&
            clickedPoint.x <= point.x + delta &&
            clickedPoint.y >= point.y - delta &&
            clickedPoint.y <= point.y + delta)
          {
            editedCity = city;
            break;
          }
        }

        if (editedCity != null)
        {
          parent.GetCityPropertiesPanel().setBounds(10, 10, 180, 295);
          parent.GetCityPropertiesPanel().LoadData(editedCity);
          parent.GetCityPropertiesPanel().setVisible(true);
          repaint();
        }
      }

      if (mode == MODE_ADD_AIRPORT)
      {
        Location location = ViewPointToLocation(e.getPoint());
        Airport airport = new Airport(location, "Anonymous Airport");

        parent.GetAirportPropertiesPanel().StoreData(airport);
        World.GetInstance().AddAirport(airport);
        SetMode(MODE_NORMAL_VIEW);
        parent.GetAirportPropertiesPanel().setVisible(false);
        invalidate();
        repaint();
      }

      if (mode == MODE_EDIT_AIRPORT)
      {
        Point clickedPoint = e.getPoint();

        Iterator iterator = World.GetInstance().GetAirports();
        editedAirport = null;
        while(iterator.hasNext())
        {
          Airport airport = (Airport)iterator.next();
          Location location = airport.GetLocation();
          Point point = LocationToViewPoint(location);
          int delta = AIRPORT_HALF_SIDE * scale;
          // The minimum of 10 matches the 20x20 icon, which keeps that size at every zoom, so
          // small stations stay clickable.
          if (delta < 10)
            delta = 10;

          if (clickedPoint.x >= point.x - delta &&
            clickedPoint.x <= point.x + delta &&
            clickedPoint.y >= point.y - delta &&
            clickedPoint.y <= point.y + delta)
          {
            editedAirport = airport;
            break;
          }
        }

        if (editedAirport != null)
        {
          parent.GetAirportPropertiesPanel().setBounds(10, 10, 180, 295);
          parent.GetAirportPropertiesPanel().LoadData(editedAirport);
          parent.GetAirportPropertiesPanel().setVisible(true);
          repaint();
        }
      }

      if (mode == MODE_ADD_TRAIN_STATION)
      {
        Location location = ViewPointToLocation(e.getPoint());
        TrainStation trainStation = new TrainStation(location, "Anonymous Train Station");

        parent.GetTrainStationPropertiesPanel().StoreData(trainStation);
        World.GetInstance().AddTrainStation(trainStation);
        SetMode(MODE_NORMAL_VIEW);
        parent.GetTrainStationPropertiesPanel().setVisible(false);
        invalidate();
        repaint();
      }

      if (mode == MODE_EDIT_TRAIN_STATION)
      {
        Point clickedPoint = e.getPoint();

        Iterator iterator = World.GetInstance().GetTrainStations();
        editedTrainStation = null;
        while(iterator.hasNext())
        {
          TrainStation trainStation = (TrainStation)iterator.next();
          Location location = trainStation.GetLocation();
          Point point = LocationToViewPoint(location);
          int delta = TRAIN_STATION_HALF_SIDE * scale;
          if (delta < 10)
            delta = 10;

          if (clickedPoint.x >= point.x - delta &&
            clickedPoint.x <= point.x + delta &&
            clickedPoint.y >= point.y - delta &&
            clickedPoint.y <= point.y + delta)
          {
            editedTrainStation = trainStation;
            break;
          }
        }

        if (editedTrainStation != null)
        {
          parent.GetTrainStationPropertiesPanel().setBounds(10, 10, 180, 295);
          parent.GetTrainStationPropertiesPanel().LoadData(editedTrainStation);
          parent.GetTrainStationPropertiesPanel().setVisible(true);
          repaint();
        }
      }


      if (mode == MODE_ADD_BUS_STOP)
      {
        Location location = ViewPointToLocation(e.getPoint());
        BusStop busStop = new BusStop(location, "Anonymous Bus Stop");

        parent.GetBusStopPropertiesPanel().StoreData(busStop);
        World.GetInstance().AddBusStop(busStop);
        SetMode(MODE_NORMAL_VIEW);
        parent.GetBusStopPropertiesPanel().setVisible(false);
        invalidate();
        repaint();
      }

      if (mode == MODE_EDIT_BUS_STOP)
      {
        Point clickedPoint = e.getPoint();

        Iterator iterator = World.GetInstance().GetBusStops();
        editedBusStop = null;
        while(iterator.hasNext())
        {
          BusStop busStop = (BusStop)iterator.next();
          Location location = busStop.GetLocation();
          Point point = LocationToViewPoint(location);
          int delta = BUS_STOP_HALF_SIDE * scale;
          if (delta < 10)
            delta = 10;

          if (clickedPoint.x >= point.x - delta &&
            clickedPoint.x <= point.x + delta &&
            clickedPoint.y >= point.y - delta &&
            clickedPoint.y <= point.y + delta)
          {
            editedBusStop = busStop;
            break;
          }
        }

        if (editedBusStop != null)
        {
          parent.GetBusStopPropertiesPanel().setBounds(10, 10, 180, 295);
          parent.GetBusStopPropertiesPanel().LoadData(editedBusStop);
          parent.GetBusStopPropertiesPanel().setVisible(true);
          repaint();
        }
      }

      if (mode == MODE_ADD_HARBOUR)
      {
        Location location = ViewPointToLocation(e.getPoint());
        Harbour harbour = new Harbour(location, "Anonymous Harbour");

        parent.GetHarbourPropertiesPanel().StoreData(harbour);
        World.GetInstance().AddHarbour(harbour);
        SetMode(MODE_NORMAL_VIEW);
        parent.GetHarbourPropertiesPanel().setVisible(false);
        invalidate();
        repaint();
      }

      if (mode == MODE_EDIT_HARBOUR)
      {
        Point clickedPoint = e.getPoint();

        Iterator iterator = World.GetInstance().GetHarbours();
        editedHarbour = null;
        while(iterator.hasNext())
        {
          Harbour harbour = (Harbour)iterator.next();
          Location location = harbour.GetLocation();
          Point point = LocationToViewPoint(location);
          int delta = HARBOUR_HALF_SIDE * scale;
          if (delta < 10)
            delta = 10;

          if (clickedPoint.x >= point.x - delta &&
            clickedPoint.x <= point.x + delta &&
            clickedPoint.y >= point.y - delta &&
            clickedPoint.y <= point.y + delta)
          {
            editedHarbour = harbour;
            break;
          }
        }

        if (editedHarbour != null)
        {
          parent.GetHarbourPropertiesPanel().setBounds(10, 10, 180, 295);
          parent.GetHarbourPropertiesPanel().LoadData(editedHarbour);
          parent.GetHarbourPropertiesPanel().setVisible(true);
          repaint();
        }
      }

      if (mode == MODE_CHOOSE_STATION)
      {
        Iterator iterator = null;
        int sideSize = 0;
        // Picks the station list and marker half side for the chooser's transport type; the loop
        // below then adds the first station whose hit box, at least 10 pixels half side, contains
        // the click.
        switch(stationsChooser.GetStationType())
        {
          case MeanOfTransportation.AIRPLANE:
          {
            iterator = World.GetInstance().GetAirports();
            sideSize = AIRPORT_HALF_SIDE;
            break;
          }
          case MeanOfTransportation.TRAIN:
          {
            iterator = World.GetInstance().GetTrainStations();
            sideSize = TRAIN_STATION_HALF_SIDE;
            break;
          }
          case MeanOfTransportation.BUS:
          {
            iterator = World.GetInstance().GetBusStops();
            sideSize = BUS_STOP_HALF_SIDE;
            break;
          }
          case MeanOfTransportation.SHIP:
          {
            iterator = World.GetInstance().GetHarbours();
            sideSize = HARBOUR_HALF_SIDE;
            break;
          }
        }
        Point clickedPoint = e.getPoint();

        while(iterator.hasNext())
        {
          Station station = (Station)iterator.next();
          Location location = station.GetLocation();
          Point point = LocationToViewPoint(location);
          int delta = sideSize * scale;
          if (delta < 10)
            delta = 10;

          if (clickedPoint.x >= point.x - delta &&
            clickedPoint.x <= point.x + delta &&
            clickedPoint.y >= point.y - delta &&
            clickedPoint.y <= point.y + delta)
          {
            // One station is added per click even where hit boxes overlap, because the loop stops
            // at the first hit.
            stationsChooser.AddStation(station);
            invalidate();
            break;
          }
        }
      }

      if (mode == MODE_ORIGIN_DESTINATION_CHOOSING)
      {
        // The click is converted to unzoomed map coordinates before it is passed to the locations
        // chooser.
        Location location = ViewPointToLocation(e.getPoint());
        locationsChooser.ReceiveLocation(location);
      }
    }
  }

  /**
   * Objects that paint marks with an orange frame; set by the edit branches of mouseClicked and
   * cleared together by CancelEditionMarkings.
   */
  public City editedCity = null;
  public Airport editedAirport = null;
  public TrainStation editedTrainStation = null;
  public BusStop editedBusStop = null;
  public Harbour editedHarbour = null;

  /**
   * Only clicks are handled; the other listener callbacks do nothing.
   */
  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  /**
   * Read by paint only in MODE_CONNECTION_EDITION, where its selection decides which single
   * connection is shown.
   */
  private ConnectionEditChooser connectionEditChooser = null;
  public void SetConnectionEditChooser(ConnectionEditChooser connectionEditChooser)
  {
    if (connectionEditChooser == null)
      throw new NullPointerException("Chooser of a connection to be edited must not be null in WorldView.SetConnectionEditChooser().");
    this.connectionEditChooser = connectionEditChooser;
  }

  /**
   * paint calls isVisible, GetOrigin and GetDestination on it, so it must be set before the first
   * paint; mouseClicked passes it locations in MODE_ORIGIN_DESTINATION_CHOOSING.
   */
  private LocationsChooser locationsChooser = null;
  public void SetLocationsChooser(LocationsChooser locationsChooser)
  {
    if (locationsChooser == null)
      throw new NullPointerException("The locations chooser must not be null in WorldView.SetLocationsChooser().");
    this.locationsChooser = locationsChooser;
  }

  /**
   * paint calls isVisible on this chooser every time, so it must be set before the panel is first
   * painted.
   */
  private TravelDivisionsChooser travelDivisionsChooser = null;
  public void SetTravelDivisionChooser(TravelDivisionsChooser travelDivisionsChooser)
  {
    this.travelDivisionsChooser = travelDivisionsChooser;
  }

  /**
   * As with the divisions chooser, paint calls isVisible on it every time, so it must be set
   * before the first paint.
   */
  private TravelSolutionsChooser travelSolutionsChooser = null;
  public void SetTravelSolutionsChooser(TravelSolutionsChooser travelSolutionsChooser)
  {
    this.travelSolutionsChooser = travelSolutionsChooser;
  }

  /**
   * Nullifies all elements that are to be marked as edited on a map of the world.
   */
  public void CancelEditionMarkings()
  {
    // Only the fields are cleared; the frames disappear on the next repaint.
    editedAirport = null;
    editedBusStop = null;
    editedCity = null;
    editedHarbour = null;
    editedTrainStation = null;
  }
}
