package gui;

import gui.dialogs.MainDialog;

import java.util.ArrayList;

import scheduler.TestOptions;
import scheduler.TravelConstraints;
import scheduler.TravelDivisionsConnectionsFinder;
import scheduler.modules.ChangesJessJudger;
import scheduler.modules.ChangesJudgerStub;
import scheduler.modules.ConnectionsFinderTasksManager;
import scheduler.modulesinterfaces.ChangesJudger;

import world.WorldTravelInfoProvider;

/**
 * Second step of the scheduling algorithm solver (creating connections 
 * between all pairs of travel divisions).
 * This solver gets its data (list of solutions for the first step) 
 * passed on creation.
 * In this step some calculations are executed in a different 
 * thread (UI remains responsive and operational).
 */
final public class SecondStepSolverThread extends Thread
{
    /**
     * Creates a new SecondStepSolverThread instance.
     * @param mainDialog main dialog to use
     * @param firstStepSolutions list of solutions for the first step
     * @param travelConstraints travel constraints to use
     */
    public SecondStepSolverThread(
        MainDialog mainDialog, 
        ArrayList firstStepSolutions,
        TravelConstraints travelConstraints)
    {
        // Arguments are checked on the creating thread, so bad input fails at construction rather
        // than inside run().
        if (mainDialog == null)
            throw new NullPointerException
                ("Main dialog must not be null in " +
                 "SecondStepSolverThread.SecondStepSolverThread().");
        if (firstStepSolutions == null)
            throw new NullPointerException
                ("First step solutions must not be null in " +
                 "SecondStepSolverThread.SecondStepSolverThread().");
        if (travelConstraints == null)
            throw new NullPointerException
                ("Travel constraints must not be null in " +
                 "SecondStepSolverThread.SecondStepSolverThread().");
        
        this.mainDialog = mainDialog;
        // Only the reference is stored. Changes the caller makes to the list before run() finishes
        // are seen by the finder.
        this.firstStepSolutions = firstStepSolutions;
        this.travelConstraints = travelConstraints;
    }
    
    /**
     * Main dialog.
     */
    private MainDialog mainDialog = null;
    
    /**
     * List of first step solutions for which connections are to be found.
     */
    private ArrayList firstStepSolutions = null;
    
    /**
     * Travel constraints.
     */
    private TravelConstraints travelConstraints = null;

    /**
     * Executes the thread - runs the second step and reports its result or
     * error to the main dialog.
     */
    public void run()
    {
        // Every failure in the step, including Errors, is caught below and reported to the main
        // dialog.
        try
        {
            //set up the components for the algorithm
            WorldTravelInfoProvider worldTravelInfoProvider = 
                new WorldTravelInfoProvider();
        
            TravelDivisionsConnectionsFinder travelDivisionsConnectionsFinder =
                new TravelDivisionsConnectionsFinder();
        
            ChangesJudger changesJudger = null;
            //1 - stub engine, 2 - Jess engine
            switch (TestOptions.GetChangesDroppingEngine())
            {
                case 1:
                    changesJudger = new ChangesJudgerStub();
                    break;
                case 2:
                    changesJudger = new ChangesJessJudger();
                    break;
                
                // Any other engine number throws. The catch below reports it to the dialog.
                default:
                    throw new RuntimeException(
                        "Unexpected changes dropping engine.");
            }
            // This must come after the switch, because changesJudger stays null until an engine is
            // chosen.
            changesJudger.SetTravelConstraints(travelConstraints);
        
            ConnectionsFinderTasksManager 
                travelDivisionsConnectionsFinderTasksManager = 
                new ConnectionsFinderTasksManager();

            // All three collaborators are set before FindConnections is called.
            travelDivisionsConnectionsFinder.SetTravelInfoProvider(
                worldTravelInfoProvider);
            travelDivisionsConnectionsFinder.SetChangesJudger(changesJudger);
            travelDivisionsConnectionsFinder.SetTasksManager(
                travelDivisionsConnectionsFinderTasksManager);
        
            ArrayList solutions =
                travelDivisionsConnectionsFinder.FindConnections(
                    firstStepSolutions,
                    travelConstraints);
            // This runs on this worker thread, not on the thread that created it.
            mainDialog.OnSecondStepReady(solutions);
        }
        catch (OutOfMemoryError xcp)
        {
            // Handled before the general catch so the user sees a fixed message, since an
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
