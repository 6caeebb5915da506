/*
 * Modal dialog for choosing whether to fix the network lines, and at which count n. The
 * constructor starts the checkbox and field from the caller's values. OK copies the checkbox into
 * fix, parses the field into n, then sets result to DIALOG_OK and hides. If the field is not an
 * integer, fix has already been updated but result stays DIALOG_CANCEL.
 */
package QuasaLix;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FixLinesDialog extends JDialog implements ActionListener {
  private JTextField nField;
  private JCheckBox fixBox;

  private JButton okButton;
  private JButton cancelButton;

  public static final int DIALOG_OK = 1;
  public static final int DIALOG_CANCEL = 0;
  /**
   * Remains DIALOG_CANCEL unless OK succeeds, so the caller should check it before using n or fix.
   */
  public int result = DIALOG_CANCEL;
  public int n;
  public boolean fix;

  public FixLinesDialog(JFrame parent, int lines, boolean fixed) {
    super(parent, "Fix network lines at: ", true);
    n = lines;
    fix = fixed;

    JPanel messagePane = new JPanel();
    messagePane.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;

    fixBox = new JCheckBox("Fix lines at:");
    c.gridx = 0;
    c.gridy = 0;
    fixBox.setSelected( fixed );
    messagePane.add(fixBox,c);

    nField = new JTextField("" + n, 5);
    c.gridx = 1;
    c.gridy = 0;
    messagePane.add(nField, c);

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

  public Dimension getPreferredSize() {
    return new Dimension(375,150);
  }

  /** Invoked when an action occurs. */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      try {
        // This runs before the parse, so a failed parse still leaves fix changed.
        fix = fixBox.isSelected();
        n = Integer.parseInt(nField.getText());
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
