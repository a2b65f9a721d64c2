package crn;

import javax.swing.JComboBox;

/** The importance levels of the IE types, that the CRN settings dialog maps to weights. */
public class IEImportance
{
	/** Fill a combo box with the importance levels, the least important first.
	 * @param comboBox the combo box to fill. */
	public static void LoadImportanceLevels(JComboBox comboBox)
	{
		if(comboBox==null)
			throw new NullPointerException("Combo box must not be null in IEImportance.LoadImportanceLevels().");

		// Each level's index in the combo box equals its position in LEVELS, so reordering LEVELS
		// changes the meaning of every index.
		for(int i=0;i<LEVELS.length;i++)
			comboBox.addItem(LEVELS[i]);
	}

	/** The importance levels. */
	private static final String[] LEVELS={"None","Irrelevant","Unimportant","Neutral","Important","Crucial"};
}
