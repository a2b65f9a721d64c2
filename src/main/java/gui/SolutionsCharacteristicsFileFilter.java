package gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The filter of the solutions' characteristics chooser: folders and .csv files.
 */
public final class SolutionsCharacteristicsFileFilter extends FileFilter
{
    public boolean accept(File file)
    {
        // Folders pass so the chooser can browse. The extension match is case-sensitive.
        return file.isDirectory() || file.getName().endsWith(".csv");
    }

    public String getDescription()
    {
        return "Solutions characteristics (*.csv)";
    }
}
