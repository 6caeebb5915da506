/*
 * Callback for receiving a panel's current input values whenever they change.
 */
package QuasaLix;

import GalteTro.NetworkValue;

public interface NetworkInputListener {
  public void inputsChanged(NetworkInputPanel source, NetworkValue values);
}
