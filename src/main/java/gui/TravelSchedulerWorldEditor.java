package gui;

import crn.OtherSettingsFileHandler;

import gui.dialogs.MainDialog;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

import scheduler.TestOptions;

/**
 * World editor for world module of the travel scheduler.
 */
public final class TravelSchedulerWorldEditor
{
    /**
     * Main method of the application. Executed when the program is started.
     * @param args unused, present for making the method signature correct
     */
    public static void main(String[] args)
    {        
        try
        {
            //load "other settings" data
            OtherSettingsFileHandler.LoadFromFile(
                "./Data/OtherSettings.xml");
            
            //reset test options
            TestOptions.Reset();
            
            //create main dialog and show it
            MainDialog mainDialog = new MainDialog(
                "Travel Scheduler World Editor");
            // Settings are written only after this call returns. If anything before it throws,
            // nothing is stored.
            mainDialog.setVisible(true);
            
            //save "other settings" data
            OtherSettingsFileHandler.StoreToFile(
                "./Data/OtherSettings.xml");
        }
        catch (Exception xcp)
        {
            // Only Exceptions reach this handler; Errors propagate. After the message,
            // System.exit(0) still runs, so the exit code is 0 even on failure.
            JOptionPane.showMessageDialog(
                null,
                "There was an exception: " + xcp.getMessage(), 
                "Error", 
                JOptionPane.ERROR_MESSAGE);            
        }
        
        //the program has finished
        System.exit(0);
    }
    
    /**
     * Shows an error message with a list of error strings.
     * @param message the message to show
     * @param errorsList list of error strings to add below the message
     */
    public static void ShowErrorsList(String message, ArrayList errorsList)
    {
        if (message == null)
            throw new NullPointerException(
                "Message must not be null in " +
                "TravelSchedulerWorldEditor.ShowErrorsList().");
        if (errorsList == null)
            throw new NullPointerException(
                "Errors list must not be null in " + 
                "TravelSchedulerWorldEditor.ShowErrorsList().");
        
        // For the message "Bad" and the list ["a", "b"], the text becomes "Bad\n- a\n- b\n". A
        // non-String element throws ClassCastException, and a null element appears as "null".
        String errorMessage = message + "\n";
        for (Iterator iterator = errorsList.iterator(); iterator.hasNext(); )
            errorMessage += "- " + (String)iterator.next() + "\n";
        JOptionPane.showMessageDialog(
            null,
            errorMessage, 
            "Error", 
            JOptionPane.ERROR_MESSAGE);                   
    }
}
