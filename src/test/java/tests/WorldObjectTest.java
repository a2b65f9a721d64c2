package tests;

import junit.framework.TestCase;

import world.Location;
import world.WorldObject;

/**
 * Test cases for the world.WorldObject class.
 */

public class WorldObjectTest extends TestCase
  {
    /**
     * Tests the constructor of the WorldObject class.
     *
     */
    public void testWorldObject()
      {
	WorldObject objekt = new WorldObject(new Location(2,7),"a");
	
	// Locations are compared with IsEqual, not equals.
	if( !objekt.GetLocation().IsEqual(new Location(2,7)) )
	  fail("The WorldObject has assigned an unexpected location just after the construction.");
	
	// The name is read directly from the field, since no getter is used here.
	if( objekt.name.compareTo("a") != 0 )
	  fail("The WorldObject has assigned an unexpected name just after the construction.");
      }

  }
