package gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The filter of the world files' choosers: folders and .WorldXML files.
 */
public final class WorldEditorFileFilter extends FileFilter
{
    public boolean accept(File file)
    {
        // Folders pass for browsing, and only the exact-case ".WorldXML" ending is accepted.
        return file.isDirectory() || file.getName().endsWith(".WorldXML");
    }

    public String getDescription()
    {
        return "Travel Scheduler worlds (*.WorldXML)";
    }
}
