package gui;

import gui.controls.LocationsChooser;
import gui.dialogs.MainDialog;

import java.util.ArrayList;

import scheduler.TestOptions;
import scheduler.TravelConstraints;
import scheduler.TravelPartsGenerator;
import scheduler.modules.FeedbackTravelPartsProviderStub;
import scheduler.modules.MeansOfTransportationChooserStub;
import scheduler.modules.MeansOfTransportationJessChooser;
import scheduler.modulesinterfaces.MeansOfTransportationProvider;

import world.WorldTravelInfoProvider;

/**
 * First step of the scheduling algorithm solver (generating travel divisions).
 * In this step some calculations are executed in a different 
 * thread (UI remains responsive and operational).
 */
final public class FirstStepSolverThread extends Thread
{
    /**
     * Creates a new FirstStepSolverThread instance.
     * @param mainDialog main dialog to use
     * @param travelConstraints travel constraints to use
     */
    public FirstStepSolverThread(
        MainDialog mainDialog, 
        TravelConstraints travelConstraints)
    {
        // Arguments are checked on the creating thread, so a null fails at construction instead of
        // inside run().
        if (mainDialog == null)
            throw new NullPointerException
                ("Main dialog must not be null in " +
                 "FirstStepSolverThread.FirstStepSolverThread().");
        if (travelConstraints == null)
            throw new NullPointerException
                ("Travel constraints must not be null in " +
                 "FirstStepSolverThread.FirstStepSolverThread().");
        
        this.mainDialog = mainDialog;
        this.travelConstraints = travelConstraints;
    }
    
    /**
     * Main dialog.
     */
    private MainDialog mainDialog = null;
    
    /**
     * Travel constraints.
     */
    private TravelConstraints travelConstraints = null;

    /**
     * Executes the thread - runs the first step and reports its result or
     * error to the main dialog.
     */
    public void run()
    {
        // The whole step runs inside this try, so every failure is reported to the main dialog
        // instead of ending the thread unnoticed.
        try
        {
            //set up the components for the algorithm
            WorldTravelInfoProvider worldTravelInfoProvider = 
                new WorldTravelInfoProvider();
        
            TravelPartsGenerator travelPartsGenerator = new TravelPartsGenerator();
        
            MeansOfTransportationProvider 
                meansOfTransportationProvider = null;
            //1 - stub engine, 2 - Jess engine
            switch (TestOptions.GetMeansOfTransportationChoosingEngine())
            {
                case 1:
                    meansOfTransportationProvider = 
                        new MeansOfTransportationChooserStub();
                    break;
                case 2:
                    meansOfTransportationProvider = 
                        new MeansOfTransportationJessChooser();
                    break;
                
                // Any other engine number throws. The catch below turns that into an error report
                // to the dialog.
                default:
                    throw new RuntimeException(
                        "Unexpected means of transportation choosing engine.");
            }
        
            FeedbackTravelPartsProviderStub feedbackTravelPartsProvider = 
                new FeedbackTravelPartsProviderStub();
            // The feedback provider gets the constraints before it is handed to the generator.
            feedbackTravelPartsProvider.SetTravelConstraints(travelConstraints);

            travelPartsGenerator.SetTravelInfoProvider(worldTravelInfoProvider);
            travelPartsGenerator.SetMeansOfTransportationProvider(
                meansOfTransportationProvider);
            travelPartsGenerator.SetFeedbackTravelPartsProvider(
                feedbackTravelPartsProvider);
        
            //get origin and destination locations
            LocationsChooser locationsChooser = 
                mainDialog.GetLocationsChooser();
                            
            // Counters are reset immediately before generation, so they reflect only this run.
            TestOptions.ResetCounters();
            ArrayList solutions =
                travelPartsGenerator.GenerateTravelParts(
                    locationsChooser.GetOrigin(),
                    locationsChooser.GetDestination(),
                    travelConstraints);
            // This is called on this worker thread, not on the thread that started it.
            mainDialog.OnFirstStepReady(solutions);
        }
        catch (OutOfMemoryError xcp)
        {
            // Handled before the general catch so the user gets a fixed message, since an
            // OutOfMemoryError may carry no message.
            mainDialog.OnSchedulingAlgorithmStepError("Out of memory");
        }
        catch (Throwable t)
        {
            // getMessage() may return null, so the dialog can receive a null error text.
            mainDialog.OnSchedulingAlgorithmStepError(t.getMessage());
        }
    }
}
