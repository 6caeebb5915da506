/*
 * Lets the user pick how a connection swaps values through three grouped radio buttons,
 * preselected from the type of the condition passed in. Each radio click at once replaces
 * swapCondition with a new instance. OK and Cancel only set the result and hide the modal dialog,
 * so callers check getResult before using getSwapCondition.
 */
package QuasaLix;

import GalteTro.SwapAlways;
import GalteTro.SwapCondition;
import GalteTro.SwapGreaterThan;
import GalteTro.SwapLessThan;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class ConnectionTypeDialog extends JDialog implements ActionListener
{
    
    private JRadioButton largerUpButton;
    private JRadioButton largerDownButton;
    private JRadioButton alwaysSwapButton;
    
    private JButton okButton;
    private JButton cancelButton;
    
    /**
     * Starts as the caller's condition; if it is none of the three types, no button is preselected
     * and it is returned unchanged until a button is clicked.
     */
    private SwapCondition swapCondition;
    
    
    public static final int DIALOG_CANCEL = 0;
    public static final int DIALOG_OK = 1;
    /**
     * Starts as DIALOG_CANCEL, so pressing Cancel and closing the window both report a cancel.
     */
    private int result;
    
    public ConnectionTypeDialog(JFrame parent, SwapCondition cnd)
    {
        super(parent, "Connection Type", true);
        
        swapCondition = cnd;
        result = DIALOG_CANCEL;
        
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        
        c.gridx = 0;
        c.gridy = 0;
        add(new JLabel("Set connection type."), c);
        
        largerUpButton = new JRadioButton("Larger cow goes up.");
        largerUpButton.addActionListener(this);
        if(cnd instanceof SwapLessThan)
            largerUpButton.setSelected(true);
        c.gridx = 1;
        c.gridy = 0;
        add(largerUpButton, c);
        
        largerDownButton = new JRadioButton("Larger cow goes down.");
        largerDownButton.addActionListener(this);
        if(cnd instanceof SwapGreaterThan)
            largerDownButton.setSelected(true);
        c.gridx = 1;
        c.gridy = 1;
        add(largerDownButton, c);
        
        alwaysSwapButton = new JRadioButton("Always swap cows.");
        alwaysSwapButton.addActionListener(this);
        if(cnd instanceof SwapAlways)
            alwaysSwapButton.setSelected(true);
        c.gridx = 1;
        c.gridy = 2;
        add(alwaysSwapButton, c);
        
        // The group keeps at most one of the three buttons selected.
        ButtonGroup group = new ButtonGroup();
        group.add(largerUpButton);
        group.add(largerDownButton);
        group.add(alwaysSwapButton);
        
        okButton = new JButton("OK");
        okButton.addActionListener(this);
        c.gridx = 0;
        c.gridy = 3;
        add(okButton, c);
        
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        c.gridx = 1;
        c.gridy = 3;
        add(cancelButton, c);
        
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        
        pack();
    }
    
    public SwapCondition getSwapCondition()
    {
        return swapCondition;
    }
    
    public int getResult()
    {
        return result;
    }
    
    /**
     * Dispatches on the event source; clicking the already selected button still builds a fresh
     * condition object.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == okButton)
        {
            result = DIALOG_OK;
            // Hiding the modal dialog returns control to the code that showed it; the dialog is
            // not disposed here.
            setVisible(false);
        }
        else if(e.getSource() == cancelButton)
        { 
            // Cancel leaves result at DIALOG_CANCEL but keeps any condition already chosen by a
            // radio click.
            setVisible(false);
        }
        else if(e.getSource() == largerUpButton)
        {
            swapCondition = new SwapLessThan();
        }
        else if(e.getSource() == largerDownButton)
        {
            swapCondition = new SwapGreaterThan();
        }
        else if(e.getSource() == alwaysSwapButton)
        {
            swapCondition = new SwapAlways();
        }
    }
}
