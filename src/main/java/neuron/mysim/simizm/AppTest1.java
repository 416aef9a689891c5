package neuron.mysim.simizm;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * JUnit 3 test case; its only test always passes, so it checks just that the suite loads and runs.
 */
public class AppTest1 
    extends TestCase
{
    /**
     * Create the test case
     *
     * @param testName name of the test case
     */
    public AppTest1( String testName )
    {
        super( testName );
    }

    /**
     * @return the suite of tests being tested
     */
    public static Test suite()
    {
        return new TestSuite( AppTest1.class );
    }

    public void testApp()
    {
        assertTrue( true );
    }
}
