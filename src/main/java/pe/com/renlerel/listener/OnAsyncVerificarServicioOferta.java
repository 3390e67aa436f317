package pe.com.renlerel.listener;

/** Receives the offer state polled by HttpOfertaConsultar. */
public interface OnAsyncVerificarServicioOferta {
    void subValidarEstadoServicio_ex1(Object object);
}
