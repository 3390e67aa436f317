/*
 * Parses directions replies with Gson and checks which polyline getRouteOverviewDistance returns
 * for MINOR.
 */
package pe.com.renlerel.bean.direction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/** The route that the service screen draws from a directions reply. */
public class DirectionResultTest {

    @Test
    public void theShortestRouteIsDrawnAndNoRouteGivesNone() {
        // Leg distances sum per route: 900 + 400 = 1300 for the first and 1200 for the second, so
        // MINOR must pick the second even though its single leg is longer than each of the
        // first's.
        DirectionResult result = new Gson().fromJson("{\"status\":\"OK\",\"routes\":["
                + "{\"overview_polyline\":{\"points\":\"long\"},\"legs\":[{\"distance\":{\"value\":900}},{\"distance\":{\"value\":400}}]},"
                + "{\"overview_polyline\":{\"points\":\"short\"},\"legs\":[{\"distance\":{\"value\":1200}}]}]}", DirectionResult.class);
        assertEquals("short", result.getRouteOverviewDistance(DirectionResult.DirectionOverview.MINOR));

        // ZERO_RESULTS with no routes gives null.
        assertNull(new Gson().fromJson("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}", DirectionResult.class)
                .getRouteOverviewDistance(DirectionResult.DirectionOverview.MINOR));
    }
}
