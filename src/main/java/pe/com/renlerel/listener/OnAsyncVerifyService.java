package pe.com.renlerel.listener;

/** Receives the dispatch state polled by HttpConsultarEstado. */
public interface OnAsyncVerifyService {
    void subValidarEstadoServicio_ex1(Object object);
}
