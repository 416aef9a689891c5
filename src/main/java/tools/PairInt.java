package tools;

/**
 * A pair of int values.
 */
public class PairInt {
    public int first;
    public int second;

    public PairInt(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
