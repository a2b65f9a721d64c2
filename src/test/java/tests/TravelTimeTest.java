/*
 * Exercises the static helpers of world.TravelTime: travel and change times per transport code,
 * formatting minute counts as clock or shift strings, parsing durations and times, listing
 * departures inside a window, minutes since Sunday from a day-of-week bit flag, and shifting and
 * subtracting Date values. Most checks follow one pattern: clear a flag, call with a bad argument,
 * set the flag only in the catch for the expected exception type, and fail if it is still clear.
 * The valid cases then compare results against hand-computed values. The test methods share no
 * fields, so JUnit may run them in any order.
 */
package tests;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import junit.framework.TestCase;

import world.Location;
import world.MeanOfTransportation;
import world.TravelTime;

/**
 * Test cases for the world.TravelTime class.
 */

public class TravelTimeTest extends TestCase
  {
    /**
     * Tests the GetTravelTime() method.
     *
     */
    public void testGetTravelTime()
      {
	// The same flag is reused for every check, so it must be reset to false before each try;
	// otherwise a true left over from an earlier check would hide a missing exception.
	boolean fThrown;
        
	/*
	 * Checking of the parameters:
	 */
	
	fThrown = false;
	// Catching Throwable means any exception type is accepted when all three arguments are invalid
	// at once.
	try
	  { TravelTime.GetTravelTime(null,null,-1); }
        catch( Throwable xcp )
          { fThrown = true; }
        if( !fThrown )
          fail("The TravelTime.GetTravelTime() method is not validating parameters thoroughfully.");

        fThrown = false;
	// Only NullPointerException sets the flag here; another exception type is not caught, so it
	// propagates and ends the test with an error instead of a failure. Code 0 is passed so that
	// only the null location is at fault.
	try
	  { TravelTime.GetTravelTime(null,new Location(2,4),0); }
        catch( NullPointerException xcp )
          { fThrown = true; }
        if( !fThrown )
          fail("The TravelTime.GetTravelTime() method is not validating parameters thoroughfully.");

	fThrown = false;
	try
	  { TravelTime.GetTravelTime(new Location(2,4),null,0); }
        catch( NullPointerException xcp )
          { fThrown = true; }
        if( !fThrown )
          fail("The TravelTime.GetTravelTime() method is not validating parameters thoroughfully.");

	fThrown = false;
	// Both locations are non-null and distinct, so the transport code -1 alone must cause the
	// IllegalArgumentException.
	try
	  { TravelTime.GetTravelTime(new Location(3,5),new Location(2,4),-1); }
        catch( IllegalArgumentException xcp )
          { fThrown = true; }
        if( !fThrown )
          fail("The TravelTime.GetTravelTime() method is not validating parameters thoroughfully.");

	// Codes 0 through 5 inclusive, six in all, are treated as valid transport codes here and in
	// testGetChangeTime.
	for( int meanOftransportation = 0; meanOftransportation <= 5; meanOftransportation++ )
          {
	    // A nonzero distance must give a strictly positive time, while identical locations on the
	    // next check must give exactly zero.
	    if( TravelTime.GetTravelTime(new Location(0,0),new Location(10,10),meanOftransportation) <= 0 )
	      fail("TravelTime.GetTravelTime() returns invalid travel times for the mean of transportation code "+meanOftransportation+".");
	    if( TravelTime.GetTravelTime(new Location(0,0),new Location(0,0),meanOftransportation) != 0 )
	      fail("TravelTime.GetTravelTime() returns invalid travel times for the mean of transportation code "+meanOftransportation+".");
          }
      }
    
    /**
     * Tests the GetChangeTime() method of the TravelTime class.
     *
     */
    public void testGetChangeTime()
      {
	/*
	 * The method just checks whether the change times are greater or equal to zero.
	 */
	for( int meanOftransportation = 0; meanOftransportation <= 5; meanOftransportation++ )
          {
	    // Only the lower bound is checked, so a change time of zero passes.
	    int changeTime = TravelTime.GetChangeTime(meanOftransportation);
	    if( changeTime < 0 )
	      fail("Change time is negative for the "+MeanOfTransportation.GetMeanOfTransportationString(meanOftransportation));
            
          }
      }

    /**
     * Tests the GetShiftTime() method.
     *
     */
    public void testGetShiftTime()
      {
	boolean fThrown;
	
	// the GetShiftTime() method can work with time later than 00:00 only - a diff from that should not be allowed.
	fThrown = false;
        try
	  { 
	    // A negative minute count must be rejected with IllegalArgumentException.
	    TravelTime.GetShiftTime(-1);	
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.GetShiftTime() does not check its parameters properly.");
	
	// For 10 minutes the result must be six characters long, start with '+', and have ':' at index
	// 3, which leaves two characters for hours and two for minutes, for example a shape like
	// +00:10.
	String shiftTime = TravelTime.GetShiftTime(10);
	
	// substring(3,4) extracts just the single character at index 3 and compares it with a colon.
	if( (shiftTime.length() != 6) || (!shiftTime.startsWith("+")) || (shiftTime.substring(3,4).compareTo(":") != 0) )
	  fail("TravelTime.GetShiftTime() has returned an ill-formated time.");
      }
    
    /**
     * Tests the GetTime() method.
     *
     */
    public void testGetTime()
      {
	boolean fThrown;
	
	/*
	 * Check the parameters:
	 */
	// the GetTime() method can work with time later than 00:00 only - a diff from that should not be allowed.
	fThrown = false;
        try
	  {	
	    // GetTime shares the GetShiftTime rule that negative minute counts are rejected.
	    TravelTime.GetTime(-1);   
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.GetTime() does not check its parameters properly.");

	String time = TravelTime.GetTime(10);
	
	// Without the sign the result is five characters with the colon at index 2, so the same 10
	// minutes would take a shape like 00:10.
	if( (time.length() != 5) || (time.substring(2,3).compareTo(":") != 0) )
	  fail("TravelTime.GetTime() has returned an ill-formated time.");
      }
    
    /**
     * Tests the ParseDuration() method.
     *
     */
    public void testParseDuration()
      {
	boolean fThrown;
	
	fThrown = false;
	// ParseDuration throws the checked ParseException, so it must be caught for this to compile;
	// catching it leaves the flag clear, so only a NullPointerException satisfies this check.
	try
	  { TravelTime.ParseDuration(null); }
        catch(NullPointerException xcp)
          { fThrown = true; }
	catch(ParseException xcp)
	  { /* no operation, since failing is admissible here */ }
        if( !fThrown )
	  fail("TravelTime.ParseDuration() does not check its parameters properly.");
	
	/*
	 * Only one colon is allowed:
	 */
	fThrown = false;
	// A second colon must make parsing fail with ParseException.
	try
	  { TravelTime.ParseDuration("1:2:2"); }
        catch(ParseException xcp)
	  { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.ParseDuration() does not check its parameters properly.");

	/*
	 * Hours can not be negative:
	 */
	fThrown = false;
	try
	  { TravelTime.ParseDuration("-1:22"); }
        catch(ParseException xcp)
	  { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.ParseDuration() does not check its parameters properly.");
	
	/*
	 * Minutes can not be negative:
	 */
	fThrown = false;
	// A leading plus is accepted before the hours, but a sign on the minutes part is not.
	try
	  { TravelTime.ParseDuration("+2:-2"); }
        catch(ParseException xcp)
	  { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.ParseDuration() does not check its parameters properly.");
	
	// both hours and minutes can not be negative:
	fThrown = false;
	try
	  { TravelTime.ParseDuration("-22:-22"); }
        catch(ParseException xcp)
	  { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.ParseDuration() does not check its parameters properly.");
	
	// the string should be numeric:
	fThrown = false;
	// Non-numeric hour and minute parts must be rejected even with a valid leading plus.
	try
	  { TravelTime.ParseDuration("+x:y"); }
        catch(ParseException xcp)
	  { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.ParseDuration() does not check its parameters properly.");
	
	try
	  {
	    // Worked value: "+1:20" is 1 hour times 60 plus 20, which gives 80 minutes. The
	    // surrounding Throwable catch turns any exception from this well-formed input into a
	    // failure.
	    int result = TravelTime.ParseDuration("+1:20");
	    if( result != 80 )
	    fail("TravelTime.ParseDuration() has returned an incorrect value.");
	  }
        catch(Throwable xcp)
	  { fail("TravelTime.ParseDuration() has thrown an exception while parsing the well-formatted string."); }
	
      }

    /**
     * Tests the ParseTime() method.
     *
     */
    public void testParseTime()
      {
	boolean fThrown;
	
	fThrown = false;
	// As in testParseDuration, only NullPointerException counts; ParseException is caught just
	// because the method declares it.
	try
	  { TravelTime.ParseTime(null); }
        catch(NullPointerException xcp)
          { fThrown = true; }
	catch(ParseException xcp)
	  { }
        if( !fThrown )
	  fail("TravelTime.ParseTime() does not check its parameters properly.");
	
	// the string should be numeric:
	fThrown = false;
	try
	  { TravelTime.ParseTime("x:y"); }
        catch(ParseException xcp)
	  { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.ParseTime() does not check its parameters properly.");

	/*
	 * Only one colon is allowed:
	 */
	fThrown = false;
	try
	  { TravelTime.ParseTime("1:2:2"); }
        catch(ParseException xcp)
	  { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.ParseTime() does not check its parameters properly.");

	/*
	 * Hours can not be negative:
	 */
	fThrown = false;
	try
	  { TravelTime.ParseTime("-1:2"); }
        catch(ParseException xcp)
	  { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.ParseTime() does not check its parameters properly.");
	
	// minutes can not be negative:
	fThrown = false;
	try
	  { TravelTime.ParseTime("1:-2"); }
        catch(ParseException xcp)
	  { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.ParseTime() does not check its parameters properly.");
	
	// both hours and minutes can not be negative:
	fThrown = false;
	try
	  { TravelTime.ParseTime("-1:-22"); }
        catch(ParseException xcp)
	  { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.ParseTime() does not check its parameters properly.");
	
	// the string can not start with the plus sign:
	fThrown = false;
	// Unlike ParseDuration, ParseTime must reject a leading plus, so a string produced by
	// GetShiftTime is not valid input here.
	try
	  { TravelTime.ParseTime("+1:22"); }
        catch(ParseException xcp)
	  { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.ParseTime() does not check its parameters properly.");
	
	try
	  {
	    // Worked value: "1:20" gives 1 times 60 plus 20, which is 80 minutes, the same result as
	    // the duration "+1:20".
	    int result = TravelTime.ParseTime("1:20");
	    if( result != 80 )
	    fail("TravelTime.ParseTime() has returned an incorrect value.");
	  }
        catch(Throwable xcp)
	  { fail("TravelTime.ParseTime() has thrown an exception while parsing the well-formatted string."); }
      }
    
    /**
     * Tests the GetTimesPerDay() method.
     *
     */
    public void testGetTimesPerDay()
      {
	boolean fThrown;
	
	/*
	 * Check the parameters:
	 */
	fThrown = false;
	try
	  {	
	    // Each of the first four checks makes exactly one argument negative or zero while the
	    // others stay valid, so each rejection can be traced to one argument. The second argument
	    // must be strictly positive, since 0 is rejected on the next check.
	    TravelTime.GetTimesPerDay(-1,1,1,2);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.GetTimesPerDay() does not check its parameters properly.");

	fThrown = false;
	try
	  {	
	    TravelTime.GetTimesPerDay(1,0,1,2);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.GetTimesPerDay() does not check its parameters properly.");

	fThrown = false;
	try
	  {	
	    TravelTime.GetTimesPerDay(1,1,-1,2);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.GetTimesPerDay() does not check its parameters properly.");

	fThrown = false;
	try
	  {	
	    TravelTime.GetTimesPerDay(1,1,1,-2);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.GetTimesPerDay() does not check its parameters properly.");

	fThrown = false;
	try
	  {	
	    // These four checks each give one argument a very large value and require that it be
	    // rejected on its own.
	    TravelTime.GetTimesPerDay(14444,1,1,2);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.GetTimesPerDay() does not check its parameters properly.");

	fThrown = false;
	try
	  {	
	    TravelTime.GetTimesPerDay(1,16666,1,2);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.GetTimesPerDay() does not check its parameters properly.");

	fThrown = false;
	try
	  {	
	    TravelTime.GetTimesPerDay(1,1,18888,2);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.GetTimesPerDay() does not check its parameters properly.");

	fThrown = false;
	try
	  {	
	    TravelTime.GetTimesPerDay(1,1,1,27777);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.GetTimesPerDay() does not check its parameters properly.");

	fThrown = false;
	try
	  {	
	    // All four values are individually in range here, so the rejection must come from the
	    // third argument (7) being greater than the fourth (2).
	    TravelTime.GetTimesPerDay(1,1,7,2);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("TravelTime.GetTimesPerDay() does not check its parameters properly.");

	/*
	 * Let us test some real-world cases:
	 */
	ArrayList result = TravelTime.GetTimesPerDay(360,6,350,370);
	
	// The size is checked first, so the get calls below cannot go out of range on a short list.
	if( result.size() != 3 )
	  fail("TravelTime.GetTimesPerDay() does not work well.");
	if( ((Integer)result.get(0)).intValue() != 354 )
	  fail("TravelTime.GetTimesPerDay() does not work well.");
	if( ((Integer)result.get(1)).intValue() != 360 )
	  fail("TravelTime.GetTimesPerDay() does not work well.");
	if( ((Integer)result.get(2)).intValue() != 366 )
	  fail("TravelTime.GetTimesPerDay() does not work well.");
      }
    
    /**
     * Tests the GetTimeSinceSunday() method.
     *
     */
    public void testGetTimeSinceSunday()
      {
	boolean fThrown;
	
	/*
	 * Check the parameters:
	 * (Note: days of week are bit flags, 64 is Sunday)
	 */
	fThrown = false;
	try
	  {	
	    // The day-time argument must lie in 0..1439: -1 is rejected here and 1440 on the next
	    // check.
	    TravelTime.GetTimeSinceSunday((char)1,-1);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("The TravelTime.GetTimeSinceSunday() has not spotted the negative day time.");

	fThrown = false;
	try
	  {	
	    TravelTime.GetTimeSinceSunday((char)1,1440);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("The TravelTime.GetTimeSinceSunday() has not spotted the too big day time.");

	fThrown = false;
	try
	  {
	    // Several bits are set in 123, and the call must be rejected, so exactly one day flag is
	    // expected.
	    TravelTime.GetTimeSinceSunday((char)123,1);
	  }
        catch(IllegalArgumentException xcp)
          { fThrown = true; }
        if( !fThrown )
	  fail("The TravelTime.GetTimeSinceSunday() has not spotted the invalid day of week.");

	fThrown = false;
	try
	  {
	    // Sunday (64) is day zero, so only the 12 minutes of day time remain.
	    int result = TravelTime.GetTimeSinceSunday((char)64,12);
	    if( result != 12 ) fail("The TravelTime.GetTimeSinceSunday() is not working properly.");
	  }
        catch(Throwable xcp)
          { fail("The TravelTime.GetTimeSinceSunday() has thrown an exception for valid parameters."); }

	try
	  {
	    int result = TravelTime.GetTimeSinceSunday((char)1,12);
	    // Worked value: flag 1 is one day after Sunday, which gives 1440 plus 12, or 1452 minutes.
	    // Each following flag doubles while the day count rises by one, up to flag 32 for six
	    // days.
	    if( result != 1*(24*60) + 12 ) fail("The TravelTime.GetTimeSinceSunday() is not working properly.");
	  }
        catch(Throwable xcp)
          { fail("The TravelTime.GetTimeSinceSunday() has thrown an exception for valid parameters."); }
	
	try
	  {
	    int result = TravelTime.GetTimeSinceSunday((char)2,12);
	    if( result != 2*(24*60) + 12 ) fail("The TravelTime.GetTimeSinceSunday() is not working properly.");
	  }
        catch(Throwable xcp)
          { fail("The TravelTime.GetTimeSinceSunday() has thrown an exception for valid parameters."); }
	
	try
	  {
	    int result = TravelTime.GetTimeSinceSunday((char)4,12);
	    if( result != 3*(24*60) + 12 ) fail("The TravelTime.GetTimeSinceSunday() is not working properly.");
	  }
        catch(Throwable xcp)
          { fail("The TravelTime.GetTimeSinceSunday() has thrown an exception for valid parameters."); }
	
	try
	  {
	    int result = TravelTime.GetTimeSinceSunday((char)8,12);
	    if( result != 4*(24*60) + 12 ) fail("The TravelTime.GetTimeSinceSunday() is not working properly.");
	  }
        catch(Throwable xcp)
          { fail("The TravelTime.GetTimeSinceSunday() has thrown an exception for valid parameters."); }
	
	try
	  {
	    int result = TravelTime.GetTimeSinceSunday((char)16,12);
	    if( result != 5*(24*60) + 12 ) fail("The TravelTime.GetTimeSinceSunday() is not working properly.");
	  }
        catch(Throwable xcp)
          { fail("The TravelTime.GetTimeSinceSunday() has thrown an exception for valid parameters."); }
	
	try
	  {
	    int result = TravelTime.GetTimeSinceSunday((char)32,12);
	    if( result != 6*(24*60) + 12 ) fail("The TravelTime.GetTimeSinceSunday() is not working properly.");
	  }
        catch(Throwable xcp)
          { fail("The TravelTime.GetTimeSinceSunday() has thrown an exception for valid parameters."); }
      }

    /**
     * Tests the ShiftDate() method.
     *
     */
    public void testShiftDate()
      {
	boolean fThrown = false;
        try
	  { TravelTime.ShiftDate(null,10000); }	
        catch(NullPointerException xcp)
          { fThrown = true; }	
	if( !fThrown )
          fail("TravelTime.ShiftDate() has not spotted the null date.");
	
	Date date = new Date(0);
	// ShiftDate is expected to modify the given Date in place, because the same object is compared
	// afterwards; one minute adds 60000 milliseconds.
	TravelTime.ShiftDate(date,1);
	if( !date.equals(new Date(60000)) )
          fail("TravelTime.ShiftDate() is not working properly.");
	
	date = new Date(0);
	TravelTime.ShiftDate(date,100);
	if( !date.equals(new Date(60*100*1000)) )
          fail("TravelTime.ShiftDate() is not working properly.");
	
	date = new Date(0);
	TravelTime.ShiftDate(date,10000);
	// 10000 minutes is 600,000,000 milliseconds, which still fits in an int, so this expected
	// value does not overflow.
	if( !date.equals(new Date(10000*60*1000)) )
          fail("TravelTime.ShiftDate() is not working properly.");
	
	date = new Date(0);
	TravelTime.ShiftDate(date,0);
	if( !date.equals(new Date(0)) )
          fail("TravelTime.ShiftDate() is not working properly.");
	
	date = new Date(120000);
	// Negative shifts are allowed: 120000 milliseconds minus 2 minutes gives 0.
	TravelTime.ShiftDate(date,-2);
	if( !date.equals(new Date(0)) )
          fail("TravelTime.ShiftDate() is not working properly.");
      }

    /**
     * Tests the GetDatesDifference() method.
     *
     */
    public void testGetDatesDifference()
      {
	Date date1 = new Date(6000000);
	Date date2 = new Date(12000000);
	
	boolean fThrown = false;
        try
	  { TravelTime.GetDatesDifference(null,date2); }	
        catch(NullPointerException xcp)
          { fThrown = true; }	
	if( !fThrown )
          fail("TravelTime.GetDatesDifference() is not checking its parameters properly.");
	
	fThrown = false;
	try
	  { TravelTime.GetDatesDifference(date1,null); }	
        catch(NullPointerException xcp)
          { fThrown = true; }	
	if( !fThrown )
          fail("TravelTime.GetDatesDifference() is not checking its parameters properly.");
	
	fThrown = false;
	// The dates must be passed in order; a later first argument must throw
	// IllegalArgumentException.
	try
	  { TravelTime.GetDatesDifference(date2,date1); }	
        catch(IllegalArgumentException xcp)
          { fThrown = true; }	
	if( !fThrown )
          fail("TravelTime.GetDatesDifference() is not checking its parameters properly.");
	
	// Worked value: 12,000,000 minus 6,000,000 gives 6,000,000 milliseconds, which is 100 minutes.
	int difference = TravelTime.GetDatesDifference(date1,date2);
	if( difference != 100 )
          fail("TravelTime.GetDatesDifference() is not working properly.");

	Date date3 = new Date(12030000);
	// The gap is 6,030,000 milliseconds, or 100.5 minutes, and the expected result is 101, so the
	// half minute must not be truncated away.
	difference = TravelTime.GetDatesDifference(date1,date3);
	if( difference != 101 )
          fail("TravelTime.GetDatesDifference() is not working properly.");

      }

  }
