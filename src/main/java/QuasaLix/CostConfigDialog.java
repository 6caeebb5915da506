/*
 * Edits the four CostConfig penalties in a modal form. It works on cost.clone() rather than on
 * cost, fills one text field per penalty, and on OK parses the fields back into that clone.
 * Callers check result, then read getConfig; Cancel or closing the window leaves result at
 * DIALOG_CANCEL.
 */
package QuasaLix;

import GalteTro.CostConfig;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CostConfigDialog extends JDialog implements ActionListener
{
    private JTextField lineCrossedField;
    private JTextField parallelConnectionField;
    private JTextField timeField;
    private JTextField operationField;

    private JButton okButton;
    private JButton cancelButton;
        
    private CostConfig config;
    
    public static final int DIALOG_OK = 1;
    public static final int DIALOG_CANCEL = 0;
    /**
     * Public, and only a fully successful parse on OK sets it to DIALOG_OK.
     */
    public int result;
    
    public CostConfigDialog(JFrame parent, CostConfig cost)
    {
        super(parent, "Cost Configuration", true);
        
        config = cost.clone();
        result = DIALOG_CANCEL;
        
        JPanel messagePane = new JPanel();
        messagePane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        
        c.gridx = 0;
        c.gridy = 0;
        messagePane.add(new JLabel("Cost per swap: "), c);
        c.gridx = 0;
        c.gridy = 1;
        messagePane.add(new JLabel("Cost per time unit: "), c);
        c.gridx = 0;
        c.gridy = 2;
        messagePane.add(new JLabel("Extra cost per parallel connection: "), c);
        c.gridx = 0;
        c.gridy = 3;
        messagePane.add(new JLabel("Extra cost per line crossed on long bridge: "), c);
        
        // The fields are created in a different order from their rows: by gridy, row 0 (swap)
        // holds operationPenalty, row 1 timePenalty, row 2 parallelPenalty and row 3
        // lineCrossedPenalty.
        lineCrossedField = new JTextField(new Integer(config.lineCrossedPenalty).toString(), 5);
        parallelConnectionField = 
            new JTextField(new Integer(config.parallelPenalty).toString(), 5);
        timeField = new JTextField(new Integer(config.timePenalty).toString(), 5);
        operationField = new JTextField(new Integer(config.operationPenalty).toString(), 5);
        
        c.gridx = 1;
        c.gridy = 0;
        messagePane.add(operationField, c);
        c.gridx = 1;
        c.gridy = 1;
        messagePane.add(timeField, c);
        c.gridx = 1;
        c.gridy = 2;
        messagePane.add(parallelConnectionField, c);
        c.gridx = 1;
        c.gridy = 3;
        messagePane.add(lineCrossedField, c);
        
        okButton = new JButton("OK");
        okButton.addActionListener(this);
        c.gridx = 1;
        c.gridy = 4;
        messagePane.add(okButton, c);
        
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        c.gridx = 2;
        c.gridy = 4;
        messagePane.add(cancelButton, c);
        
        getContentPane().add(messagePane);
        
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        
        pack();
        
    }
    
    public CostConfig getConfig()
    {
        return config;
    }
    
    /**
     * Fixed at 375 by 150, so pack uses this rather than the content's own size.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(375, 150);
    }
    
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == okButton)
        {
            // Fields are parsed in the order line crossed, parallel, time, operation, and each is
            // stored as soon as it parses. With "x" in the time field, the first two penalties are
            // already changed when the message shows, result stays DIALOG_CANCEL and the dialog
            // stays open.
            try
            {
                // Integer.parseInt accepts any int with an optional sign, including negatives, but
                // rejects blanks and surrounding spaces.
                config.lineCrossedPenalty = Integer.parseInt(lineCrossedField.getText());
                config.parallelPenalty = Integer.parseInt(parallelConnectionField.getText());
                config.timePenalty = Integer.parseInt(timeField.getText());
                config.operationPenalty = Integer.parseInt(operationField.getText());
                result = DIALOG_OK;
                setVisible(false);
            }
            catch(NumberFormatException nfe)
            {
               JOptionPane.showMessageDialog(this, "All inputs must be integers.");
            }
            
        }
        else if(e.getSource() == cancelButton)
        {
            // Hides without touching config, though an earlier failed OK may already have changed
            // part of it.
            setVisible(false);
        }
    }
}
