/*
 * Stores synapses in a stack-like array: add pushes at index elements, get pops the last, and
 * clear resets to START_SIZE slots.
 */
package neuron.mysim.model;

import neuron.modules.network.Synapse;

public class BuffArray {

  int size;

  Synapse[] data;

  public int elements = 0;

  public BuffArray() {
    size = CalendarArrayLocal.START_SIZE;
    data = new Synapse[size];
  }

  public void clear() {
    size = CalendarArrayLocal.START_SIZE;
    data = new Synapse[size];
    elements = 0;
  }

  public final void add(final Synapse s) {
    data[elements] = s;
    elements++;
    // Grows when one free slot remains: with size 4, the third add doubles it to 8.
    if (elements == size - 1) {
      size += size;
      final Synapse[] newData = new Synapse[size];
      System.arraycopy(data, 0, newData, 0, data.length);
      data = newData;
    }
  }

  public final Synapse get() {
    elements--;
    return data[elements];
  }

}
