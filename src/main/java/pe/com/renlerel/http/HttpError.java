/*
 * Maps a result id string from the service-creation call to a Spanish message for the user: ids
 * "1" to "6" each get their own text, and any other value gets a generic retry message.
 */
package pe.com.renlerel.http;

public class HttpError {

    public static class HttpRPPServicioCrearError{
        public String getError(String idResultado) {
            // A null idResultado throws a NullPointerException at this switch rather than reaching
            // default.
            switch (idResultado) {
                case "1":
                    return "Conductor no Valido";
                case "2":
                    return "Usted ya cuenta con otro servicio, para poder integrarse a este servicio es necesario primero abandonar el servicio en el que se encuentra asociado";
                case "3":
                    return "Lo sentimos, no hay asientos disponibles";
                case "4":
                    return "Este vehiculo no se encuentra disponible";
                case "5":
                    return "Su dirección no es válido";
                case "6":
                    return "Lo sentimos, se encuentra fuera de horario permitido.";
                default:
                    return "Sucedio un error por favor vuelva a intentarlo";
            }
        }
    }

}
