package neuron.modules.network;

import java.io.Serializable;

/**
 * The position of a neuron in the network space, in whole units.
 */
public class Location implements Serializable {
    public int x, y, z;

    public Location(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Euclidean distance to the point [x, y, z].
     */
    public double getEucleidDistance(int x, int y, int z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public double getEucleidDistance(Location location) {
        return getEucleidDistance(location.x, location.y, location.z);
    }

    /**
     * Manhattan distance to the point [x, y, z]: the sum of the absolute differences.
     */
    public double getManhattonDistance(int x, int y, int z) {
        return Math.abs(this.x - x) + Math.abs(this.y - y) + Math.abs(this.z - z);
    }
}
