package gui.dialogs;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * This dialog helps the user to choose a mean of transportation
 */
public final class MeanOfTransportationChooser extends JDialog implements ActionListener
{

  /**
   * A constructor.
   * @param title A title for the dialog
   * @param message A message to show
   */
  public MeanOfTransportationChooser(String title, String message)
  {
    super();

    if(title == null)
      throw new NullPointerException("Title must not be null in MeanOfTransportationChooser.MeanOfTransportationChooser().");
    if(message == null)
      throw new NullPointerException("Message must not be null in MeanOfTransportationChooser.MeanOfTransportationChooser().");

    setModal(true);

    setTitle(title);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    setSize(405, 300);
    setResizable(false);
    
    //Create a panel to hold the other elements.
     panel = getContentPane();
     // With a null layout, controls use absolute bounds inside the fixed, non-resizable dialog.
     panel.setLayout(null);
     
     setContentPane(panel);
     
     //Add the message
     JLabel label = new JLabel(message, JLabel.CENTER);
     add(label);
     label.setBounds(10, 25, 380, 25);
     label.setBackground(Color.YELLOW);
     label.setOpaque(true);
     
     //Add the radio button group for the statistical mean of transportation
     airplaneOption = new JRadioButton("Airplane", true);
     // Airplane starts selected to match the default chosenMeanOfTransportation of 0, so pressing
     // OK without a click returns 0.
     airplaneOption.setBounds(120, 80, 160, 25);
     airplaneOption.addActionListener(this);
     add(airplaneOption);
     trainOption = new JRadioButton("Train", false);
     trainOption.setBounds(120, 115, 160, 25);
     trainOption.addActionListener(this);
     add(trainOption);
     busOption = new JRadioButton("Bus", false);
     busOption.setBounds(120, 150, 160, 25);
     busOption.addActionListener(this);
     add(busOption);
     shipOption = new JRadioButton("Ship", false);
     shipOption.setBounds(120, 185, 160, 25);
     shipOption.addActionListener(this);
     add(shipOption);
     
     // The group only keeps the options exclusive. The chosen value comes from the action events
     // handled below, not from the group.
     ButtonGroup buttonGroup = new ButtonGroup();
     buttonGroup.add(airplaneOption);
     buttonGroup.add(trainOption);
     buttonGroup.add(busOption);
     buttonGroup.add(shipOption);
     
     //Add the OK and Cancel buttons
     okButton = new JButton("OK");
     okButton.setBounds(110, 230, 80, 25);
     okButton.setBackground(Color.ORANGE);
     okButton.addActionListener(this);
     add(okButton);
     cancelButton = new JButton("Cancel");
     cancelButton.setBounds(210, 230, 80, 25);
     cancelButton.setBackground(Color.ORANGE);
     cancelButton.addActionListener(this);
     add(cancelButton);
     
    return;
  }

  /**
   * OK button
   */
  JButton okButton = null;

  /**
   * Cancel button
   */
  JButton cancelButton = null;

  /**
   * A constant for the OK button
   */
  public static final int OK = 1;

  /**
   * A constant for the CANCEL button 
   */
  public static final int CANCEL = 2;

  /**
   * Used to return how the dialog awas run
   */
  private int dialogResult = CANCEL;

  /**
   * Returns an integer defining how the dialog has run
   */
  public int GetDialogResult()
  {
    // This stays CANCEL unless OK was pressed, including when the window is closed from its frame.
    return dialogResult;
  }

  /**
   * The radio buttons for the statistical mean of transportation
   */
  JRadioButton airplaneOption = null;
  JRadioButton trainOption = null;
  JRadioButton busOption = null;
  JRadioButton shipOption = null;


  /**
   * Handles the user interface
   */
  private Container panel = null;

  /**
   * Implementation of the ActionListener interface
   */
  public void actionPerformed(ActionEvent e)
  {
    // The checks do not return after OK or Cancel. The later tests cannot match the same source,
    // so only one branch acts.
    if(e.getSource() == okButton)
    {
      setVisible(false);
      dialogResult = OK;
    }
    if(e.getSource() == cancelButton)
    {
      setVisible(false);
      dialogResult = CANCEL;
    }
    
    //Mean of transportation codes: 0 airplane, 1 train, 2 bus, 3 ship
    if(e.getSource() == airplaneOption)
      chosenMeanOfTransportation = 0;
    // The choice changes on every option click, whichever button later closes the dialog. After
    // Cancel it still holds the last clicked option.
    if(e.getSource() == trainOption)
      chosenMeanOfTransportation = 1;
    if(e.getSource() == busOption)
      chosenMeanOfTransportation = 2;
    if(e.getSource() == shipOption)
      chosenMeanOfTransportation = 3;
    
    return;
  }
  
  /**
   * The mean of transportation chosen by the user
   */
  private int chosenMeanOfTransportation = 0;
  
  /**
   * Returns the chosen mean of transportation
   */
  public int GetChosenMeanOfTransportation()
  {
    return chosenMeanOfTransportation;
  }

}
