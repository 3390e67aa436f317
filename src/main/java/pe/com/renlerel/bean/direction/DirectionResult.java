package pe.com.renlerel.bean.direction;

import java.util.List;

/**
 * A route reply in the Google Directions format: status and routes, each with its overview
 * polyline and legs with their distances in metres.
 */
public class DirectionResult {

    /** Which of the alternative routes to take. */
    public enum DirectionOverview {
        /** The route with the shortest total distance. */
        MINOR
    }

    public String status;
    public List<Route> routes;

    /** One route: its encoded overview polyline and its legs. */
    public static class Route {
        public Polyline overview_polyline;
        public List<Leg> legs;

        long distance() {
            long total = 0;
            if (legs != null) {
                for (Leg leg : legs) {
                    if (leg != null && leg.distance != null) total += leg.distance.value;
                }
            }
            return total;
        }
    }

    /** An encoded polyline. */
    public static class Polyline {
        public String points;
    }

    /** A leg of a route. */
    public static class Leg {
        public Distance distance;
    }

    /** A distance in metres. */
    public static class Distance {
        public long value;
    }

    /**
     * Returns the encoded overview polyline of the route that the choice names, or null when there
     * is no route with one.
     */
    public String getRouteOverviewDistance(DirectionOverview overview) {
        Route chosen = null;
        if (routes != null) {
            for (Route route : routes) {
                if (route == null || route.overview_polyline == null || route.overview_polyline.points == null) continue;
                if (chosen == null || route.distance() < chosen.distance()) chosen = route;
            }
        }
        return chosen == null ? null : chosen.overview_polyline.points;
    }
}
