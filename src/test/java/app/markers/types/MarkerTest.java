/*
 * Checks by reflection that two types of this package carry the Marker annotation at run time.
 */
package app.markers.types;

import static org.junit.Assert.assertTrue;

import markers.Marker;
import org.junit.Test;

public class MarkerTest {
    @Test
    public void markedTypesCarryTheMarkerAtRunTime() {
        assertTrue(MarkedInterface.class.isAnnotationPresent(Marker.class));
        assertTrue(MarkedGenericInterface.class.isAnnotationPresent(Marker.class));
    }
}
