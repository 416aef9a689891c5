package neuron.modules.inputs;

//input with particular bands
public class InputBands extends AInput {

    public double[] bandsIntensity;    //array of bands with 0.. silence among 1 max
    public boolean silent;

    public InputBands(int number, boolean minis, int voltage, int nBands, boolean silent) {
        super(number, minis, voltage);
        bandsIntensity = new double[nBands];
        this.silent = silent;
        if (silent) {
            for (int i = 0; i < bandsIntensity.length; i++) {
                bandsIntensity[i] = 0.0;
            }
        }
    }

    /**
     * Only index band is set to volume; band must lie in 0..nBands-1 or the write throws.
     */
    public InputBands(int number, boolean minis, int voltage, int nBands, int band, double volume) {
        this(number, minis, voltage, nBands, false);
        for (int i = 0; i < bandsIntensity.length; i++) {
            bandsIntensity[i] = 0.0;
        }
        bandsIntensity[band] = volume;
        silent = false;
    }

    /**
     * input impulz will be shared to the array with the distribution of value
     * in volumeDistribution, spread symmetrically around the index in band.
     */
    public InputBands(int number, boolean minis, int voltage, int nBands, int band, double[] volumeDistribution) {
        this(number, minis, voltage, nBands, false);
        for (int i = 0; i < bandsIntensity.length; i++) {
            bandsIntensity[i] = 0.0;
        }
        // Entry i is written at band-i and band+i, so index 0 lands on band itself. With band=2
        // and distribution {1.0,0.5}, the array becomes 0,0.5,1.0,0.5,0. Indices past either edge
        // are dropped.
        for (int i = 0; i < volumeDistribution.length; i++) {
            if (band - i >= 0) {
                bandsIntensity[band - i] = volumeDistribution[i];
            }
            if (band + i < nBands) {
                bandsIntensity[band + i] = volumeDistribution[i];
            }
        }
        silent = false;
    }
}
