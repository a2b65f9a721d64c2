/*
 * Draws each row of a station list as four text lines: a 1-based position number, the name, the
 * continent and the island. A single renderer instance serves all rows, since
 * getListCellRendererComponent stores the row's station and number in fields and returns itself,
 * then paint draws from those fields. The two calls must therefore run in that order for each row.
 */
package gui.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import world.Location;
import world.Station;

/**
 * Cell renderer for the list of stations.
 */
public class StationsCellRenderer extends JPanel implements ListCellRenderer
{
	// Fields
	// --------------------------------------------------------------------------------------
	private Station station = null;
	/**
	 * Holds -1 until the first row is configured; afterwards it is the 1-based row number.
	 */
	private int itemIndex = -1;
	

    // Constructor
	// ---------------------------------------------------------------------------------
    public StationsCellRenderer()
	{
        setLayout( null );
    }


    // getListCellRendererComponent()
	// ---------------------------------------------------------------------------------
    public Component getListCellRendererComponent( 
      JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
	{
		station = (Station) value;
		
        // Stored 1-based for display: list index 0 is painted as "Number: 1".
        itemIndex = index + 1;

        if( isSelected )
		{
            setBackground( list.getSelectionBackground() );
            setForeground( list.getSelectionForeground() );
        }
		else
		{
            setBackground( list.getBackground() );
            setForeground( list.getForeground() );
        }

        setEnabled( list.isEnabled() );	
        setFont( list.getFont() );

        return this;
    }


    // paint()
	// ---------------------------------------------------------------------------------
    public void paint( Graphics g )
	{
        // The children are painted before the text so the strings end up on top.
        super.paint( g );		
        paintChildren( g );
		
		Location location = station.GetLocation();
		       
        // The four text baselines step down 15 pixels, at y 15, 30, 45 and 60.
        g.drawString( new StringBuffer().append( "Number: " ).append( itemIndex ).toString(), 10, 15 );
		
		g.setColor( Color.BLUE );
        g.drawString( new StringBuffer().append( "Name: " ).append( station.name ).toString(), 10, 30 );
		
		g.setColor( Color.BLACK );
        g.drawString( new StringBuffer().append( "Continent: " ).append( location.continentName ).toString(), 10, 45 );
        g.drawString( new StringBuffer().append( "Island: " ).append( location.islandName ).toString(), 10, 60 );
		
        // Each row except the first gets a separator along its top edge, so lines fall only
        // between rows.
        if( itemIndex != 1 ) g.drawLine( 0, 0, getWidth(), 0 );
    }
}
