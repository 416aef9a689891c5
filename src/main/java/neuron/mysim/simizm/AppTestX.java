package neuron.mysim.simizm;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * JUnit 3 test case; its only test always passes, so it checks just that the suite loads and runs.
 */
public class AppTestX 
    extends TestCase
{
    /**
     * Create the test case
     *
     * @param testName name of the test case
     */
    public AppTestX( String testName )
    {
        super( testName );
    }

    /**
     * @return the suite of tests being tested
     */
    public static Test suite()
    {
        return new TestSuite( AppTestX.class );
    }

    public void testAppX()
    {
        assertTrue( true );
    }
}
