/*
 * Modal dialog that asks for an integer k, starting from the verifier's current k. After the
 * dialog hides, the caller reads result and k. Pressing OK parses the field, sets DIALOG_OK and
 * hides the dialog. If the text is not an integer, it shows a message and stays open. Cancel, or
 * closing the window, leaves result at DIALOG_CANCEL and k unchanged.
 */
package QuasaLix;

import PelleTec.OutputVerifier;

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

public class EvalParamDialog extends JDialog implements ActionListener {

  // Text fields:
  private JTextField kField;

  // Buttons
  private JButton okButton;
  private JButton cancelButton;

  public static final int DIALOG_OK = 1;
  public static final int DIALOG_CANCEL = 0;
  /**
   * Starts as DIALOG_CANCEL, so any exit other than a successful OK reads as cancelled.
   */
  public int result = DIALOG_CANCEL;
  public int k;

  /** Constructor, starting from the verifier's current k */
  public EvalParamDialog(JFrame parent, OutputVerifier outputVerifier) {
    super(parent, "Evaluation parameter K", true);

    // The verifier's k() value is unboxed into the int field here.
    k = outputVerifier.k();

    JPanel messagePane = new JPanel();
    messagePane.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;

    // Number of k label/textfield:
    c.gridx = 0;
    c.gridy = 0;
    messagePane.add(new JLabel("k: "), c);
    kField = new JTextField(outputVerifier.k().toString(), 5);
    c.gridx = 1;
    c.gridy = 0;
    messagePane.add(kField, c);

    // Button stuff:
    okButton = new JButton("OK");
    okButton.addActionListener(this);
    c.gridx = 1;
    c.gridy = 1;
    messagePane.add(okButton,c);

    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(this);
    c.gridx = 2;
    c.gridy = 1;
    messagePane.add(cancelButton, c);

    /** Display the dialog. */
    getContentPane().add(messagePane);

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    pack();
  }

  /**
   * pack() uses this fixed 375x150 size, whatever the components would prefer.
   */
  public Dimension getPreferredSize() {
    return new Dimension(375,150);
  }

  /** Invoked when an action occurs. */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      try {
        // If parsing fails, k keeps its previous value and result is not set.
        k = Integer.parseInt(kField.getText());
        result = DIALOG_OK;
        setVisible(false);
      }
      catch(java.lang.NumberFormatException nfe) {
        JOptionPane.showMessageDialog(this,"k must be an integer.");
      }
    } else if (e.getSource() == cancelButton) {
        setVisible(false);
    }
  }
}
