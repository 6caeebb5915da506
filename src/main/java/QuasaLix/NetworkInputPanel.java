package QuasaLix;

import GalteTro.NetworkValue;
import GalteTro.RailNetwork;
import GalteTro.SwapCondition;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * A component which holds a bunch of comboboxes, laid out
 * next to the rails of the current rail view panel
 * (or a preferred size if no panel is attached).
 * Each combo box represents the label of an input to the sorting
 * network.
 */
public class NetworkInputPanel extends JComponent
  implements RailViewListener, ActionListener {

  /** The panel to follow */
  RailViewPanel railView;

  /** The comboboxes */
  public JComboBox[] inputCombos;

  /** Listeners who are notified when inputs change */
  private ArrayList<NetworkInputListener> listeners;

  /** The values of the inputs on our combo boxes */
  NetworkValue values;

  /** Create the panel and listen to the rail view changes */
  public NetworkInputPanel(RailViewPanel view) {
    railView = view;
    // view must not be null: it is used here before any null check.
    railView.addRailViewListener( this );
    inputCombos = null;
    values = null;
    listeners = new ArrayList<NetworkInputListener>();
    setLayout(null);
    layoutComponent();
  }

  /** Retrieve the current network inputs */
  public NetworkValue getNetworkInputs() {
    return values;
  }

  /** Try to set the network inputs to the given values */
  public void setNetworkInputs(NetworkValue vals) {
    // Kept as given, not copied; combo edits later change the caller's object. The combos change
    // only if the line count matches.
    values = vals;
    resetCombosToInput();
  }

  /** Get the smallest size we fit into nicely */
  public Dimension getPreferredSize() {
    // Until the rail view has a network there are no combo boxes to size by.
    if( railView == null || inputCombos == null )
      return new Dimension(50,600);

    // Ten pixels of margin on each side of the combo boxes, which sit at x 10.
    return new Dimension(
      inputCombos[0].getWidth()+20,
      railView.getPreferredSize().height);
  }

  /** Layout the combo boxes on screen */
  private void layoutComponent() {

    if( railView == null )
      return;

    int[] yVals = railView.railsDrawnAt();
    if( yVals == null )
      return;

    // Every new network resets the inputs to identity, discarding earlier choices; with 3 lines
    // the values are 0, 1, 2.
    values = new NetworkValue( yVals.length);

    /** Set default inputs */
    for( int i=0 ; i<yVals.length ; i++) {
      values.setValue( i, i );
    }

    /** Rebuild the combo boxes when the number of lines changed */
    if( inputCombos == null || inputCombos.length != yVals.length) {
      if(inputCombos != null ) {
        for( int i=0 ; i<inputCombos.length ; i++)
          remove( inputCombos[i] );
      }

      inputCombos = new JComboBox[ yVals.length ];

      for( int i=0 ; i<yVals.length ; i++) {
        inputCombos[i] = new JComboBox();
        inputCombos[i].addActionListener( this );
        add(inputCombos[i]);
        // Item j is the text of j, so a box's selected index equals its value.
        for( int j=0 ; j<yVals.length ; j++)
          inputCombos[i].insertItemAt( "" + j, j );

        Dimension sz = inputCombos[i].getPreferredSize();

        // Centre each box vertically on its rail's y position.
        inputCombos[i].setBounds( 10, yVals[i]-sz.height/2,
                                  sz.width, sz.height);
        inputCombos[i].setVisible( true );
      }
    }

    /** Select the default inputs */
    resetCombosToInput();

    /** Send an update */
    fireInputsChangedEvent();

    validate();
  }

  /** Reselect items based on the values we have */
  private void resetCombosToInput() {
    if( inputCombos == null || values == null )
      return;

    // Values for a different line count are kept but not shown.
    if( inputCombos.length != values.getNumLines() )
      return;

    for( int i=0 ; i<inputCombos.length ; i++) {
      inputCombos[i].setSelectedIndex( values.getValue(i) );
    }
  }

  /** Join events are ignored; a newly loaded network lays the combo boxes out again */
  public void addJoinRequest(RailViewPanel view, RailNetwork.RailJoin j) { }
  public void removeJoinRequest(RailViewPanel view, RailNetwork.RailJoin j) { }
  public void unableToAddRemoveJoinNotify(RailViewPanel view, RailNetwork.RailJoin r, boolean add) { }
  public void changeSwapRequest(RailViewPanel view, RailNetwork.RailJoin r, SwapCondition cond) { }
  public void newNetworkLoaded(RailViewPanel view) { layoutComponent(); }

  /** A combo box was changed */
  public void actionPerformed(ActionEvent e) {
    if( e.getSource() instanceof javax.swing.JComboBox ) {
      JComboBox cb = (JComboBox)e.getSource();
      if( !cb.isFocusOwner() )  /** This is a side-effect of a change, not a human */
        return;
      comboEvent( cb );
    }
  }

  /** A combo box was changed. Update our values. */
  private void comboEvent(javax.swing.JComboBox cb) {
    /** Find the combo box's index */
    int inx = -1;
    for( int i=0 ; i<inputCombos.length ; i++) {
      if( inputCombos[i] == cb ) {
        inx = i;
        break;
      }
    }
    // Removed boxes still have this listener attached; their events land here and are ignored,
    // as are changes while the values are for another line count and so not shown.
    if( inx == -1 || values.getNumLines() != inputCombos.length )
      return;

    int newVal = Integer.parseInt( (String)cb.getSelectedItem() );
    int oldVal = values.getValue( inx );
    if( newVal != oldVal ) {
      // Swap with whichever line already held the new value so the inputs stay a permutation.
      // Example: 0,1,2 with line 0 set to 2 becomes 2,1,0.
      for( int i=0 ; i<values.getNumLines() ; i++) {
        if( values.getValue(i) == newVal )
          values.setValue(i, oldVal);
      }
      values.setValue(inx, newVal);
      resetCombosToInput();

      fireInputsChangedEvent();
    }
  }

  /** Tell listeners that our combo boxes changed */
  private void fireInputsChangedEvent() {
    // Listeners are notified newest first.
    for( int i=listeners.size()-1 ; i>=0 ; i-- )
      listeners.get(i).inputsChanged( this, getNetworkInputs() );
  }

  /** Add a new listener */
  public void addNetworkInputListener(NetworkInputListener o) {
    listeners.add( o );
  }
}
