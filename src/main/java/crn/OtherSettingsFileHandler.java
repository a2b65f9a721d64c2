package crn;

import crn.comparators.ChangesCountsComparator;
import crn.comparators.DepartureHoursOfDayComparator;
import crn.comparators.LocationsComparator;
import crn.comparators.RanksComparator;
import crn.comparators.TotalDurationsComparator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Loads and stores the "other settings" of the CRN: the maxima of the comparators. */
public class OtherSettingsFileHandler extends DefaultHandler
{
	/** Load the other settings from a xml file.
	 * @param fileName the file name of the xml file. */
	public static void LoadFromFile(String fileName) throws Exception
	{
		if(fileName==null)
			throw new NullPointerException("File name must not be null in OtherSettingsFileHandler.LoadFromFile().");

		SAXParserFactory factory=SAXParserFactory.newInstance();
		// External entities are switched off, so parsing reads only the given file and fetches
		// nothing that the file names.
		factory.setFeature("http://xml.org/sax/features/external-general-entities",false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
		SAXParser saxParser=factory.newSAXParser();
		// The handler sets the comparators' static maxima as it meets each Setting tag. A failure
		// partway leaves the earlier settings already applied.
		saxParser.parse(new File(fileName),new OtherSettingsFileHandler());
	}

	/** Store the other settings in a xml file.
	 * @param fileName the file name of the xml file. */
	public static void StoreToFile(String fileName) throws IOException
	{
		if(fileName==null)
			throw new NullPointerException("File name must not be null in OtherSettingsFileHandler.StoreToFile().");

		// An existing file of that name is overwritten.
		FileWriter fileWriter=new FileWriter(fileName);
		try
		{
			fileWriter.write("<?xml version=\"1.0\"?>\r\n");
			fileWriter.write("<OtherSettings>\r\n");
			// These names must match the ones startElement() recognizes, or a stored file could
			// not be loaded back. The values are plain numbers, so they need no XML escaping.
			WriteSetting(fileWriter,"MAX_SIMILAR_CHANGES_COUNTS_DIFFERENCE",Integer.toString(ChangesCountsComparator.MAX_SIMILAR_CHANGES_COUNTS_DIFFERENCE));
			WriteSetting(fileWriter,"MAX_SIMILAR_HOURS_DIFFERENCE",Integer.toString(DepartureHoursOfDayComparator.MAX_SIMILAR_HOURS_DIFFERENCE));
			WriteSetting(fileWriter,"MAX_SIMILAR_LOCATIONS_DISTANCE",Double.toString(LocationsComparator.MAX_SIMILAR_LOCATIONS_DISTANCE));
			WriteSetting(fileWriter,"MAX_SIMILAR_RANKS_DIFFERENCE",Integer.toString(RanksComparator.MAX_SIMILAR_RANKS_DIFFERENCE));
			WriteSetting(fileWriter,"MAX_SIMILAR_DURATIONS_DIFFERENCE",Integer.toString(TotalDurationsComparator.MAX_SIMILAR_DURATIONS_DIFFERENCE));
			fileWriter.write("</OtherSettings>\r\n");
		}
		finally
		{
			// The writer is closed even when a write fails, but the file may then be left partly
			// written.
			fileWriter.close();
		}
	}

	/** Write one setting.
	 * @param fileWriter the writer of the file.
	 * @param name the name of the setting.
	 * @param value the value of the setting. */
	private static void WriteSetting(FileWriter fileWriter,String name,String value) throws IOException
	{
		fileWriter.write("   <Setting name=\""+name+"\" value=\""+value+"\"/>\r\n");
	}

	/** This method is called at the beginning of every XML record; it sets the setting that a Setting tag holds. */
	public void startElement(String uriNamespace,String simpleName,String qualifiedName,Attributes attributes) throws SAXException
	{
		// A parser without namespace awareness gives an empty simple name, so the qualified name
		// is used in that case.
		String name=simpleName.equals("")?qualifiedName:simpleName;
		// Other tags, such as the OtherSettings root, are passed over.
		if(!name.equals("Setting"))
			return;

		String settingName=attributes.getValue("name");
		String value=attributes.getValue("value");
		if(settingName==null||value==null)
			throw new SAXException("Setting tag must have a name and a value attribute.");

		// An unknown name stops the load instead of being ignored, so a misspelt setting is
		// noticed.
		try
		{
			if(settingName.equals("MAX_SIMILAR_CHANGES_COUNTS_DIFFERENCE"))
				ChangesCountsComparator.MAX_SIMILAR_CHANGES_COUNTS_DIFFERENCE=Integer.parseInt(value);
			else if(settingName.equals("MAX_SIMILAR_HOURS_DIFFERENCE"))
				DepartureHoursOfDayComparator.MAX_SIMILAR_HOURS_DIFFERENCE=Integer.parseInt(value);
			else if(settingName.equals("MAX_SIMILAR_LOCATIONS_DISTANCE"))
				LocationsComparator.MAX_SIMILAR_LOCATIONS_DISTANCE=Double.parseDouble(value);
			else if(settingName.equals("MAX_SIMILAR_RANKS_DIFFERENCE"))
				RanksComparator.MAX_SIMILAR_RANKS_DIFFERENCE=Integer.parseInt(value);
			else if(settingName.equals("MAX_SIMILAR_DURATIONS_DIFFERENCE"))
				TotalDurationsComparator.MAX_SIMILAR_DURATIONS_DIFFERENCE=Integer.parseInt(value);
			else
				throw new SAXException("Unknown setting "+settingName+".");
		}
		catch(NumberFormatException xcp)
		{
			// Number errors are rethrown as SAXException so that the parser reports them like
			// other format errors.
			throw new SAXException("The value of the setting "+settingName+" is not a valid number.");
		}
	}
}
