/*
 * Shows a modal window wrapping an image control that holds the given classifier and a source
 * image the user cannot change. The window is sized to the control's preferred size plus 10 pixels
 * each way.
 */
package QuasaLix;

import ZensaLor.DecisionListClassifier;
import ZensaLor.NImageComponentControl;
import ZensaLor.NRGBImage;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;

public class CalibrateDialog extends JDialog
{
    NImageComponentControl panel;
    
    public CalibrateDialog(DecisionListClassifier classifier, NRGBImage sourceImage)
    {
        super((Frame)null, "Classification Calibration", true);
        
        setLayout(null);
        
        panel = new NImageComponentControl();
        panel.setAllowChangesToSource(false);
        add(panel);
        panel.setClassifier(classifier);
        panel.setSourceImage(sourceImage, false, "");
        Dimension d = panel.getPreferredSize();
        panel.setBounds(0, 0, d.width, d.height);
        
        d.height += 10;
        d.width += 10;
        
        setPreferredSize(d);
        
        pack();
        // setVisible(true) on a modal dialog blocks, so the constructor returns only after the
        // window is hidden.
        setVisible(true);
    }

}
