/*
 * Treats every int field declared on MeanOfTransportation as a transportation code, found through
 * reflection. Each code is checked two ways: the validity method must accept it, and converting it
 * to a name and back must yield the same code. Both tests load the class lazily by name and cache
 * it in a shared static field, so whichever runs first does the lookup.
 */
package tests;

import java.lang.reflect.Field;

import junit.framework.TestCase;

import world.MeanOfTransportation;

/**
 * the test of the means of transportation types and utilities.
 */
public class MeanOfTransportationTest extends TestCase
{
	/**
	 * the test of the {@link MeanOfTransportation#IsValidMeanOfTransportation(int)}.
	 */
	public void testIsValidMeanOfTransportation()
	{
	    Class<?> c = meanOfTransportationClass;
	
	    if (c == null) 
	    {
	        try
	        {
	            c = Class.forName("world.MeanOfTransportation");
	        }
	        catch (final ClassNotFoundException e)
	        {
	            // A missing class is rethrown as an Error rather than reported through fail.
	            throw new NoClassDefFoundError(e.getMessage());
	        }
	        meanOfTransportationClass = c;
	    }

	    // getDeclaredFields returns fields of every access level. Only int-typed ones are checked;
	    // fields of other types are skipped.
	    final Field[] fields = c.getDeclaredFields();
	    for (int i = 0; i < fields.length; i++)
	    {
	        try
	        {
	            if (fields[i].getType() == int.class) 
	            {
	                // For a static field, Field.getInt ignores its object argument, so passing the
	                // Field itself still reads the constant's value.
	                if (!MeanOfTransportation.IsValidMeanOfTransportation(fields[i].getInt(fields[i])))
	            		TestCase.fail(fields[i].getName() + " is not a valid mean of transportation accordingly to the dedicated method.");
	            }
	        }
	        catch (final IllegalAccessException xcp)
	        {
	        	// IllegalAccessException arises when a field is not accessible from this test
	        	// class, for example a non-public one.
	        	TestCase.fail("Unexcpected exception: " + xcp.getMessage());
	        }
	    }
	}

	/**
	 * the test of the {@link MeanOfTransportation#GetMeanOfTransportationCode(String)} and {@link MeanOfTransportation#GetMeanOfTransportationString(int)}.
	 */
	public void testGetMeanOfTransportationConvertions()
	{
	    Class<?> c = meanOfTransportationClass;
	
	    if (c == null) 
	    {
	        try
	        {
	            c = Class.forName("world.MeanOfTransportation");
	        }
	        catch (final ClassNotFoundException e)
	        {
	            throw new NoClassDefFoundError(e.getMessage());
	        }
	        meanOfTransportationClass = c;
	    }

	    final Field[] fields = c.getDeclaredFields();
	    for (int i = 0; i < fields.length; i++)
	    {
	        try
	        {
	            if (fields[i].getType() == int.class) 
	            {
	            	final int code = fields[i].getInt(fields[i]);
	            	// The placeholder survives only if the lookup fails, and fail has then already
	            	// thrown, so it never reaches the reverse lookup.
	            	String name = "????";
	            	try
	            	{
	                	name = MeanOfTransportation.GetMeanOfTransportationString(code);
	            	}
	            	catch (final IllegalArgumentException xcp)
	            	{
	            		TestCase.fail("There is no name for the " + code + " mean of transportation code.");
	            	}
	            	int code2 = -1;
	            	try
	            	{
	                	code2 = MeanOfTransportation.GetMeanOfTransportationCode(name);
	            	}
	            	catch (final IllegalArgumentException xcp)
	            	{
	            		TestCase.fail("There is no code for the mean of transportaion of `" + name + "'.");
	            	}            	
	            	// For a constant holding code c, the name found for c must map back to exactly
	            	// c. Two constants with different codes but the same name would therefore fail
	            	// here.
	            	if (code != code2)
	            		TestCase.fail
	            		(
	            			"The code returned for the name `" + name + "' is different then the one"
	            			+ " used to get that name (" + code + ")."
	            		);
	            }
	        }
	        catch (final IllegalAccessException xcp)
	        {
	        	TestCase.fail("Unexcpected exception: " + xcp.getMessage());
	        }
	    }
	}
	
	/**
	 * the class of the MeanOfTransportation (used in reflection to identify constants codes, checking if all constants are valid a.s.o.) 
	 */
	static Class<?> meanOfTransportationClass;
}
