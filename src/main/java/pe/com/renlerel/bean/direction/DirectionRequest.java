package pe.com.renlerel.bean.direction;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * The two ends of a route to ask for.
 */
public class DirectionRequest extends SDBean {

    public double latitudOrigen;
    public double longitudOrigen;
    public double latitudDestino;
    public double longitudDestino;
}
