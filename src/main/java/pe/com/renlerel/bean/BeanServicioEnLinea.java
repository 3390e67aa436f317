package pe.com.renlerel.bean;

/**
 * The client's service in progress as the server's service lookup returns it; it is read as a
 * BeanServicioEnCurso.
 */
public class BeanServicioEnLinea extends BeanServicioEnCurso {
}
