/*
 * Builds a modal dialog that explains a network's cost, with five tabs: a summary and one tab each
 * for time, swap, parallel and bridge costs. The constructor keeps the NetworkCost, then calls the
 * five make*Panel methods in tab order. Each method reads the penalties from cost.costConfig and
 * the computed values from cost, and builds a fixed text. Every panel uses a null layout: a title
 * label at the top and a word-wrapped text area under it, sized from TAB_SIZE.
 */
package QuasaLix;

import GalteTro.NetworkCost;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/** A dialog that explains the cost of the network, one tab per cost type */
public class CostInfoDialog extends JDialog {

    /**
     * Width and height of each tab's content; the summary panel's preferred size and every text
     * area's bounds are derived from it.
     */
    private static final Dimension TAB_SIZE = new Dimension(500,250);

    /**
     * Source of every figure shown; the panel builders read it, so it must be set before any of
     * them runs.
     */
    private NetworkCost cost;

    public CostInfoDialog(JFrame parent, NetworkCost cost) {
      // Passing true makes the dialog modal, so it blocks input to the parent frame while it is
      // shown.
      super(parent, "About your network cost", true);

      // A one-by-one grid lets the single tabbed pane fill the whole dialog.
      setLayout(new GridLayout(1,1));

      // This assignment has to come before the make*Panel calls, which read cost directly.
      this.cost = cost;

      JTabbedPane tabbedPane = new JTabbedPane();

      JComponent panel1 = makeSummaryPanel();
      // The null-layout panels get no size from a layout manager, so this explicit preferred size
      // gives pack() something to size the tabbed pane from.
      panel1.setPreferredSize( TAB_SIZE );
      tabbedPane.addTab("Total Cost", null, panel1, "Cost summary.");

      JComponent panel2 = makeTimePanel();
      tabbedPane.addTab("Time Cost", null, panel2, "About time costs.");

      JComponent panel3 = makeOperationPanel();
      tabbedPane.addTab("Swap Cost", null, panel3, "About swap costs.");

      JComponent panel4 = makeParallelPanel();
      tabbedPane.addTab("Parallel Cost", null, panel4, "About extra swap costs.");

      JComponent panel5 = makeBridgesPanel();
      tabbedPane.addTab("Bridge Cost", null, panel5, "About extra bridge costs.");

      add( tabbedPane );

      // pack() runs after all tabs are added, so the dialog is sized to fit the finished tabbed
      // pane.
      pack();
      // Closing the window disposes the dialog, so each use needs a new instance built from the
      // current cost.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    }

    /** Show info about overall cost in a textfield */
    protected JComponent makeSummaryPanel() {
      // The false argument turns off double buffering for this panel.
      JPanel panel = new JPanel(false);

      JLabel title = new JLabel("Cost summary:");
      // The string is built once, at construction, so later changes to cost are not shown in this
      // tab.
      JTextArea textArea = new JTextArea(
        "Your overall network cost is calculated as the sum of the following four costs." +
        " You can see more information about each cost type in the other tabs of this dialog, and you can edit how much each type of operation costs in the \"Cost\" menu of the main program.\n\n" +
        "Your time cost: " + cost.timeCost + " (Each time unit costs " + cost.costConfig.timePenalty + ").\n" +
        "Your swap cost: " + cost.operationCost + " (Each swap costs " + cost.costConfig.operationPenalty + ").\n" +
        "Your parallel cost: " + cost.parallelCost + " (Each parallel swap costs an extra " + cost.costConfig.parallelPenalty + ").\n" +
        "Your bridge cost: " + cost.skippedLineCost + " (Each bridge costs an extra " + cost.costConfig.lineCrossedPenalty + ").\n\n" +
        "Your total network cost is: " + cost.totalNetworkCost() + ".\n" +
        "A good cost to aim for in a network of this type is " + cost.totalStandardCost() + "."
        );
      // Wrapping at word boundaries keeps the long text inside the fixed 500-pixel width instead
      // of running past it.
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);

      /** Add and display */
      panel.setLayout(null);
      panel.add(title);
      Dimension d = title.getPreferredSize();
      title.setBounds(0, 0, d.width, d.height);
      panel.add(textArea);
      // The text area starts 2 pixels below the title and ends 2 pixels above the tab bottom. For
      // example, with a title 16 pixels high it sits at y=18 with height 250-4-16=230.
      textArea.setBounds(0, d.height + 2, TAB_SIZE.width, TAB_SIZE.height-4-d.height);

      return panel;
    }

    /** Show info about time cost in a text field */
    protected JComponent makeTimePanel() {
      JPanel panel = new JPanel(false);

      JLabel title = new JLabel("About time costs:");
      // Compares the time cost with cost.standardTime, where each horizontal step of the network
      // counts as one time unit.
      JTextArea textArea = new JTextArea(
        "Understandably, farmers are eager to have their cows sorted as quickly as possible. Therefore, networks that sort cows in the least amount of time will score better." +
        " Each new horizontal step along the network counts as a time unit. \n\n" +
        "You are being charged " + cost.costConfig.timePenalty + " for each unit of time, which means your network costs " + cost.timeCost + " (for time).\n\n" +
        "A good time cost to aim for in a network of this type is " + cost.standardTime + "."
        );
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);

      /** Add and display */
      panel.setLayout(null);
      panel.add(title);
      Dimension d = title.getPreferredSize();
      title.setBounds(0, 0, d.width, d.height);
      panel.add(textArea);
      textArea.setBounds(0, d.height + 2, TAB_SIZE.width, TAB_SIZE.height-4-d.height);

      return panel;
    }

    /** Show info about operation costs in a text field */
    protected JComponent makeOperationPanel() {
      JPanel panel = new JPanel(false);

      JLabel title = new JLabel("About swap costs:");
      // The text tells the user that each bridge counts as one swap, whatever its length.
      JTextArea textArea = new JTextArea(
        "Getting cows to switch trains is hard work! Therefore, networks that sort cows using the least amount of swaps will score better." +
        " Each bridge, no matter how long, counts as a swap. \n\n" +
        "You are being charged " + cost.costConfig.operationPenalty + " for each bridge, which means your network costs " + cost.operationCost + " (for swaps).\n\n" +
        "A good swap cost to aim for in a network of this type is " + cost.standardOperation + "."
        );
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);

      /** Add and display */
      panel.setLayout(null);
      panel.add(title);
      Dimension d = title.getPreferredSize();
      title.setBounds(0, 0, d.width, d.height);
      panel.add(textArea);
      textArea.setBounds(0, d.height + 2, TAB_SIZE.width, TAB_SIZE.height-4-d.height);

      return panel;
    }


    /** Show info about parallel costs in a text field */
    protected JComponent makeParallelPanel() {
      JPanel panel = new JPanel(false);

      JLabel title = new JLabel("About extra swap costs:");
      // Describes the extra parallel charge, which comes on top of the regular swap cost, against
      // cost.standardParallel.
      JTextArea textArea = new JTextArea(
        "If two or more swaps happen at the same time, it means that extra farmers have to supervise them. Therefore, networks that sort cows without swaps that happen at the same time will score better.\n\n" +
        "You are being charged an extra " + cost.costConfig.parallelPenalty + " (on top of the regular swap cost) for each parallel swap. " +
        "This means your network costs an extra " + cost.parallelCost + " (for parallel swaps).\n\n" +
        "A good parallel cost to aim for in a network of this type is " + cost.standardParallel + "."
        );
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);

      /** Add and display */
      panel.setLayout(null);
      panel.add(title);
      Dimension d = title.getPreferredSize();
      title.setBounds(0, 0, d.width, d.height);
      panel.add(textArea);
      textArea.setBounds(0, d.height + 2, TAB_SIZE.width, TAB_SIZE.height-4-d.height);

      return panel;
    }

    /** Show info about bridge costs in a text field */
    protected JComponent makeBridgesPanel() {
      JPanel panel = new JPanel(false);

      JLabel title = new JLabel("About extra bridge costs:");
      // Describes the extra charge for each rail line a bridge crosses, against
      // cost.standardSkipped.
      JTextArea textArea = new JTextArea(
        "Bridges are hard to make - especially when they have to go over some rail lines. Therefore, networks that sort cows without long bridges will score better.\n\n" +
        "You are being charged an extra " + cost.costConfig.lineCrossedPenalty + " (on top of the regular swap cost) for each time a bridge crosses a rail line. " +
        "This means your network costs an extra " + cost.skippedLineCost + " (for long bridges).\n\n" +
        "A good bridge cost to aim for in a network of this type is " + cost.standardSkipped + "."
        );
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);

      /** Add and display */
      panel.setLayout(null);
      panel.add(title);
      Dimension d = title.getPreferredSize();
      title.setBounds(0, 0, d.width, d.height);
      panel.add(textArea);
      textArea.setBounds(0, d.height + 2, TAB_SIZE.width, TAB_SIZE.height-4-d.height);

      return panel;
    }
}
