/*
 * Builds a hidden, absolutely positioned panel that stacks a title, a name field, continent and
 * island drop-downs and Apply and Remove buttons in one 160-pixel-wide column. Subclasses move
 * data between these protected fields and a world object, while both buttons report to the one
 * listener passed in, which must tell them apart by event source. The panel starts invisible, so
 * the caller has to show it.
 */
package gui.controls;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Contains very basic components which will appear in all property panels.
 */
public class BasicPropertiesPanel extends JPanel
{
	// Fields
	// --------------------------------------------------------------------------------------
	protected JLabel titleLabel = null;
	protected JTextField nameTextField = null;
	protected JComboBox continentNameComboBox = null;
	protected JComboBox islandNameComboBox = null;
	public JButton applyButton = null;
	public JButton removeButton = null;
	

	// Constructor
	// --------------------------------------------------------------------------------------
	public BasicPropertiesPanel( ActionListener actionListener, String title )
	{
		// With a null layout every child needs explicit setBounds; a child added without bounds
		// would get zero size and not show.
		super( null );
		
		// Both buttons register this one listener, so it is checked before any component is built.
		if( actionListener == null )
		{
			throw new NullPointerException( "Action listener must not be null in BasicPropertiesPanel.BasicPropertiesPanel().");
		}
		
		if( title == null )
		{
			throw new NullPointerException( "Title must not be null in BasicPropertiesPanel.BasicPropertiesPanel().");
		}
		
		setBackground( Color.BLUE );
		
		setVisible( false );
		
		titleLabel = new JLabel( title, JLabel.CENTER );
		// Rows step down 30 pixels (50, 80, 110, ...) with 25-pixel-high controls, leaving 5-pixel
		// gaps; moving one row means shifting every row below it.
		titleLabel.setBounds( 10, 5, 160, 25 );
		titleLabel.setBackground( Color.YELLOW );
		// A JLabel paints its background only when opaque, so without this the yellow would not
		// appear.
		titleLabel.setOpaque( true );
		add( titleLabel );

		JLabel label = new JLabel( "Name:" );
		label.setBounds( 10, 50, 160, 25 );
		add( label );
		
		nameTextField = new JTextField();
		nameTextField.setBounds( 10, 80, 160, 25 );
		add( nameTextField );
		
		label = new JLabel( "Continent:" );
		label.setBounds( 10, 110, 160, 25 );
		add( label );
		
		continentNameComboBox = new JComboBox<String>();
		continentNameComboBox.setBounds( 10, 140, 160, 25 );
		continentNameComboBox.addItem( "C1" );
		continentNameComboBox.addItem( "C2" );
		// Preselecting index 0 means a stored location gets "C1" unless the user or LoadData picks
		// another item.
		continentNameComboBox.setSelectedIndex( 0 );
		add( continentNameComboBox );
		
		label = new JLabel( "Island:" );
		label.setBounds( 10, 170, 160, 25 );
		add( label );
		
		islandNameComboBox = new JComboBox<String>();
		islandNameComboBox.setBounds( 10, 200, 160, 25 );
		islandNameComboBox.addItem( "Continental part" );
		islandNameComboBox.addItem( "A" );
		islandNameComboBox.addItem( "B" );
		islandNameComboBox.addItem( "C" );
		islandNameComboBox.addItem( "D" );
		islandNameComboBox.addItem( "E" );
		islandNameComboBox.addItem( "F" );
		// Index 0 is "Continental part", the default island for a new entry.
		islandNameComboBox.setSelectedIndex( 0 );
		add( islandNameComboBox );
		
		applyButton = new JButton( "Apply" );
		applyButton.setBackground( Color.GREEN );
		applyButton.setBounds( 10, 235, 160, 25 );
		// Apply and Remove share the listener, so handlers must compare the event source with
		// these public fields.
		applyButton.addActionListener( actionListener );
		add( applyButton );

		removeButton = new JButton( "Remove" );
		removeButton.setBackground( Color.GREEN );
		removeButton.setBounds( 10, 265, 160, 25 );
		removeButton.addActionListener( actionListener );
		add( removeButton );  
	}
}
