/*
 * Checks that CoordinateUtils.convert moves a Beijing point into GPS coordinates by the expected
 * offsets, that toGcj02 brings it back within 0.00002°, and that a point in Paris, outside China,
 * is returned exactly unchanged.
 */
package tech.brivozo.mockmap.utis

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CoordinateUtilsTest {
    @Test
    fun mapCoordinatesTurnIntoGpsOnesInsideChinaOnly() {
        // GCJ-02 lies north-east of WGS-84 in Beijing, by about 0.0014° and 0.006°
        val wgs = CoordinateUtils.convert(39.9087243, 116.3974797)
        assertTrue(39.9087243 - wgs.latitude in 0.001..0.002)
        assertTrue(116.3974797 - wgs.longitude in 0.005..0.007)
        val back = CoordinateUtils.toGcj02(wgs.latitude, wgs.longitude)
        assertEquals(39.9087243, back.latitude, 0.00002)
        assertEquals(116.3974797, back.longitude, 0.00002)
        val paris = CoordinateUtils.convert(48.8584, 2.2945)
        assertEquals(48.8584, paris.latitude, 0.0)
        assertEquals(2.2945, paris.longitude, 0.0)
    }
}
