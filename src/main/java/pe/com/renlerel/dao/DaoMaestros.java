/*
 * Reads and writes the app's local database: the stored client, trips, favourite places, payment
 * and vehicle types, zones, stops, parameters and dynamic form fields. Each method builds its SQL
 * by string concatenation. Text values are wrapped in quotes after sqlText doubles any single
 * quote. The SQL then goes to an inherited helper: executeSQLQuery or executeSQLBatch for writes,
 * getSQLQuery with a RowListener callback for reads, and getExist for presence checks.
 * Single-value reads pass their result out of the callback through the inherited setObject slot
 * and fetch it with getObject afterwards, so that slot is state shared by every call. Most writes
 * log exceptions and return false.
 */
package pe.com.renlerel.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.dao.DAOGestor;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanCamposXMLCombo;
import pe.com.renlerel.bean.BeanCamposXMLComboItems;
import pe.com.renlerel.bean.BeanCamposXMLFiltroCombo;
import pe.com.renlerel.bean.BeanCamposXMLFiltroComboItems;
import pe.com.renlerel.bean.BeanCamposXMLTexto;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanLugarFavorito;
import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.bean.BeanPagoPredeterminado;
import pe.com.renlerel.bean.BeanParametro;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioBD;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoVehiculo;
import pe.com.renlerel.bean.Plazas.BeanParadero;
import pe.com.renlerel.bean.Plazas.BeanPlazaPunto;
import pe.com.renlerel.bean.Plazas.BeanPlazas;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.price.BeanClienteEncargo;
import pe.com.renlerel.bean.zona.BeanZona;
import pe.com.renlerel.bean.zona.BeanZonaPunto;
import pe.com.renlerel.bean.zona.BeanZonaPuntoInteres;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.UtilText;

/**
 * Inherits from DAOGestor the database helpers, the RowListener callback type, the
 * setObject/getObject result slot and getContext. This class supplies the SQL text and maps each
 * cursor row, by column position, to a bean.
 */
public class DaoMaestros extends DAOGestor {
	/**
	 * Schema used by dropAndCreateTRCliente to rebuild TRCliente from scratch. Every column named
	 * by the TRCliente INSERT, UPDATE and SELECT statements below must appear here, or those
	 * statements fail once the table has been rebuilt. An example is idAprobador through
	 * supervisor, read by fnListarClienteApp. idCliente, idEmpresa, nombreCompleto and tipoCliente
	 * are NOT NULL. No column declares a default, so any column an INSERT leaves out is stored as
	 * NULL.
	 */
	String SQL_CREATE_TRCLIENTE = "CREATE TABLE TRCliente ("
			+ " activo  integer,"
			+ " celular  varchar(200),"
			+ " codCentroCosto  varchar(200),"
			+ " codigoActivacion  varchar(200),"
			+ " codigoIMEI  varchar(200),"
			+ " dni  varchar(200),"
			+ " dtfechaNacimiento  varchar(200),"
			+ " email  varchar(200),"
			+ " flagRealizandoPago  integer,"
			+ " idCliente  integer not null,"
			+ " idEmpresa  integer not null,"
			+ " materno  varchar(200),"
			+ " nombreCompleto  varchar(200) not null,"
			+ " nomEmpresa  varchar(200),"
			+ " paterno  varchar(200),"
			+ " pinSeguridad  varchar(200),"
			+ " rol  integer,"
			+ " saldoActual  double,"
			+ " saldoInicial  double,"
			+ " saldoPrepago  double,"
			+ " tipoCliente  varchar(200) not null,"
			+ " userTokenId  varchar(200),"
			+ " idCentroCosto  integer,"
			+ " direccion  varchar(200),"
			+ " direccionLatitud  double,"
			+ " direccionLongitud  double,"
			+ " descCentroCosto  varchar(200),"
			+ " nombres  varchar(200),"
			+ " idAprobador integer,"
			+ " aprobador varchar(200),"
			+ " area varchar(200),"
			+ " idSupervisor integer,"
			+ " supervisor varchar(200)"
			+ ")";
	/**
	 * Android context kept for the life of the DAO. It is used to read Parameters settings, such
	 * as the search result cap and whether favourites carry an address reference, and to open the
	 * tables XML resource.
	 */
	private Context context;

	/**
	 * Lets a caller receive the exception from a failed table rebuild, client save or SQL batch.
	 * Every method that takes one checks it for null first, so passing null means the error is
	 * only logged.
	 */
	public interface INotifyError {
		public void sendError(Exception error);
	}

	/**
	 * Opens the database named by the db_name string resource and passes
	 * Configuracion.LOG_DB_WRITE to the base class. The same context is kept for later Parameters
	 * and resource lookups.
	 */
	public DaoMaestros(Context context) {
		super(context, context.getString(R.string.db_name),
				Configuracion.LOG_DB_WRITE);
		this.context = context;
	}

	/**
	 * Turns any value into SQL literal content by doubling each single quote, so it's done becomes
	 * it''s done and stays inside the surrounding quotes. String.valueOf maps null to the
	 * four-letter text null, so a null field is stored as that text, not as SQL NULL. The quotes
	 * themselves are added by the callers.
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Saves the chosen item of a combo field (Tipo 'C') in TRCampoDinamico. The readers below
	 * treat a combo as one header row with an empty codigoItem plus one row per option carrying a
	 * codigoItem. The codigoItem = '' condition limits the update to the header, so the option
	 * rows keep their own Value. Returns executeSQLQuery's result, or false after logging an
	 * exception.
	 */
	public boolean fnActualizarCamposDinamicosXMLCombo(String valorCombo,
													   String codigoCombo, int itemSelected) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append("UPDATE TRCampoDinamico SET ");
			loStrInsert.append(" Value = ");
			// The item number is written unquoted, so itemSelected 4 gives Value = 4.
			// fnAllCamposDinamicosXMLCombo reads it back as text and parses it, treating an empty
			// Value as 0.
			loStrInsert.append(itemSelected);
			loStrInsert.append(" WHERE Codigo = '");
			loStrInsert.append(sqlText(codigoCombo));
			loStrInsert.append("'");
			loStrInsert.append(" AND Tipo = 'C'");
			loStrInsert.append(" AND codigoItem = ''");
			Log.d(getClass().getSimpleName(),
					"SQL <fnActualizarCamposDinamicosXMLCombo>: "
							+ loStrInsert.toString());

			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnActualizarCamposDinamicosXMLCombo>: "
							+ e.getMessage());
			return false;
		}
	}

	/**
	 * Same update as the Tipo 'C' variant but for filter combos, stored with Tipo 'FC'. Again only
	 * the header row, the one with an empty codigoItem, receives the chosen item number.
	 */
	public boolean fnActualizarCamposDinamicosXMLFiltroCombo(String valorCombo,
															 String codigoCombo, int itemSelected) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append("UPDATE TRCampoDinamico SET ");
			loStrInsert.append(" Value = ");
			loStrInsert.append(itemSelected);
			loStrInsert.append(" WHERE Codigo = '");
			loStrInsert.append(sqlText(codigoCombo));
			loStrInsert.append("'");
			loStrInsert.append(" AND Tipo = 'FC'");
			loStrInsert.append(" AND codigoItem = ''");
			Log.d(getClass().getSimpleName(),
					"SQL <fnActualizarCamposDinamicosXMLFiltroCombo>: "
							+ loStrInsert.toString());

			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnActualizarCamposDinamicosXMLFiltroCombo>: "
							+ e.getMessage());
			return false;
		}
	}

	/**
	 * Stores a free-text answer in the Tipo 'A' row with the given Codigo. No codigoItem condition
	 * is applied, so every 'A' row sharing the code is updated. Both the value and the code are
	 * quoted after escaping.
	 */
	@Deprecated
	public boolean fnActualizarCamposDinamicosXMLTexto(String valorTexto,
													   String codigoTexto) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append("UPDATE TRCampoDinamico SET ");
			loStrInsert.append(" Value = '");
			loStrInsert.append(sqlText(valorTexto));
			loStrInsert.append("'");
			loStrInsert.append(" WHERE Codigo = '");
			loStrInsert.append(sqlText(codigoTexto));
			loStrInsert.append("'");
			loStrInsert.append(" AND Tipo = 'A'");
			Log.d(getClass().getSimpleName(),
					"SQL <fnActualizarCamposDinamicosXMLTexto>: "
							+ loStrInsert.toString());

			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnActualizarCamposDinamicosXMLTexto>: "
							+ e.getMessage());
			return false;
		}
	}

	/**
	 * Works on the separate TRCamposXMLCombo table rather than TRCampoDinamico. It sets both the
	 * displayed label (valorCombo) and the selected index in one statement, so the two stay in
	 * step for every row with that codigoCombo.
	 */
	@Deprecated
	public boolean fnActualizarCamposXMLCombo(String valorCombo,
			String codigoCombo, int itemSelected) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append("UPDATE TRCamposXMLCombo SET ");
			loStrInsert.append(" valorCombo = '");
			loStrInsert.append(sqlText(valorCombo));
			loStrInsert.append("',");
			loStrInsert.append(" itemSelected = ");
			loStrInsert.append(itemSelected);
			loStrInsert.append(" where codigoCombo = '");
			loStrInsert.append(sqlText(codigoCombo));
			loStrInsert.append("'");
			Log.d(getClass().getSimpleName(),
					"SQL <fnActualizarCamposXMLCombo>: "
							+ loStrInsert.toString());

			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnActualizarCamposXMLCombo>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Counterpart for TRCamposXMLTexto: replaces valorTexto in every row with the given
	 * codigoTexto. Both values go through sqlText, so a null value is stored as the text null.
	 */
	@Deprecated
	public boolean fnActualizarCamposXMLTexto(String valorTexto,
			String codigoTexto) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append("UPDATE TRCamposXMLTexto SET ");
			loStrInsert.append(" valorTexto = '");
			loStrInsert.append(sqlText(valorTexto));
			loStrInsert.append("'");
			loStrInsert.append(" where codigoTexto = '");
			loStrInsert.append(sqlText(codigoTexto));
			loStrInsert.append("'");
			Log.d(getClass().getSimpleName(),
					"SQL <fnActualizarCamposXMLTexto>: "
							+ loStrInsert.toString());

			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnActualizarCamposXMLTexto>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Rewrites the stored fields of one TRCliente row from the bean, matching on idCliente. It
	 * leaves out activo and the approver, area and supervisor columns, so those keep their current
	 * values. Changing which client is active goes through fnSetClienteActivo instead. Returns
	 * executeSQLQuery's result, or false after logging an exception.
	 */
	public boolean fnActualizarCliente(BeanClienteUsuario beanClienteUsuario) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" UPDATE TRCliente SET ");

			// idCliente is set to the same value the WHERE clause matches, so it never moves the
			// row to another key; it only appears in the SET list.
			loStrInsert.append(" idCliente =");
			loStrInsert.append(beanClienteUsuario.getIdCliente());
			loStrInsert.append(",");

			loStrInsert.append(" idEmpresa =");
			loStrInsert.append(beanClienteUsuario.getIdEmpresa());
			loStrInsert.append(",");

			loStrInsert.append(" nombreCompleto ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getNombreCompleto()));
			loStrInsert.append("',");

			loStrInsert.append(" nombres ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getNombres()));
			loStrInsert.append("',");

			loStrInsert.append(" dtfechaNacimiento ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getDtfechaNacimiento()));
			loStrInsert.append("',");

			loStrInsert.append(" email ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getEmail()));
			loStrInsert.append("',");

			loStrInsert.append(" codigoActivacion ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getCodigoActivacion()));
			loStrInsert.append("',");

			loStrInsert.append(" tipoCliente ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getTipoCliente()));
			loStrInsert.append("',");

			loStrInsert.append(" paterno ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getPaterno()));
			loStrInsert.append("',");

			loStrInsert.append(" materno ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getMaterno()));
			loStrInsert.append("',");

			loStrInsert.append(" rol =");
			loStrInsert.append(beanClienteUsuario.getRol());
			loStrInsert.append(",");

			loStrInsert.append(" celular ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getCelular()));
			loStrInsert.append("',");

			loStrInsert.append(" codCentroCosto ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getCodCentroCosto()));
			loStrInsert.append("',");

			loStrInsert.append(" nomEmpresa ='");
			// nomEmpresa alone maps null to an empty string before escaping. The other text fields
			// go straight through sqlText, where null is stored as the text null.
			loStrInsert
					.append(beanClienteUsuario.getNomEmpresa() == null ? "" :
							sqlText(beanClienteUsuario.getNomEmpresa()));
			loStrInsert.append("',");

			loStrInsert.append(" codigoIMEI ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getCodigoIMEI()));
			loStrInsert.append("',");

			loStrInsert.append(" dni ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getDni()));
			loStrInsert.append("',");

			loStrInsert.append(" userTokenId ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getUserTokenId()));
			loStrInsert.append("',");

			// Flags, ids and balances are appended as bare numbers. Java prints a double such as
			// 12.5 as 12.5 and a whole value as 20.0, both valid numeric literals.
			loStrInsert.append(" flagRealizandoPago =");
			loStrInsert.append(beanClienteUsuario.getFlagRealizandoPago());
			loStrInsert.append(",");

			loStrInsert.append(" idCentroCosto =");
			loStrInsert.append(beanClienteUsuario.getIdCentroCosto());
			loStrInsert.append(",");

			loStrInsert.append(" saldoInicial =");
			loStrInsert.append(beanClienteUsuario.getSaldoInicial());
			loStrInsert.append(",");

			loStrInsert.append(" saldoActual =");
			loStrInsert.append(beanClienteUsuario.getSaldoActual());
			loStrInsert.append(",");

			loStrInsert.append(" saldoPrepago =");
			loStrInsert.append(beanClienteUsuario.getSaldoPrepago());
			loStrInsert.append(",");

			loStrInsert.append(" direccion ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getDireccion()));
			loStrInsert.append("',");

			// Coordinates are unquoted too; a latitude of -12.05 is appended as -12.05, and the
			// minus sign needs no special handling.
			loStrInsert.append(" direccionLatitud =");
			loStrInsert.append(beanClienteUsuario.getDireccionLatitud());
			loStrInsert.append(",");

			loStrInsert.append(" direccionLongitud =");
			loStrInsert.append(beanClienteUsuario.getDireccionLongitud());
			loStrInsert.append(",");

			loStrInsert.append(" descCentroCosto ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getDescCentroCosto()));
			loStrInsert.append("'");

			// Only the row whose idCliente matches is changed; if there is no such row, the UPDATE
			// affects nothing.
			loStrInsert.append(" where idCliente = ");
			loStrInsert.append(beanClienteUsuario.getIdCliente());
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarCliente>: "
					+ loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarCliente>: "
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Changes only the stored codigoIMEI of one client and leaves every other column as it is. The
	 * log tag reuses fnActualizarCliente's name, so a log search for that name also shows these
	 * calls.
	 */
	public boolean fnActualizarClienteIMEI(
			BeanClienteUsuario beanClienteUsuario) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" UPDATE TRCliente SET ");

			loStrInsert.append(" codigoIMEI ='");
			loStrInsert.append(sqlText(beanClienteUsuario.getCodigoIMEI()));
			loStrInsert.append("'");

			loStrInsert.append(" where idCliente = ");
			loStrInsert.append(beanClienteUsuario.getIdCliente());
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarCliente>: "
					+ loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarCliente>: "
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Renames a stored favourite and changes its tipoFavorito. Text goes through
	 * UtilText.cleanString rather than sqlText, so quote handling for these columns depends on
	 * UtilText. Other bean fields are ignored.
	 */
	public boolean fnActualizarFav(BeanFavorito beanLugarFavorito) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append("UPDATE TRLugarFavoritoRuta SET ");
			loStrInsert.append(" nombreFavorito = '");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito
					.getNombreFavorito()));
			loStrInsert.append("',");
			// tipoFavorito is numeric and unquoted. The readers below treat 0 as a plain favourite
			// and values above 0 as the custom group ordered by type; the value 1 is also the set
			// fnObtenerFavAirport returns.
			loStrInsert.append(" tipoFavorito = ");
			loStrInsert.append(beanLugarFavorito.getTipoFavorito());
			loStrInsert.append(" ");
			// The bean's getIdClienteFavorito value is the row key. The insert methods store it in
			// idLugarFavorito, and the readers fill setIdClienteFavorito from that column, so the
			// same number round-trips.
			loStrInsert.append(" where idLugarFavorito = ");
			loStrInsert.append(beanLugarFavorito.getIdClienteFavorito());

			Log.d(getClass().getSimpleName(), "SQL <fnActualizarFav>: "
					+ loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarFav>: "
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Rewrites an existing TRServicio row from the bean, matched by idServicio. The JSON payload
	 * columns are quoted text escaped by sqlText, so a null payload is stored as the text null.
	 */
	public boolean fnActualizarServicio(BeanServicioBD beanServicioBD) {
		Log.d("DaoMaestros",
				"fnActualizarServicio(beanServicioBD = " + beanServicioBD.toString() + ")");
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" UPDATE TRServicio SET ");

			loStrInsert.append(" idCliente =");
			loStrInsert.append(beanServicioBD.getIdCliente());
			loStrInsert.append(",");

			loStrInsert.append(" idServicio =");
			loStrInsert.append(beanServicioBD.getIdServicio());
			loStrInsert.append(",");

			loStrInsert.append(" direccionDestino ='");
			loStrInsert.append(sqlText(beanServicioBD.getDireccionDestino()));
			loStrInsert.append("',");

			loStrInsert.append(" estadoServicio ='");
			loStrInsert.append(sqlText(beanServicioBD.getEstadoServicio()));
			loStrInsert.append("',");

			loStrInsert.append(" jsonBGeneric ='");
			loStrInsert.append(sqlText(beanServicioBD.getJsonBGeneric()));
			loStrInsert.append("',");

			loStrInsert.append(" jsonBRptaServ ='");
			loStrInsert.append(sqlText(beanServicioBD.getJsonBRptaServ()));
			loStrInsert.append("',");

			loStrInsert.append(" jsonBServicioDet ='");
			loStrInsert.append(sqlText(beanServicioBD.getJsonBServicioDet()));
			loStrInsert.append("',");

			// Booleans are stored as 1 or 0; fnObtenerServicio and the other readers turn them
			// back with getInt(...) == 1.
			loStrInsert.append(" servicioAceptado =");
			loStrInsert.append(beanServicioBD.isServicioAceptado() ? 1 : 0);
			loStrInsert.append(",");

			loStrInsert.append(" nuevaNotificacion =");
			loStrInsert.append(beanServicioBD.isNuevaNotificacion() ? 1 : 0);
			loStrInsert.append(",");

			loStrInsert.append(" servicioActual =");
			loStrInsert.append(beanServicioBD.isServicioActual() ? 1 : 0);
			loStrInsert.append(",");

			loStrInsert.append(" jsonServicioCurso ='");
			loStrInsert.append(sqlText(beanServicioBD.getJsonServicioCurso()));
			loStrInsert.append("'");

			// idServicio is both set and matched, so this only rewrites a trip already stored
			// under that id. A trip not yet in the table is added with fnGrabarServicio.
			loStrInsert.append(" where idServicio = ");
			loStrInsert.append(beanServicioBD.getIdServicio());
			Log.d(getClass().getSimpleName(), "SQL <fnActualizarServicio>: "
					+ loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnActualizarCliente>: "
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Loads the header row of each combo field (Tipo 'C', empty codigoItem), one bean per row.
	 * valorCombo always starts empty. The chosen item number comes from the Value column that
	 * fnActualizarCamposDinamicosXMLCombo writes.
	 */
	public ArrayList<BeanCamposXMLCombo> fnAllCamposDinamicosXMLCombo() {
		Log.d(getClass().getSimpleName(),
				"***************** fnAllCamposDinamicosXMLCombo");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" SELECT Codigo, Descripcion, Obligatorio, Value");
		loStrSQL.append(" FROM TRCampoDinamico");
		loStrSQL.append(" WHERE Tipo = 'C'");
		loStrSQL.append(" AND codigoItem = ''");

		final ArrayList<BeanCamposXMLCombo> loList = new ArrayList<BeanCamposXMLCombo>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {
				BeanCamposXMLCombo loBean = new BeanCamposXMLCombo();

				loBean.setCodigoCombo(poCursor.getString(0));
				loBean.setNombre(poCursor.getString(1));
				loBean.setValorCombo("");

				// Obligatorio counts as required only when it is exactly 1; 0 or any other number
				// gives not required.
				if (poCursor.getInt(2) == 1) {
					loBean.setRequerido(true);
				} else {
					loBean.setRequerido(false);
				}

				// An empty Value maps to item 0. Otherwise the stored text is parsed, so '7'
				// selects item 7. Text that isn't a whole number makes Integer.parseInt throw
				// inside the row callback.
				loBean.setItemSelected(poCursor.getString(3).equals("") ? 0
						: Integer.parseInt(poCursor.getString(3)));
				loList.add(loBean);
			}
		});

		return loList;
	}

	/**
	 * Lists the options of one combo: the Tipo 'C' rows with the same Codigo and a non-empty
	 * codigoItem, in the order the query returns them. The code is escaped before being placed in
	 * the literal.
	 */
	public ArrayList<BeanCamposXMLComboItems> fnAllCamposDinamicosXMLComboItemsfromCombo(
			String codigoCombo) {
		Log.d(getClass().getSimpleName(),
				"***************** fnAllCamposDinamicosXMLComboItemsfromCombo");
		final ArrayList<BeanCamposXMLComboItems> loList = new ArrayList<BeanCamposXMLComboItems>();

		getSQLQuery(
				" SELECT Codigo, Descripcion, Obligatorio, Value, codigoItem FROM TRCampoDinamico WHERE Tipo = 'C' AND Codigo = '"
						+ sqlText(codigoCombo) + "' AND codigoItem != ''",
				new RowListener() {

					@Override
					public void setRow(long piPosition, Cursor poCursor)
							throws Exception {

						BeanCamposXMLComboItems loBean = new BeanCamposXMLComboItems();

						loBean.setCodigoCombo(poCursor.getString(0));
						loBean.setNombre(poCursor.getString(1));
						// codigoItem is read as an int into idCombo.
						// fnGetDetailCamposDinamicosXMLComboItems looks a label up by comparing
						// that same column with an int, so these ids are the numbers to pass
						// there.
						loBean.setIdCombo(poCursor.getInt(4));

						loList.add(loBean);
					}
				});

		return loList;
	}

	/**
	 * Filter-combo counterpart of fnAllCamposDinamicosXMLCombo: header rows with Tipo 'FC' and an
	 * empty codigoItem. It uses the same required flag and the same empty-Value-means-0 parsing.
	 */
	public ArrayList<BeanCamposXMLFiltroCombo> fnAllCamposDinamicosXMLFiltroCombo() {
		Log.d(getClass().getSimpleName(),
				"***************** fnAllCamposDinamicosXMLFiltroCombo");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" SELECT Codigo, Descripcion, Obligatorio, Value");
		loStrSQL.append(" FROM TRCampoDinamico");
		loStrSQL.append(" WHERE Tipo = 'FC'");
		loStrSQL.append(" AND codigoItem = ''");

		final ArrayList<BeanCamposXMLFiltroCombo> loList = new ArrayList<BeanCamposXMLFiltroCombo>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {
				BeanCamposXMLFiltroCombo loBean = new BeanCamposXMLFiltroCombo();

				loBean.setCodigoCombo(poCursor.getString(0));
				loBean.setNombre(poCursor.getString(1));
				loBean.setValorCombo("");
				if (poCursor.getInt(2) == 1) {
					loBean.setRequerido(true);
				} else {
					loBean.setRequerido(false);
				}

				loBean.setItemSelected(poCursor.getString(3).equals("") ? 0
						: Integer.parseInt(poCursor.getString(3)));
				loList.add(loBean);
			}
		});

		return loList;
	}

	/**
	 * Lists the options of one filter combo (Tipo 'FC', same Codigo, non-empty codigoItem).
	 * idCombo is taken from codigoItem, as for plain combos.
	 */
	public ArrayList<BeanCamposXMLFiltroComboItems> fnAllCamposDinamicosXMLFiltroComboItemsfromCombo(
			String codigoCombo) {
		Log.d(getClass().getSimpleName(),
				"***************** fnAllCamposDinamicosXMLFiltroComboItemsfromCombo");
		final ArrayList<BeanCamposXMLFiltroComboItems> loList = new ArrayList<BeanCamposXMLFiltroComboItems>();

		// Unlike the plain combo options, filter options come back sorted by their Descripcion
		// text.
		getSQLQuery(
				" SELECT Codigo, Descripcion, Obligatorio, Value, codigoItem FROM TRCampoDinamico WHERE Tipo = 'FC' AND Codigo = '"
						+ sqlText(codigoCombo) + "' AND codigoItem != '' ORDER BY Descripcion",
				new RowListener() {

					@Override
					public void setRow(long piPosition, Cursor poCursor) {

						BeanCamposXMLFiltroComboItems loBean = new BeanCamposXMLFiltroComboItems();

						loBean.setCodigoCombo(poCursor.getString(0));
						loBean.setNombre(poCursor.getString(1));
						loBean.setIdCombo(poCursor.getInt(4));

						loList.add(loBean);
					}
				});

		return loList;
	}

	/**
	 * Loads every free-text field (Tipo 'A') with its stored answer. Value is copied as text
	 * without parsing, and requerido is true only for Obligatorio 1. No codigoItem condition is
	 * applied here.
	 */
	public ArrayList<BeanCamposXMLTexto> fnAllCamposDinamicosXMLTexto() {
		Log.d(getClass().getSimpleName(),
				"***************** fnAllCamposDinamicosXMLTexto");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" SELECT Codigo, Descripcion, Obligatorio, Value");
		loStrSQL.append(" FROM TRCampoDinamico");
		loStrSQL.append(" WHERE Tipo = 'A' ");

		final ArrayList<BeanCamposXMLTexto> loList = new ArrayList<BeanCamposXMLTexto>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanCamposXMLTexto loBean = new BeanCamposXMLTexto();

				loBean.setCodigoTexto(poCursor.getString(0));
				loBean.setNombre(poCursor.getString(1));
				loBean.setRequerido((poCursor.getInt(2) == 1));
				loBean.setValorTexto(poCursor.getString(3));
				loList.add(loBean);
			}
		});

		return loList;
	}

	/**
	 * Reads the options of one combo from the separate TRCamposXMLComboItems table. Its column
	 * order (code, id, name) differs from the TRCampoDinamico option readers, so the cursor
	 * indexes differ too.
	 */
	@Deprecated
	public List<BeanCamposXMLComboItems> fnAllCamposXMLComboItemsfromCombo(
			String codigoCombo) {
		final List<BeanCamposXMLComboItems> loList = new ArrayList<BeanCamposXMLComboItems>();

		getSQLQuery(
				" Select codigoCombo, idCombo, nombre  from TRCamposXMLComboItems  where codigoCombo = '"
						+ sqlText(codigoCombo) + "'", new RowListener() {

					@Override
					public void setRow(long piPosition, Cursor poCursor)
							throws Exception {

						BeanCamposXMLComboItems loBean = new BeanCamposXMLComboItems();

						loBean.setCodigoCombo(poCursor.getString(0));
						loBean.setIdCombo(poCursor.getInt(1));
						loBean.setNombre(poCursor.getString(2));

						loList.add(loBean);

					}
				});

		return loList;
	}

	/**
	 * Reads every row of TRCamposXMLTexto. valorDefault is not selected, so these beans leave it
	 * unset, unlike the beans from fnObtenerCamposXMLTexto.
	 */
	@Deprecated
	public List<BeanCamposXMLTexto> fnAllCamposXMLTexto() {
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select codigoTexto, nombre, valorTexto, requerido");
		loStrSQL.append(" from TRCamposXMLTexto");
		final List<BeanCamposXMLTexto> loList = new ArrayList<BeanCamposXMLTexto>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {

				BeanCamposXMLTexto loBean = new BeanCamposXMLTexto();

				loBean.setCodigoTexto(poCursor.getString(0));
				loBean.setNombre(poCursor.getString(1));
				loBean.setValorTexto(poCursor.getString(2));

				if (poCursor.getInt(3) == 1) {
					loBean.setRequerido(true);
				} else {
					loBean.setRequerido(false);
				}

				loList.add(loBean);

			}
		});

		return loList;
	}

	/**
	 * Searches cost centres whose descripcion contains the text anywhere, using LIKE with % on
	 * both sides, so an empty string matches every row. sqlText only doubles quotes, so a % or _
	 * in the input acts as a LIKE wildcard. The result count is capped by a Parameters setting.
	 */
	public ArrayList<BeanCentroCosto> fnAllCentroCosto(String descripcion) {
		Log.d("DaoMaestros", "fnAllCentroCosto");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idCentroCosto, codigo , descripcion");
		loStrSQL.append(" from GRCentroCosto where descripcion like '%"
				+ sqlText(descripcion) + "%'");

		// Parameters.cantidadFiltradoCentroCosto returns the cap as text. A value of 20 appends
		// LIMIT 20; an empty string leaves the search uncapped. The text is appended as it is, so
		// it must be a number for the query to run.
		String cantidadFiltrado = Parameters.cantidadFiltradoCentroCosto(context);
		if (!cantidadFiltrado.equals("")) {
			loStrSQL.append(" LIMIT "+cantidadFiltrado+"; ");
		}

		final ArrayList<BeanCentroCosto> loList = new ArrayList<BeanCentroCosto>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {

				BeanCentroCosto loBean = new BeanCentroCosto();

				loBean.setIdCentroCosto(poCursor.getInt(0));
				loBean.setCodigo(poCursor.getString(1));
				loBean.setDescripcion(poCursor.getString(2));

				loList.add(loBean);

			}
		});

		return loList;
	}

	/**
	 * Finds TRClienteEncargo rows whose codigo contains the given text. It reads the same
	 * Parameters cap as the cost-centre search. compania is read as an int.
	 */
	public ArrayList<BeanClienteEncargo> fnAllClienteEncargo(String codigo) {
		Log.d("DaoMaestros", "fnAllClienteEncargo");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select  codigo , compania");
		loStrSQL.append(" from TRClienteEncargo where codigo like '%"
				+ sqlText(codigo) + "%'");

		String cantidadFiltrado = Parameters.cantidadFiltradoCentroCosto(context);
		if (!cantidadFiltrado.equals("")) {
			loStrSQL.append(" LIMIT "+cantidadFiltrado+"; ");
		}

		final ArrayList<BeanClienteEncargo> loList = new ArrayList<>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {

				BeanClienteEncargo loBean = new BeanClienteEncargo();
				loBean.setCodigo(poCursor.getString(0));
				loBean.setCompania(poCursor.getInt(1));
				loList.add(loBean);

			}
		});

		return loList;
	}

	/**
	 * Returns every TRContactoPanico row as name and phone. idContacto and idCliente, written by
	 * fnGrabarContactosConfianza, are not read back.
	 */
	public ArrayList<BeanContacto> fnAllContactosConfianza() {
		Log.d("DaoMaestros", "fnAllContactosConfianza");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select nombre, telefono ");
		loStrSQL.append(" from TRContactoPanico");
		final ArrayList<BeanContacto> loList = new ArrayList<BeanContacto>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {

				BeanContacto loBean = new BeanContacto();
				loBean.setNombre(poCursor.getString(0));
				loBean.setTelefono(poCursor.getString(1));
				loList.add(loBean);

			}
		});

		return loList;
	}

	/**
	 * Lists every TRMotivoCancelacion row, each with its numeric id and descripcion, in the order
	 * the table returns them.
	 */
	public ArrayList<BeanMotivoCancelacion> fnAllMotivoCancelacion() {
		Log.d("DaoMotivoCancelacion", "fnAllMotivoCancelacion");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idMotivoCancel, descripcion");
		loStrSQL.append(" from TRMotivoCancelacion");
		final ArrayList<BeanMotivoCancelacion> loList = new ArrayList<BeanMotivoCancelacion>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {

				BeanMotivoCancelacion loBean = new BeanMotivoCancelacion();

				loBean.setIdMotivoCancel(poCursor.getInt(0));
				loBean.setDescripcion(poCursor.getString(1));

				loList.add(loBean);

			}
		});

		return loList;
	}

	/**
	 * Returns every TRTipoPago row regardless of ISOCountryCode; fnAllTipoPagoByCountry narrows
	 * the same table to one country code.
	 */
	public ArrayList<BeanTipoPago> fnAllTipoPago() {
		Log.d(getClass().getSimpleName(), "fnAllTipoPago");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idTipoPago, descripcion ");
		loStrSQL.append(" from TRTipoPago");
		final ArrayList<BeanTipoPago> loList = new ArrayList<BeanTipoPago>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {

				BeanTipoPago loBean = new BeanTipoPago();

				loBean.setIdTipoPago(poCursor.getInt(0));
				loBean.setDescripcion(poCursor.getString(1));

				loList.add(loBean);

			}
		});

		return loList;
	}

	/**
	 * Same as fnAllTipoPago but keeps only rows whose ISOCountryCode equals the argument exactly,
	 * and copies that code into each bean. The log tag repeats fnAllTipoPago.
	 */
	public ArrayList<BeanTipoPago> fnAllTipoPagoByCountry(String ISOCode) {
		Log.d(getClass().getSimpleName(), "fnAllTipoPago");
		String loStrSQL = " from TRTipoPago where ISOCountryCode = '"+sqlText(ISOCode) + "'";
		final ArrayList<BeanTipoPago> loList = new ArrayList<BeanTipoPago>();

		getSQLQuery(" Select idTipoPago, descripcion,ISOCountryCode " + loStrSQL, new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {

				BeanTipoPago loBean = new BeanTipoPago();

				loBean.setIdTipoPago(poCursor.getInt(0));
				loBean.setDescripcion(poCursor.getString(1));
				loBean.setISOCountryCode(poCursor.getString(2));

				loList.add(loBean);

			}
		});

		return loList;
	}

	/**
	 * Lists every TRTipoVehiculo row as id and descripcion; fnObtenerIdTipoVehiculo does the
	 * reverse lookup from descripcion to id.
	 */
	public ArrayList<BeanTipoVehiculo> fnAllTipoVehiculo() {
		Log.d("DaoTipoVehiculo", "fnAllTipoVehiculo");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idTipoVehiculo, descripcion");
		loStrSQL.append(" from TRTipoVehiculo");
		final ArrayList<BeanTipoVehiculo> loList = new ArrayList<BeanTipoVehiculo>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {

				BeanTipoVehiculo loBean = new BeanTipoVehiculo();

				loBean.setIdTipoVehiculo(poCursor.getInt(0));
				loBean.setDescripcion(poCursor.getString(1));

				loList.add(loBean);

			}
		});

		return loList;
	}

	/**
	 * Loads every GRPlazas row: id, name, fill and stroke colours kept as text, and an integer
	 * stroke size. The outline points of each plaza come separately from fnAllPlazasPuntos.
	 */
	public ArrayList<BeanPlazas> fnAllPlazas() {
		Log.d("...", "fnAllPlazas");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idPlaza,nombre,FillColor,StrokeColor,StrokeSize");
		loStrSQL.append(" from GRPlazas");
		final ArrayList<BeanPlazas> loListPlazas = new ArrayList<BeanPlazas>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {

				BeanPlazas loBean = new BeanPlazas();

				loBean.setIdPlaza(poCursor.getInt(0));
				loBean.setNombre(poCursor.getString(1));
				loBean.setFillColor(poCursor.getString(2));
				loBean.setStrokeColor(poCursor.getString(3));
				loBean.setStrokeSize(poCursor.getInt(4));

				loListPlazas.add(loBean);

			}
		});

		return loListPlazas;
	}
	/**
	 * Returns the points of one plaza, filtered by idPlaza. The int id is appended unquoted. The
	 * coordinates are read with getFloat, so they come back at float precision.
	 */
	public ArrayList<BeanPlazaPunto> fnAllPlazasPuntos(int ID) {
		Log.d("...", "fnAllZonasPuntos");
		String loStrWhere = " where idPlaza=" + ID;
		final ArrayList<BeanPlazaPunto> loListPlazaPuntos = new ArrayList<BeanPlazaPunto>();

		getSQLQuery(" Select idPlaza,latitud,longitud from GRPlazasPuntos"
				+ loStrWhere, new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {

				BeanPlazaPunto loBean = new BeanPlazaPunto();

				loBean.setIdPlaza(poCursor.getInt(0));
				loBean.setLatitud(poCursor.getFloat(1));
				loBean.setLongitud(poCursor.getFloat(2));

				loListPlazaPuntos.add(loBean);

			}
		});

		return loListPlazaPuntos;
	}

	/**
	 * Returns the GRParaderos rows of one plaza; the argument is compared with the idPlaza column.
	 */
	public ArrayList<BeanParadero> fnAllParaderos(int idZona) {
		Log.d("...", "fnAllParaderos");
		String loStrWhere = " where idPlaza=" + idZona;
		final ArrayList<BeanParadero> loListParadas = new ArrayList<BeanParadero>();

		getSQLQuery(" Select idParadero, idPlaza, nombre, descripcion, urlImagen from GRParaderos" + loStrWhere, new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {

				BeanParadero loBean = new BeanParadero();

				loBean.setIdParadero(poCursor.getInt(0));
				loBean.setIdPlaza(poCursor.getInt(1));
				loBean.setNombre(poCursor.getString(2));
				loBean.setDescripcion(poCursor.getString(3));
				loBean.setUrlImagen(poCursor.getString(4));
				loListParadas.add(loBean);
			}
		});

		return loListParadas;
	}

	/**
	 * Looks one GRParaderos row up by idParadero. The match is passed out through setObject and
	 * read back with getObject after the query. A query failure is printed and logged, and the
	 * method still returns whatever the slot holds.
	 */
	public BeanParadero fnObtenerParadero(int idPunto)
	{
		Log.d("...", "fnAllParaderos");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idParadero, idPlaza, nombre, descripcion, urlImagen");
		loStrSQL.append(" from GRParaderos");
		loStrSQL.append(" where idParadero="+idPunto);

		try {
			getSQLQuery(loStrSQL.toString(), new DAOGestor.RowListener() {
				@Override
				public void setRow(long piPosition, Cursor poCursor) {
					BeanParadero loBeanIdUnicoZona = new BeanParadero();
					loBeanIdUnicoZona.setIdParadero(poCursor.getInt(0));
					loBeanIdUnicoZona.setIdPlaza(poCursor.getInt(1));
					loBeanIdUnicoZona.setNombre(poCursor.getString(2));
					loBeanIdUnicoZona.setDescripcion(poCursor.getString(3));
					loBeanIdUnicoZona.setUrlImagen(poCursor.getString(4));
					setObject(loBeanIdUnicoZona);
				}
			});

		}catch (Exception e){
			e.printStackTrace();
			Log.d(getClass().getSimpleName(), "Error SQL <fnExecuteSqlBatch>: "
					+ e.getMessage());
		}

		return (BeanParadero) getObject();
	}

	/**
	 * Answers whether any stop with exactly this name exists, using the inherited getExist on the
	 * full SELECT. The name is escaped but otherwise compared as it is.
	 */
	public boolean fnObtenerParaderoNombre(String nombre){
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idParadero, idPlaza, nombre, descripcion, urlImagen");
		loStrSQL.append(" from GRParaderos");
		loStrSQL.append(" where nombre='"+sqlText(nombre)+"'");

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerParaderoNombre>:"+loStrSQL.toString());

		return getExist(loStrSQL.toString());
	}

	/**
	 * Loads every GRZona row with its colours, stroke size and alpha. alpha is read as a float;
	 * the polygon points come from fnAllZonasPuntos.
	 */
	public ArrayList<BeanZona> fnAllZonas() {
		Log.d("...", "fnAllZonas");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idZona,descripcion,fillColor,strokeColor,strokeSize,alpha");
		loStrSQL.append(" from GRZona");
		final ArrayList<BeanZona> loListZonas = new ArrayList<BeanZona>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {

				BeanZona loBean = new BeanZona();

				loBean.setIdZona(poCursor.getInt(0));
				loBean.setDescripcion(poCursor.getString(1));
				loBean.setFillColor(poCursor.getString(2));
				loBean.setStrokeColor(poCursor.getString(3));
				loBean.setStrokeSize(poCursor.getInt(4));
				loBean.setAlpha(poCursor.getFloat(5));

				loListZonas.add(loBean);

			}
		});

		return loListZonas;
	}

	/**
	 * Same as fnAllZonas plus the distrito text of each zone.
	 */
	public ArrayList<BeanZona> fnAllZonasDistrito() {
		Log.d("...", "fnAllZonasDistrito");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idZona,descripcion,fillColor,strokeColor,strokeSize,alpha,distrito");
		loStrSQL.append(" from GRZona");
		final ArrayList<BeanZona> loListZonas = new ArrayList<>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {

				BeanZona loBean = new BeanZona();

				loBean.setIdZona(poCursor.getInt(0));
				loBean.setDescripcion(poCursor.getString(1));
				loBean.setFillColor(poCursor.getString(2));
				loBean.setStrokeColor(poCursor.getString(3));
				loBean.setStrokeSize(poCursor.getInt(4));
				loBean.setAlpha(poCursor.getFloat(5));
				loBean.setDistrito(poCursor.getString(6));

				loListZonas.add(loBean);

			}
		});

		return loListZonas;
	}

	/**
	 * Returns the outline points of one zone by idZona, read as floats like the plaza points.
	 */
	public ArrayList<BeanZonaPunto> fnAllZonasPuntos(int ID) {
		Log.d("...", "fnAllZonasPuntos");
		String loStrWhere = " where idZona=" + ID;
		final ArrayList<BeanZonaPunto> loListZonaPuntos = new ArrayList<BeanZonaPunto>();

		getSQLQuery(" Select idZona,latitud,longitud from GRZonaPuntos"
				+ loStrWhere, new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {

				BeanZonaPunto loBean = new BeanZonaPunto();

				loBean.setIdZona(poCursor.getInt(0));
				loBean.setLatitud(poCursor.getFloat(1));
				loBean.setLongitud(poCursor.getFloat(2));

				loListZonaPuntos.add(loBean);

			}
		});

		return loListZonaPuntos;
	}

	/**
	 * Returns the points with a descripcion stored for one zone in GRZonaPuntosInteres, filtered
	 * by idZona.
	 */
	public ArrayList<BeanZonaPuntoInteres> fnAllZonasPuntosInteres(int ID) {
		Log.d("...", "fnAllZonasPuntosInteres");
		String loStrWhere = " where idZona=" + ID;
		final ArrayList<BeanZonaPuntoInteres> loListZonaPuntosInteres = new ArrayList<BeanZonaPuntoInteres>();

		getSQLQuery(
				" Select idZona,latitud,longitud,descripcion from GRZonaPuntosInteres"
						+ loStrWhere, new RowListener() {

					@Override
					public void setRow(long piPosition, Cursor poCursor) {

						BeanZonaPuntoInteres loBean = new BeanZonaPuntoInteres();

						loBean.setIdZona(poCursor.getInt(0));
						loBean.setLatitud(poCursor.getFloat(1));
						loBean.setLongitud(poCursor.getFloat(2));
						loBean.setDescripcion(poCursor.getString(3));

						loListZonaPuntosInteres.add(loBean);

					}
				});

		return loListZonaPuntosInteres;
	}

	/**
	 * Deletes every TRCliente row. It builds the same statement as fnBorrarClientes; only the log
	 * tags differ.
	 */
	public boolean fnBorrarCliente() {
		Log.d(getClass().getSimpleName(), "fnBorrarClientes");
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" DELETE FROM TRCliente");
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarClientes"
					+ loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarCliente>: "
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Deletes the TRCliente row with this idCliente; the other stored clients remain.
	 */
	public boolean fnBorrarCliente(int idCliente) {
		Log.d(getClass().getSimpleName(), "fnBorrarClientes(" + idCliente + ")");
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" DELETE FROM TRCliente");
			loStrInsert.append(" where idCliente = ");
			loStrInsert.append(idCliente);
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarClientes"
					+ loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarCliente>: "
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Empties TRContactoPanico. fnGrabarContactosConfianza calls it before writing a new set.
	 */
	public boolean fnBorrarClienteConfianza() {
		Log.d(getClass().getSimpleName(), "fnBorrarClienteConfianza");
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" DELETE FROM TRContactoPanico");
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarClienteConfianza"
					+ loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnBorrarClienteConfianza>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Deletes every TRCliente row, like the no-argument fnBorrarCliente.
	 */
	public boolean fnBorrarClientes() {
		Log.d(getClass().getSimpleName(), "fnBorrarClientes");
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" DELETE FROM TRCliente");
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarClientes"
					+ loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnBorrarClientes>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Empties the TRTipoServicio, TRParametro, TRLugarFavorito, TRMotivoCancelacion, TRTipoPago,
	 * GRZona, GRZonaPuntos, GRZonaPuntosInteres, TRRecientes, TRLugarFavoritoRuta and
	 * TRContactoPanico tables in one batch. TRCliente and TRServicio are not in the list, so the
	 * stored client and trips remain. Errors are only logged, and nothing is returned to the
	 * caller.
	 */
	public void fnBorrarDatosBD() {
		try {
			List<String> loList = new ArrayList<String>();

			loList.add("DELETE FROM TRTipoServicio");
			loList.add("DELETE FROM TRParametro");
			loList.add("DELETE FROM TRLugarFavorito");
			loList.add("DELETE FROM TRMotivoCancelacion");
			loList.add("DELETE FROM TRTipoPago");
			loList.add("DELETE FROM GRZona");
			loList.add("DELETE FROM GRZonaPuntos");
			loList.add("DELETE FROM GRZonaPuntosInteres");

			loList.add("DELETE FROM TRRecientes");
			loList.add("DELETE FROM TRLugarFavoritoRuta");
			loList.add("DELETE FROM TRContactoPanico");

			executeSQLBatch(loList);

		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnBorrarDatosBD>: " + e.getMessage());
		}
	}

	/**
	 * Empties TRLugarFavoritoRuta alone through the batch helper; errors are only logged.
	 */
	public void fnBorrarDatosBDFavorito() {
		try {
			List<String> loList = new ArrayList<String>();
			loList.add("DELETE FROM TRLugarFavoritoRuta");
			executeSQLBatch(loList);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnBorrarDatosBDFavorito>: " + e.getMessage());
		}
	}

	/**
	 * Deletes one trip by idServicio; an id with no row leaves the table unchanged.
	 */
	public boolean fnBorrarServicio(int idServicio) {
		Log.d(getClass().getSimpleName(), "fnBorrarServicio(" + idServicio + ")");
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" DELETE FROM TRServicio");
			loStrInsert.append(" where idServicio = " + idServicio);
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarServicio"+loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarServicio>: "	+ e.getMessage());
			return false;
		}
	}

	/**
	 * Removes the trip or trips marked servicioActual = 1 for one client and leaves that client's
	 * other trips in place.
	 */
	public boolean fnBorrarServicioActualCliente(int idCliente) {
		Log.d(getClass().getSimpleName(), "fnBorrarServicioActualCliente("+idCliente+")");
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" DELETE FROM TRServicio");
			loStrInsert.append(" where servicioActual = 1 and");
			loStrInsert.append(" idCliente = "+idCliente);
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarServicioActualCliente"+loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarServicioActualCliente>: "	+ e.getMessage());
			return false;
		}
	}


	/**
	 * Keeps only the listed trips by deleting every TRServicio row whose idServicio is not in the
	 * list. For [5, 9, 12] the clause becomes NOT IN(5,9,12), and for [7] it becomes NOT IN(7). A
	 * null list throws inside the try and yields false.
	 */
	public boolean fnBorrarServicios(ArrayList<Integer> idServicios) {
		try {
			StringBuilder idServicioIN = new StringBuilder("(");
			// The one-element branch appends the id directly. The loop produces the same text for
			// that case, adding a comma only between ids.
			if (idServicios.size() == 1) {
				idServicioIN.append(idServicios.get(0));
			} else {
				for (int i = 0; i < idServicios.size(); i++) {
					idServicioIN.append(idServicios.get(i));
					if (i != idServicios.size() - 1) {
						idServicioIN.append(",");
					}
				}
			}
			idServicioIN.append(")");
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" DELETE FROM TRServicio");
			loStrInsert.append(" where idServicio NOT IN" + idServicioIN.toString());
			Log.d(getClass().getSimpleName(), "SQL <fnBorrarServicios"+loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnBorrarServicios>: "	+ e.getMessage());
			return false;
		}
	}



	/**
	 * Empties the TRCamposXMLCombo table; errors are logged and nothing is returned.
	 */
	@Deprecated
	public void fnBorrarTRCamposXMLCombo() {

		try {
			executeSQLQuery("DELETE FROM TRCamposXMLCombo");

		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnBorrarTRCamposXMLCombo>: " + e.getMessage());
		}
	}

	/**
	 * Empties TRCamposXMLComboItems; errors are logged and nothing is returned.
	 */
	@Deprecated
	public void fnBorrarTRCamposXMLComboItems() {

		try {

			executeSQLQuery("DELETE FROM TRCamposXMLComboItems");

		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnBorrarTRCamposXMLComboItems>: "
							+ e.getMessage());
		}
	}

	/**
	 * Deletes the options of one combo from TRCamposXMLComboItems by codigoCombo. The log tag is
	 * shared with the delete-all variant.
	 */
	@Deprecated
	public void fnBorrarTRCamposXMLComboItemsFromCodigoCombo(String codigoCombo) {

		try {

			executeSQLQuery("DELETE FROM TRCamposXMLComboItems where codigoCombo = '"
					+ sqlText(codigoCombo) + "'");

		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnBorrarTRCamposXMLComboItems>: "
							+ e.getMessage());
		}
	}

	/**
	 * Empties TRCamposXMLTexto; errors are logged and nothing is returned.
	 */
	@Deprecated
	public void fnBorrarTRCamposXMLTexto() {

		try {

			executeSQLQuery("DELETE FROM TRCamposXMLTexto");

		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnBorrarTRCamposXMLTexto>: " + e.getMessage());
		}
	}

	/**
	 * Deletes the TRCamposXMLTexto rows with this codigoTexto. The log tag is shared with the
	 * delete-all variant.
	 */
	@Deprecated
	public void fnBorrarTRCamposXMLTextoWhereCodigo(String codigoTexto) {

		try {

			executeSQLQuery("DELETE FROM TRCamposXMLTexto where codigoTexto = '"
					+ sqlText(codigoTexto) + "'");

		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnBorrarTRCamposXMLTexto>: " + e.getMessage());
		}
	}

	/**
	 * Looks a cost centre up by exact descripcion, with the same Parameters cap as
	 * fnAllCentroCosto. Each matching row is passed to setObject, and the method returns what
	 * getObject holds after the query.
	 */
	public BeanCentroCosto fnCentroCosto(String descripcion) {
		Log.d("DaoMaestros", "fnAllCentroCosto");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idCentroCosto, codigo , descripcion");
		loStrSQL.append(" from GRCentroCosto where descripcion = '"
				+ sqlText(descripcion) + "'");

		String cantidadFiltrado = Parameters.cantidadFiltradoCentroCosto(context);
		if (!cantidadFiltrado.equals("")) {
			loStrSQL.append(" LIMIT "+cantidadFiltrado+"; ");
		}


		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {

				BeanCentroCosto loBean = new BeanCentroCosto();

				loBean.setIdCentroCosto(poCursor.getInt(0));
				loBean.setCodigo(poCursor.getString(1));
				loBean.setDescripcion(poCursor.getString(2));

				setObject(loBean);

			}
		});

		// An empty slot comes back as null; anything else is cast to BeanCentroCosto.
		return getObject() == null ? null : (BeanCentroCosto) getObject();
	}

	/**
	 * Removes every TRParametro row with this name. fnUpdateParameterFromMaster calls it first, so
	 * the insert that follows leaves a single row for that name.
	 */
	public boolean fnDeleteParameter(String nombreParametro) {
		Log.d(getClass().getSimpleName(), "fnDeleteParameter(" + nombreParametro+ ")");
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" DELETE FROM TRParametro");
			loStrInsert.append(" where nombreParametro = '");
			loStrInsert.append(sqlText(nombreParametro));
			loStrInsert.append("'");
			Log.d(getClass().getSimpleName(), "SQL <fnDeleteParameter"
					+ loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnDeleteParameter>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Drops TRCliente if present and recreates it from SQL_CREATE_TRCLIENTE, which discards every
	 * stored client. The DROP and CREATE run as two separate statements, so if the CREATE fails
	 * after the drop, no TRCliente table exists until the next rebuild. An exception goes to
	 * loNotifyError when one is given and is also logged. Nothing is returned to the caller.
	 */
	public void dropAndCreateTRCliente(INotifyError loNotifyError) {
		Log.d(getClass().getSimpleName(), "dropAndCreateTRCliente");
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" DROP TABLE IF EXISTS TRCliente;");
			Log.d(getClass().getSimpleName(), "SQL <dropAndCreateTRCliente"
					+ loStrInsert.toString());
			executeSQLQuery(loStrInsert.toString());

			StringBuffer loStrCreate = new StringBuffer();
			loStrCreate.append(SQL_CREATE_TRCLIENTE);
			Log.d(getClass().getSimpleName(), "SQL <dropAndCreateTRCliente"
					+ loStrCreate.toString());
			executeSQLQuery(loStrCreate.toString());
		} catch (Exception e) {
			e.printStackTrace();
			if (loNotifyError != null) {
				loNotifyError.sendError(e);
			}
			Log.d(getClass().getSimpleName(),
					"Error SQL <dropAndCreateTRCliente>: " + e.getMessage());
		}
	}

	/**
	 * Deletes the TRLugarFavoritoRuta row whose idLugarFavorito equals the bean's
	 * getIdClienteFavorito value, the key the insert methods write; other bean fields are ignored.
	 */
	public boolean fnEliminarFav(BeanFavorito beanLugarFavorito) {
		try {
			StringBuffer loStrDelete = new StringBuffer();
			loStrDelete.append("DELETE FROM TRLugarFavoritoRuta ");
			loStrDelete.append(" where idLugarFavorito=");
			loStrDelete.append(beanLugarFavorito.getIdClienteFavorito());
			Log.d(getClass().getSimpleName(),
					"SQL <fnEliminarFav>: " + loStrDelete.toString());

			return executeSQLQuery(loStrDelete.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnEliminarFav>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Runs a caller-built list of statements with one executeSQLBatch call and returns its result.
	 * On failure, the exception goes to loNotifyError if it isn't null, the stack trace is
	 * printed, and false is returned.
	 */
	public boolean fnExecuteSqlBatch(List<String> lstQuerys,
			INotifyError loNotifyError) {
		try {
			// The JSON text only feeds the log. It is built inside the try, so a BeanMapper
			// failure is reported the same way as a batch failure.
			String json = BeanMapper.toJson(lstQuerys);
			Log.d(getClass().getSimpleName(), "fnExecuteSqlBatch" + json);
			return executeSQLBatch(lstQuerys);
		} catch (Exception e) {
			if (loNotifyError != null) {
				loNotifyError.sendError(e);
			}

			e.printStackTrace();
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnExecuteSqlBatch>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Drops the trip or trips marked current, then marks as current whichever TRServicio row the
	 * subquery picks. The subquery has no ORDER BY, so which row it picks is not fixed. The DELETE
	 * must come first; otherwise the subquery could pick a row that is about to be removed. With
	 * no rows left, the UPDATE matches nothing.
	 */
	public boolean fnForceNextService() {
		Log.d(getClass().getSimpleName(), "fnForceNextService");
		try {
			List<String> lstQuerys = new ArrayList<String>();
			lstQuerys.add(" DELETE FROM TRServicio where servicioActual = 1");
			lstQuerys
					.add(" UPDATE TRServicio set servicioActual = 1 where idServicio = (SELECT idServicio FROM trservicio limit 1)");
			Log.d(getClass().getSimpleName(), "SQL <fnForceNextService"
					+ lstQuerys.toString());
			return executeSQLBatch(lstQuerys);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnForceNextService>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Returns the Descripcion of one option: the Tipo 'C' row with this Codigo whose codigoItem
	 * equals the given int. For example, item 3 of a combo selects the row with codigoItem 3. The
	 * label travels from the callback through setObject and getObject. An empty string comes back
	 * when the slot holds nothing.
	 */
	public String fnGetDetailCamposDinamicosXMLComboItems(String codigoCombo,
			int codigoItem) {
		Log.d(getClass().getSimpleName(),
				"***************** fnGetDetailCamposDinamicosXMLComboItems:"
						+ "codCombo[" + codigoCombo + "]codigoItem["
						+ codigoItem + "]");

		getSQLQuery(
				" SELECT Descripcion FROM TRCampoDinamico WHERE Tipo = 'C' AND Codigo = '"
						+ sqlText(codigoCombo) + "' AND codigoItem = " + codigoItem,
				new RowListener() {

					@Override
					public void setRow(long piPosition, Cursor poCursor)
							throws Exception {

						setObject(poCursor.getString(0));
					}
				});
		String lsLabel = (String) getObject();
		Log.d(getClass().getSimpleName(),
				"***************** fnGetDetailCamposDinamicosXMLComboItems:"
						+ "result[" + (lsLabel == null ? "" : lsLabel) + "]");
		return lsLabel != null ? lsLabel : "";
	}

	/**
	 * Same label lookup for filter combos (Tipo 'FC'); an empty string comes back when the slot
	 * holds nothing.
	 */
	public String fnGetDetailCamposDinamicosXMLFiltroComboItems(
			String codigoCombo, int codigoItem) {
		Log.d(getClass().getSimpleName(),
				"***************** fnGetDetailCamposDinamicosXMLFiltroComboItems:"
						+ "codCombo[" + codigoCombo + "]codigoItem["
						+ codigoItem + "]");

		getSQLQuery(
				" SELECT Descripcion FROM TRCampoDinamico WHERE Tipo = 'FC' AND Codigo = '"
						+ sqlText(codigoCombo) + "' AND codigoItem = " + codigoItem,
				new RowListener() {

					@Override
					public void setRow(long piPosition, Cursor poCursor)
							throws Exception {

						setObject(poCursor.getString(0));
					}
				});
		String lsLabel = (String) getObject();
		Log.d(getClass().getSimpleName(),
				"***************** fnGetDetailCamposDinamicosXMLFiltroComboItems:"
						+ "result[" + (lsLabel == null ? "" : lsLabel) + "]");
		return lsLabel != null ? lsLabel : "";
	}

	/**
	 * Returns the text value of the named TRParametro row. An empty string is returned when the
	 * slot holds nothing or the read throws.
	 */
	public String fnGetParameterFromMaster(String tabla) {
		String lsResultado = "";
		Log.d(getClass().getSimpleName(), "fnGetParameterFromMaster");

		try {
			StringBuilder loStrSQL = new StringBuilder();

			String loStrWhere = " Where nombreParametro = '" + sqlText(tabla) + "'";
			loStrSQL.append(" Select valorParametro");
			loStrSQL.append(" From TRParametro");
			loStrSQL.append(loStrWhere);

			getSQLQuery(loStrSQL.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					setObject(poCursor.getString(0));
				}
			});

			Object lsLabel = getObject();
			// toString is used rather than a cast, so whatever object the slot holds comes back as
			// text.
			lsResultado = lsLabel != null ? lsLabel.toString() : "";

		} catch (Exception e) {
			e.printStackTrace();
		}

		return lsResultado;
	}

	/**
	 * Reads the named TRParametro value as a flag, defaulting to false.
	 */
	public boolean fnGetParameterFromMasterBoolean(String tabla) {
		Log.d(getClass().getSimpleName(), "fnGetParameterFromMaster");
		boolean lsResultado = false;
		try {
			StringBuilder loStrSQL = new StringBuilder();

			String loStrWhere = " Where nombreParametro = '" + sqlText(tabla) + "'";
			loStrSQL.append(" Select valorParametro");
			loStrSQL.append(" From TRParametro");
			loStrSQL.append(loStrWhere);

			getSQLQuery(loStrSQL.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					// Only the exact text 1 counts as true; 0, true or any other text gives false.
					setObject(poCursor.getString(0).equals("1") ? true : false);
				}
			});

			Object lsLabel = getObject();
			// The slot holds a Boolean here, so the cast unboxes it. When the slot is null, the
			// method keeps its false default.
			lsResultado = lsLabel != null ? (boolean) lsLabel : false;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return lsResultado;
	}

	/**
	 * Inserts each combo header into TRCamposXMLCombo as one batch, with requerido stored as 1 or
	 * 0. Existing rows are not removed, so fnBorrarTRCamposXMLCombo has to run first to start from
	 * an empty table.
	 */
	@Deprecated
	public boolean fnGrabarCamposXMLCombo(
			List<BeanCamposXMLCombo> beanCamposXMLCombo) {
		try {

			List<String> lstQuerys = new ArrayList<String>();

			for (BeanCamposXMLCombo bean : beanCamposXMLCombo) {
				StringBuffer loStrInsert = new StringBuffer();
				loStrInsert
						.append("INSERT INTO TRCamposXMLCombo (codigoCombo, nombre, valorCombo, itemSelected, requerido) VALUES ('");
				loStrInsert.append(sqlText(bean.getCodigoCombo()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getNombre()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getValorCombo()));
				loStrInsert.append("',");
				loStrInsert.append(bean.getItemSelected());
				loStrInsert.append(",");
				if (bean.isRequerido()) {
					loStrInsert.append(1);
					loStrInsert.append(")");
				} else {
					loStrInsert.append(0);
					loStrInsert.append(")");
				}
				Log.d(getClass().getSimpleName(),
						"<fnGrabarCamposXMLCombo>: SQL "
								+ loStrInsert.toString());
				lstQuerys.add(loStrInsert.toString());
			}

			return executeSQLBatch(lstQuerys);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnGrabarCamposXMLCombo>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Inserts the options of one or more combos into TRCamposXMLComboItems as one batch. idCombo
	 * is unquoted; the code and name are escaped text.
	 */
	@Deprecated
	public boolean fnGrabarCamposXMLComboItem(
			List<BeanCamposXMLComboItems> beanCamposXMLComboItems) {
		try {

			List<String> lstQuerys = new ArrayList<String>();

			for (BeanCamposXMLComboItems bean : beanCamposXMLComboItems) {
				StringBuffer loStrInsert = new StringBuffer();
				loStrInsert
						.append("INSERT INTO TRCamposXMLComboItems (codigoCombo, idCombo, nombre) VALUES ('");
				loStrInsert.append(sqlText(bean.getCodigoCombo()));
				loStrInsert.append("',");
				loStrInsert.append(bean.getIdCombo());
				loStrInsert.append(",'");
				loStrInsert.append(sqlText(bean.getNombre()));
				loStrInsert.append("')");
				Log.d(getClass().getSimpleName(),
						"<fnGrabarCamposXMLComboItem>: SQL "
								+ loStrInsert.toString());
				lstQuerys.add(loStrInsert.toString());
			}

			return executeSQLBatch(lstQuerys);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnGrabarCamposXMLComboItem>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Inserts text fields into TRCamposXMLTexto as one batch, including valorDefault, which
	 * fnObtenerCamposXMLTexto reads back. requerido is stored as 1 or 0.
	 */
	@Deprecated
	public boolean fnGrabarCamposXMLTexto(
			List<BeanCamposXMLTexto> beanCamposXMLTexto) {

		try {

			List<String> lstQuerys = new ArrayList<String>();

			for (BeanCamposXMLTexto bean : beanCamposXMLTexto) {
				StringBuffer loStrInsert = new StringBuffer();
				loStrInsert
						.append("INSERT INTO TRCamposXMLTexto (codigoTexto, valorDefault, nombre, valorTexto, requerido ) VALUES ('");
				loStrInsert.append(sqlText(bean.getCodigoTexto()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getValorDefault()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getNombre()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getValorTexto()));
				loStrInsert.append("',");

				if (bean.isRequerido()) {
					loStrInsert.append(1);
					loStrInsert.append(")");
				} else {
					loStrInsert.append(0);
					loStrInsert.append(")");
				}
				Log.d(getClass().getSimpleName(),
						"<fnGrabarCamposXMLTexto>: SQL "
								+ loStrInsert.toString());
				lstQuerys.add(loStrInsert.toString());
			}

			return executeSQLBatch(lstQuerys);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnGrabarCamposXMLTexto>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Adds one more client row without touching the existing ones, so several clients can be
	 * stored side by side. The new row has activo = 0 and becomes active only through
	 * fnSetClienteActivo. The approver, area and supervisor columns are not listed, so they stay
	 * NULL under SQL_CREATE_TRCLIENTE.
	 */
	public boolean fnGrabarClienteAlo(BeanClienteUsuario beanClienteUsuario) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" INSERT INTO TRCliente ( ");

			loStrInsert
					.append(" idCliente, idEmpresa, nombreCompleto, nombres,  dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
			loStrInsert
					.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni, ");
			// Column order matches the VALUES below: descCentroCosto, then activo = 0
			loStrInsert
					.append(" userTokenId,flagRealizandoPago,idCentroCosto,saldoInicial,saldoActual,saldoPrepago,descCentroCosto,activo ");

			loStrInsert.append(" ) VALUES (");
			loStrInsert.append(beanClienteUsuario.getIdCliente());
			loStrInsert.append(",");
			loStrInsert.append(beanClienteUsuario.getIdEmpresa());
			loStrInsert.append(",'");
			loStrInsert.append(sqlText(beanClienteUsuario.getNombreCompleto()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getNombres()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getDtfechaNacimiento()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getEmail()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getCodigoActivacion()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getTipoCliente()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getPaterno()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getMaterno()));
			loStrInsert.append("',");
			loStrInsert.append(beanClienteUsuario.getRol());
			loStrInsert.append(",'");
			loStrInsert.append(sqlText(beanClienteUsuario.getCelular()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getCodCentroCosto()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getNomEmpresa()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getCodigoIMEI()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getDni()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getUserTokenId()));
			loStrInsert.append("',");

			loStrInsert.append(beanClienteUsuario.getFlagRealizandoPago());
			loStrInsert.append(",");
			loStrInsert.append(beanClienteUsuario.getIdCentroCosto());
			loStrInsert.append(",");
			loStrInsert.append(beanClienteUsuario.getSaldoInicial());
			loStrInsert.append(",");
			loStrInsert.append(beanClienteUsuario.getSaldoActual());
			loStrInsert.append(",");
			loStrInsert.append(beanClienteUsuario.getSaldoPrepago());
			loStrInsert.append(",'");
			loStrInsert.append(sqlText(beanClienteUsuario.getDescCentroCosto()));
			loStrInsert.append("',");
			loStrInsert.append(0);
			loStrInsert.append(")");

			Log.d(getClass().getSimpleName(), "SQL <fnGrabarClienteAlo>: "
					+ loStrInsert.toString());

			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarClienteAlo>: "
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Replaces the whole client table with this one client. dropAndCreateTRCliente empties and
	 * recreates TRCliente first, then the bean is inserted with activo = 0, including the
	 * approver, area and supervisor columns. An insert failure goes to loNotifyError when one is
	 * given, and false is returned.
	 */
	public boolean fnGrabarClienteApp(BeanClienteUsuario beanClienteUsuario,
			INotifyError loNotifyError) {
		try {
			// Rebuild errors are caught and reported inside dropAndCreateTRCliente, so this call
			// never throws here and the insert below still runs afterwards.
			dropAndCreateTRCliente(loNotifyError);
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" INSERT INTO TRCliente ( ");

			loStrInsert
					.append(" idCliente, idEmpresa, nombreCompleto, nombres,  dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
			loStrInsert
					.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni, ");
			loStrInsert
					.append(" userTokenId,flagRealizandoPago,idCentroCosto, saldoInicial,saldoActual,saldoPrepago,descCentroCosto, idAprobador, aprobador, area, idSupervisor, supervisor, activo");

			loStrInsert.append(" ) VALUES (");
			loStrInsert.append(beanClienteUsuario.getIdCliente());
			loStrInsert.append(",");
			loStrInsert.append(beanClienteUsuario.getIdEmpresa());
			loStrInsert.append(",'");
			loStrInsert.append(sqlText(beanClienteUsuario.getNombreCompleto()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getNombres()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getDtfechaNacimiento()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getEmail()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getCodigoActivacion()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getTipoCliente()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getPaterno()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getMaterno()));
			loStrInsert.append("',");
			loStrInsert.append(beanClienteUsuario.getRol());
			loStrInsert.append(",'");
			loStrInsert.append(sqlText(beanClienteUsuario.getCelular()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getCodCentroCosto()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(String.valueOf(beanClienteUsuario.getNomEmpresa())));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getCodigoIMEI()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getDni()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getUserTokenId()));
			loStrInsert.append("',");

			loStrInsert.append(beanClienteUsuario.getFlagRealizandoPago());
			loStrInsert.append(",");
			loStrInsert.append(beanClienteUsuario.getIdCentroCosto());
			loStrInsert.append(",");
			loStrInsert.append(beanClienteUsuario.getSaldoInicial());
			loStrInsert.append(",");
			loStrInsert.append(beanClienteUsuario.getSaldoActual());
			loStrInsert.append(",");
			loStrInsert.append(beanClienteUsuario.getSaldoPrepago());
			loStrInsert.append(",'");
			loStrInsert.append(sqlText(beanClienteUsuario.getDescCentroCosto()));
			loStrInsert.append("',");
			// idAprobador and idSupervisor are numeric and unquoted; aprobador, area and
			// supervisor are escaped text.
			loStrInsert.append(beanClienteUsuario.getIdAprobador());
			loStrInsert.append(",'");
			loStrInsert.append(sqlText(beanClienteUsuario.getAprobador()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanClienteUsuario.getArea()));
			loStrInsert.append("',");
			loStrInsert.append(beanClienteUsuario.getIdSupervisor());
			loStrInsert.append(",'");
			loStrInsert.append(sqlText(beanClienteUsuario.getSupervisor()));
			loStrInsert.append("',");
			// New clients start with activo = 0. fnSetClienteActivo marks one active, and
			// fnObtenerClienteNuevo finds the rows still at 0.
			loStrInsert.append(0);
			loStrInsert.append(")");

			Log.d(getClass().getSimpleName(), "SQL <fnGrabarClienteApp>: "
					+ loStrInsert.toString());

			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			if (loNotifyError != null) {
				loNotifyError.sendError(e);
			}

			Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarClienteApp>: "
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Replaces the stored TRContactoPanico rows with the given list, inserted as one batch. An
	 * empty list leaves the table empty.
	 */
	public boolean fnGrabarContactosConfianza(
			ArrayList<BeanContacto> beanContact) {

		Log.d("DaoMaestros", "fnGrabarContactosConfianza");
		// The old contacts are deleted before the try and without conditions. If building or
		// running the batch then fails, the table is left empty.
		fnBorrarClienteConfianza();
		try {

			List<String> lstQuerys = new ArrayList<String>();

			for (BeanContacto bean : beanContact) {
				StringBuffer loStrInsert = new StringBuffer();
				loStrInsert
						.append("INSERT INTO TRContactoPanico (idContacto,idCliente, nombre, telefono) VALUES ('");
				// idContacto and idCliente are sent as quoted text, not as numbers.
				loStrInsert.append(sqlText(bean.getIdContacto()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getIdCliente()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getNombre()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getTelefono()));
				loStrInsert.append("')");
				Log.d(getClass().getSimpleName(),
						"<fnGrabarContactosConfianza>: SQL "
								+ loStrInsert.toString());
				lstQuerys.add(loStrInsert.toString());
			}

			return executeSQLBatch(lstQuerys);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnGrabarContactosConfianza>: " + e.getMessage());
			return false;
		}

	}

	/**
	 * Inserts one TRLugarFavoritoRuta row with the bean's flags stored as 1 or 0. It is used when
	 * favourites carry no address reference. Text columns go through UtilText.cleanString;
	 * coordinates are unquoted.
	 */
	private boolean fnGrabarFav(BeanFavorito beanLugarFavorito) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert
					.append("INSERT INTO TRLugarFavoritoRuta (idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino, ruta, favorito, reciente,nombrefavorito, tipoFavorito) VALUES (");
			loStrInsert.append(beanLugarFavorito.getIdClienteFavorito());
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.getIdCliente());
			loStrInsert.append(",'");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito
					.getNombreOrigen()));
			loStrInsert.append("','");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito
					.getDescripcionOrigen()));
			loStrInsert.append("',");
			loStrInsert.append(beanLugarFavorito.getLatitudOrigen());
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.getLongitudOrigen());
			loStrInsert.append(",'");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito
					.getNombreDestino()));
			loStrInsert.append("','");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito
					.getDescripcionDestino()));
			loStrInsert.append("',");
			loStrInsert.append(beanLugarFavorito.getLatitudDestino());
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.getLongitudDestino());
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.isRuta() ? 1 : 0);
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.isFavorito() ? 1 : 0);
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.isReciente() ? 1 : 0);
			loStrInsert.append(",'");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito
					.getNombreFavorito()));
			loStrInsert.append("',");
			loStrInsert.append(beanLugarFavorito.getTipoFavorito());
			loStrInsert.append(")");

			Log.d(getClass().getSimpleName(),
					"SQL <fnGrabarFav>: " + loStrInsert.toString());

			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnGrabarFav>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Same insert as fnGrabarFav plus the referenciaDireccionOrigen column. It is chosen when
	 * Parameters.mostrarReferenciaDireccionFavorita is on. Its log tags reuse fnGrabarFav's name.
	 */
	private boolean fnGrabarFavV2(BeanFavorito beanLugarFavorito) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert
					.append("INSERT INTO TRLugarFavoritoRuta (idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino, ruta, favorito, reciente,nombrefavorito, tipoFavorito, referenciaDireccionOrigen) VALUES (");
			loStrInsert.append(beanLugarFavorito.getIdClienteFavorito());
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.getIdCliente());
			loStrInsert.append(",'");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito
					.getNombreOrigen()));
			loStrInsert.append("','");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito
					.getDescripcionOrigen()));
			loStrInsert.append("',");
			loStrInsert.append(beanLugarFavorito.getLatitudOrigen());
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.getLongitudOrigen());
			loStrInsert.append(",'");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito
					.getNombreDestino()));
			loStrInsert.append("','");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito
					.getDescripcionDestino()));
			loStrInsert.append("',");
			loStrInsert.append(beanLugarFavorito.getLatitudDestino());
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.getLongitudDestino());
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.isRuta() ? 1 : 0);
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.isFavorito() ? 1 : 0);
			loStrInsert.append(",");
			loStrInsert.append(beanLugarFavorito.isReciente() ? 1 : 0);
			loStrInsert.append(",'");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito
					.getNombreFavorito()));
			loStrInsert.append("',");
			loStrInsert.append(beanLugarFavorito.getTipoFavorito());
			loStrInsert.append(", '");
			loStrInsert.append(UtilText.cleanString(beanLugarFavorito.getReferenciaDireccionOrigen()));
			loStrInsert.append("')");

			Log.d(getClass().getSimpleName(),
					"SQL <fnGrabarFav>: " + loStrInsert.toString());

			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnGrabarFav>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Loads a list of favourites into TRLugarFavoritoRuta as one batch. Each bean yields up to two
	 * rows: a route row when it is a route not already stored, and a favourite row when it was
	 * flagged favourite and is not already stored. tipoFavorito and nombreFavorito are not
	 * written. A null list returns true without touching the database.
	 */
	public boolean fnGrabarFavAll(List<BeanFavorito> beanLugarFavorito) {

		List<String> lstQuerys = new ArrayList<String>();

		if (beanLugarFavorito != null) {
			for (BeanFavorito bean : beanLugarFavorito) {
				// Captured before any validation, because fnValidateFavoritoRuta rewrites the
				// bean's flags to route-only and clears favorito. Without this copy, a route that
				// is also a favourite would never get its favourite row.
				boolean lbFavorito = bean.isFavorito();
				// isRuta() is tested first, so only route beans go through fnValidateFavoritoRuta.
				// That check passes when no stored route has the same origin and destination
				// coordinates.
				if (bean.isRuta() && fnValidateFavoritoRuta(bean)) {
					StringBuffer loStrInsert = new StringBuffer();
					loStrInsert
							.append("INSERT INTO TRLugarFavoritoRuta (idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino, ruta, favorito,reciente,referenciaDireccionOrigen) VALUES (");
					loStrInsert.append(bean.getIdClienteFavorito());
					loStrInsert.append(",");
					loStrInsert.append(bean.getIdCliente());
					loStrInsert.append(",'");
					loStrInsert.append(UtilText.cleanString(bean
							.getNombreOrigen()));
					loStrInsert.append("','");
					loStrInsert.append(UtilText.cleanString(bean
							.getDescripcionOrigen()));
					loStrInsert.append("',");
					loStrInsert.append(bean.getLatitudOrigen());
					loStrInsert.append(",");
					loStrInsert.append(bean.getLongitudOrigen());
					loStrInsert.append(",'");
					loStrInsert.append(UtilText.cleanString(bean
							.getNombreDestino()));
					loStrInsert.append("','");
					loStrInsert.append(UtilText.cleanString(bean
							.getDescripcionDestino()));
					loStrInsert.append("',");
					loStrInsert.append(bean.getLatitudDestino());
					loStrInsert.append(",");
					loStrInsert.append(bean.getLongitudDestino());
					loStrInsert.append(",");
					// These flags are the ones fnValidateFavoritoRuta just set, so a route row
					// always stores ruta 1, favorito 0, reciente 0.
					loStrInsert.append(bean.isRuta() ? 1 : 0);
					loStrInsert.append(",");
					loStrInsert.append(bean.isFavorito() ? 1 : 0);
					loStrInsert.append(",");
					loStrInsert.append(bean.isReciente() ? 1 : 0);
					loStrInsert.append(",'");
					loStrInsert.append(UtilText.cleanString(bean
							.getReferenciaDireccionOrigen()));
					loStrInsert.append("')");

					Log.d("fnGrabarFavAllRuta", loStrInsert.toString());
					lstQuerys.add(loStrInsert.toString());
				}

				// fnValidateFavorito sets the flags to favourite-only and passes when no stored
				// favourite has the same origin coordinates.
				if (lbFavorito && fnValidateFavorito(bean)) {
					StringBuffer loStrInsert = new StringBuffer();
					loStrInsert
							.append("INSERT INTO TRLugarFavoritoRuta (idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino, ruta, favorito,reciente,referenciaDireccionOrigen) VALUES (");
					loStrInsert.append(bean.getIdClienteFavorito());
					loStrInsert.append(",");
					loStrInsert.append(bean.getIdCliente());
					loStrInsert.append(",'");
					loStrInsert.append(UtilText.cleanString(bean
							.getNombreOrigen()));
					loStrInsert.append("','");
					loStrInsert.append(UtilText.cleanString(bean
							.getDescripcionOrigen()));
					loStrInsert.append("',");
					loStrInsert.append(bean.getLatitudOrigen());
					loStrInsert.append(",");
					loStrInsert.append(bean.getLongitudOrigen());
					loStrInsert.append(",'");
					loStrInsert.append(UtilText.cleanString(bean
							.getNombreDestino()));
					loStrInsert.append("','");
					loStrInsert.append(UtilText.cleanString(bean
							.getDescripcionDestino()));
					loStrInsert.append("',");
					loStrInsert.append(bean.getLatitudDestino());
					loStrInsert.append(",");
					loStrInsert.append(bean.getLongitudDestino());
					loStrInsert.append(",");
					// After fnValidateFavorito, this row always stores ruta 0, favorito 1,
					// reciente 0.
					loStrInsert.append(bean.isRuta() ? 1 : 0);
					loStrInsert.append(",");
					loStrInsert.append(bean.isFavorito() ? 1 : 0);
					loStrInsert.append(",");
					loStrInsert.append(bean.isReciente() ? 1 : 0);
					loStrInsert.append(",'");
					loStrInsert.append(UtilText.cleanString(bean
							.getReferenciaDireccionOrigen()));
					loStrInsert.append("')");

					Log.d("fnGrabarFavAllFav", loStrInsert.toString());
					lstQuerys.add(loStrInsert.toString());
				}
			}
			// A failed batch is printed and reported as false; an empty list of statements still
			// goes to executeSQLBatch.
			try {
				return executeSQLBatch(lstQuerys);
			} catch (DALException e) {
				e.printStackTrace();
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Sets the bean to favourite-only, which changes the caller's object, then inserts it with no
	 * duplicate check. fnValidateFavorito is the check to run before this when duplicates matter.
	 */
	public boolean fnGrabarFavorito(BeanFavorito beanLugarFavorito) {
		beanLugarFavorito.setReciente(false);
		beanLugarFavorito.setRuta(false);
		beanLugarFavorito.setFavorito(true);

		boolean valueReturn;
		// The Parameters setting picks the insert layout; with it on, referenciaDireccionOrigen is
		// written too.
		if (Parameters.mostrarReferenciaDireccionFavorita(context)){
			valueReturn = fnGrabarFavV2(beanLugarFavorito);
		}else{
			valueReturn = fnGrabarFav(beanLugarFavorito);
		}
		return  valueReturn;
	}

	/**
	 * Sets the bean to recent-only, which changes the caller's object, then inserts it using the
	 * same layout choice as fnGrabarFavorito.
	 */
	public boolean fnGrabarFavoritoReciente(BeanFavorito beanLugarFavorito) {
		beanLugarFavorito.setReciente(true);
		beanLugarFavorito.setRuta(false);
		beanLugarFavorito.setFavorito(false);

		boolean valueReturn;
		if (Parameters.mostrarReferenciaDireccionFavorita(context)){
			valueReturn = fnGrabarFavV2(beanLugarFavorito);
		}else{
			valueReturn = fnGrabarFav(beanLugarFavorito);
		}
		return  valueReturn;
	}

	/**
	 * Sets the bean to route-only, which changes the caller's object, then inserts it using the
	 * same layout choice as fnGrabarFavorito.
	 */
	public boolean fnGrabarFavoritoRuta(BeanFavorito beanLugarFavorito) {
		beanLugarFavorito.setReciente(false);
		beanLugarFavorito.setFavorito(false);
		beanLugarFavorito.setRuta(true);
		boolean valueReturn;
		if (Parameters.mostrarReferenciaDireccionFavorita(context)){
			valueReturn = fnGrabarFavV2(beanLugarFavorito);
		}else{
			valueReturn = fnGrabarFav(beanLugarFavorito);
		}
		return  valueReturn;
	}

	/**
	 * Inserts each place into TRLugarFavorito as one batch. That table is separate from
	 * TRLugarFavoritoRuta, which the favourite readers use. Existing rows are kept;
	 * fnBorrarDatosBD is the method here that empties the table.
	 */
	public boolean fnGrabarLugaresFavorito(
			List<BeanLugarFavorito> lstLugarFavorito) {
		try {

			List<String> lstQuerys = new ArrayList<String>();

			for (BeanLugarFavorito bean : lstLugarFavorito) {
				StringBuffer loStrInsert = new StringBuffer();
				loStrInsert
						.append("INSERT INTO TRLugarFavorito (idLugarFavorito, idCliente, latitud, longitud, direccion, numero, nombre, refOrigen) VALUES (");
				loStrInsert.append(bean.getIdLugarFavorito());
				loStrInsert.append(",");
				loStrInsert.append(bean.getIdCliente());
				loStrInsert.append(",");
				loStrInsert.append(bean.getLatitud());
				loStrInsert.append(",");
				loStrInsert.append(bean.getLongitud());
				loStrInsert.append(",'");
				loStrInsert.append(sqlText(bean.getDireccion()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getNumero()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getNombre()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getRefOrigen()));
				loStrInsert.append("')");
				lstQuerys.add(loStrInsert.toString());
			}

			return executeSQLBatch(lstQuerys);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnGrabarLugaresFavorito>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Inserts each TRMotivoCancelacion row as part of one batch; the id is unquoted and the
	 * descripcion is escaped.
	 */
	public boolean fnGrabarMotivoCancelacion(
			List<BeanMotivoCancelacion> lstMotivoCancelacion) {

		try {

			List<String> lstQuerys = new ArrayList<String>();

			for (BeanMotivoCancelacion bean : lstMotivoCancelacion) {
				StringBuffer loStrInsert = new StringBuffer();
				loStrInsert
						.append("INSERT INTO TRMotivoCancelacion (idMotivoCancel, descripcion) VALUES (");
				loStrInsert.append(bean.getIdMotivoCancel());
				loStrInsert.append(",'");
				loStrInsert.append(sqlText(bean.getDescripcion()));
				loStrInsert.append("')");
				lstQuerys.add(loStrInsert.toString());
			}

			return executeSQLBatch(lstQuerys);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnGrabarMotivoCancelacion>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Inserts every parameter, with its idParametro, as one batch, after logging the list as JSON.
	 * Existing rows with the same name are not removed here.
	 */
	public boolean fnGrabarParametro(List<BeanParametro> lstParametro) {
		try {
			Log.d("JSON-fnGrabarParametro", BeanMapper.toJson(lstParametro));

			List<String> lstQuerys = new ArrayList<String>();
			for (BeanParametro bean : lstParametro) {
				StringBuffer loStrInsert = new StringBuffer();
				loStrInsert
						.append("INSERT INTO TRParametro (idParametro, nombreParametro,valorParametro) VALUES (");
				loStrInsert.append(bean.getIdParametro());
				loStrInsert.append(",'");
				loStrInsert.append(sqlText(bean.getNombreParametro()));
				loStrInsert.append("','");
				loStrInsert.append(sqlText(bean.getValorParametro()));
				loStrInsert.append("')");
				lstQuerys.add(loStrInsert.toString());
			}
			return executeSQLBatch(lstQuerys);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnGrabarParametro>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Adds a new trip row with every column fnActualizarServicio later rewrites. The booleans are
	 * stored as 1 or 0, and the JSON payloads as escaped text.
	 */
	public boolean fnGrabarServicio(BeanServicioBD beanServicioBD) {
		try {
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert.append(" INSERT INTO TRServicio ( ");
			loStrInsert.append(" idCliente,");
			loStrInsert.append(" idServicio,");
			loStrInsert.append(" direccionDestino,");
			loStrInsert.append(" estadoServicio,");
			loStrInsert.append(" jsonBGeneric,");
			loStrInsert.append(" jsonBRptaServ,");
			loStrInsert.append(" jsonBServicioDet,");
			loStrInsert.append(" servicioAceptado,");
			loStrInsert.append(" servicioActual,");
			loStrInsert.append(" nuevaNotificacion,");
			loStrInsert.append(" jsonServicioCurso");

			loStrInsert.append(" ) VALUES (");
			loStrInsert.append(beanServicioBD.getIdCliente());
			loStrInsert.append(",");
			loStrInsert.append(beanServicioBD.getIdServicio());
			loStrInsert.append(",'");
			loStrInsert.append(sqlText(beanServicioBD.getDireccionDestino()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanServicioBD.getEstadoServicio()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanServicioBD.getJsonBGeneric()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanServicioBD.getJsonBRptaServ()));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(beanServicioBD.getJsonBServicioDet()));
			loStrInsert.append("',");
			loStrInsert.append(beanServicioBD.isServicioAceptado() ? 1 : 0);
			loStrInsert.append(",");
			loStrInsert.append(beanServicioBD.isServicioActual() ? 1 : 0);
			loStrInsert.append(",");
			loStrInsert.append(beanServicioBD.isNuevaNotificacion() ? 1 : 0);
			loStrInsert.append(",'");
			loStrInsert.append(sqlText(beanServicioBD.getJsonServicioCurso()));
			loStrInsert.append("')");
			Log.d(getClass().getSimpleName(), "SQL <fnGrabarServicio>: "
					+ loStrInsert.toString());
			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnGrabarServicio>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Inserts payment types as one batch with id and descripcion only, so ISOCountryCode is not
	 * set and these rows don't match fnAllTipoPagoByCountry's country filter.
	 */
	public boolean fnGrabarTipoPago(List<BeanTipoPago> lstTipoPago) {
		Log.d(getClass().getSimpleName(), "fnGrabarTipoPago");
		try {
			List<String> lstQuerys = new ArrayList<String>();
			for (BeanTipoPago bean : lstTipoPago) {
				StringBuffer loStrInsert = new StringBuffer();
				loStrInsert
						.append("INSERT INTO TRTipoPago (idTipoPago, descripcion) VALUES (");
				loStrInsert.append(bean.getIdTipoPago());
				loStrInsert.append(",'");
				loStrInsert.append(sqlText(bean.getDescripcion()));
				loStrInsert.append("')");
				lstQuerys.add(loStrInsert.toString());
			}
			return executeSQLBatch(lstQuerys);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnGrabarTipoPago>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * True when a TRCliente row with this idCliente has activo = 1. The callback stores a bean in
	 * the slot, and the result is whether the slot is non-null afterwards. A query exception gives
	 * false.
	 */
	public boolean fnIsClienteActivo(int idCliente) {
		Log.d("DaoMaestros", "fnIsClienteActivo");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" idCliente");
		loStrSQL.append(" from TRCliente ");
		loStrSQL.append(" where activo =  1");
		loStrSQL.append(" and idCliente = " + idCliente);

		Log.d(getClass().getSimpleName(), "SQL <fnIsClienteActivo>:"
				+ loStrSQL.toString());

		try {
			getSQLQuery(loStrSQL.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					BeanClienteUsuario loNewBeanClienteUsuario = new BeanClienteUsuario();
					loNewBeanClienteUsuario.setIdCliente(poCursor.getInt(0));
					setObject(loNewBeanClienteUsuario);
				}
			});
		} catch (Exception e) {
			return false;
		}

		return getObject() != null;
	}

	/**
	 * Sets servicioActual = 0 on every trip of one client through fnExecuteSqlBatch, with no error
	 * callback.
	 */
	public boolean fnLimpiarActivo(int idCliente) {
		Log.d(getClass().getSimpleName(), "fnLimpiarActivo(" + idCliente + ")");
		try {
			List<String> lstQuerys = new ArrayList<>();
			lstQuerys.add("UPDATE TRServicio SET servicioActual = 0 where idCliente = "+idCliente);
			return fnExecuteSqlBatch(lstQuerys,null);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnLimpiarActivo>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Returns the stored client with the lowest idCliente, whether active or not, including the
	 * approver, area and supervisor columns.
	 */
	public BeanClienteUsuario fnListarClienteApp() {
		Log.d("DaoMaestros", "fnListarClienteApp");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" idCliente, idEmpresa, nombreCompleto, nombres, dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
		loStrSQL.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni, userTokenId, "
						+ "flagRealizandoPago,idCentroCosto, saldoInicial,saldoActual,saldoPrepago,descCentroCosto "
						+ ",idAprobador "
						+ ",aprobador "
						+ ",area "
						+ ",idSupervisor "
						+ ",supervisor");
		loStrSQL.append(" from TRCliente ");
		loStrSQL.append(" Order by idCliente ASC Limit 1 ");

		Log.d(getClass().getSimpleName(), "SQL <fnListarClienteApp>:"
				+ loStrSQL.toString());

		// The slot is cleared first, so an empty table returns null rather than a bean left from
		// an earlier call.
		setObject(null);

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanClienteUsuario loNewBeanClienteUsuario = new BeanClienteUsuario();

				loNewBeanClienteUsuario.setIdCliente(poCursor.getInt(0));
				loNewBeanClienteUsuario.setIdEmpresa(poCursor.getInt(1));
				loNewBeanClienteUsuario.setNombreCompleto(poCursor.getString(2));
				loNewBeanClienteUsuario.setNombres(poCursor.getString(3));
				loNewBeanClienteUsuario.setDtfechaNacimiento(poCursor.getString(4));
				loNewBeanClienteUsuario.setEmail(poCursor.getString(5));
				loNewBeanClienteUsuario.setCodigoActivacion(poCursor.getString(6));
				loNewBeanClienteUsuario.setTipoCliente(poCursor.getString(7));
				loNewBeanClienteUsuario.setPaterno(poCursor.getString(8));
				loNewBeanClienteUsuario.setMaterno(poCursor.getString(9));
				loNewBeanClienteUsuario.setRol(poCursor.getInt(10));
				loNewBeanClienteUsuario.setCelular(poCursor.getString(11));
				loNewBeanClienteUsuario.setCodCentroCosto(poCursor.getString(12));
				loNewBeanClienteUsuario.setNomEmpresa(poCursor.getString(13));
				loNewBeanClienteUsuario.setCodigoIMEI(poCursor.getString(14));
				loNewBeanClienteUsuario.setDni(poCursor.getString(15));
				loNewBeanClienteUsuario.setUserTokenId(poCursor.getString(16));
				loNewBeanClienteUsuario.setFlagRealizandoPago(poCursor.getInt(17));
                loNewBeanClienteUsuario.setIdCentroCosto(poCursor.getInt(18));
				loNewBeanClienteUsuario.setSaldoInicial(poCursor.getDouble(19));
				loNewBeanClienteUsuario.setSaldoActual(poCursor.getDouble(20));
				loNewBeanClienteUsuario.setSaldoPrepago(poCursor.getDouble(21));
				loNewBeanClienteUsuario.setDescCentroCosto(poCursor.getString(22));
				loNewBeanClienteUsuario.setIdAprobador(poCursor.getInt(23));
				loNewBeanClienteUsuario.setAprobador(poCursor.getString(24));
				loNewBeanClienteUsuario.setArea(poCursor.getString(25));
				loNewBeanClienteUsuario.setIdSupervisor(poCursor.getInt(26));
				loNewBeanClienteUsuario.setSupervisor(poCursor.getString(27));

				setObject(loNewBeanClienteUsuario);
			}
		});

		return (BeanClienteUsuario) getObject();
	}

	/**
	 * Lists every stored client without the balance and approver columns. Active clients come
	 * first, then clients sorted by nombreCompleto ignoring case. Query exceptions are printed,
	 * and the list built so far is returned.
	 */
	public ArrayList<BeanClienteUsuario> fnListarClientesAlo() {
		Log.d("DaoMaestros", "fnListarClientesAlo");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" idCliente, idEmpresa, nombreCompleto, nombres, dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
		loStrSQL.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni, "
				+ "userTokenId, flagRealizandoPago,activo,descCentroCosto");
		loStrSQL.append(" from TRCliente ");
		loStrSQL.append(" Order by activo desc, nombreCompleto COLLATE NOCASE");

		Log.d(getClass().getSimpleName(), "SQL <fnListarClientesAlo>:"
				+ loStrSQL.toString());

		final ArrayList<BeanClienteUsuario> loList = new ArrayList<BeanClienteUsuario>();
		try {
			getSQLQuery(loStrSQL.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					BeanClienteUsuario loNewBeanClienteUsuario = new BeanClienteUsuario();

					loNewBeanClienteUsuario.setIdCliente(poCursor.getInt(0));
					loNewBeanClienteUsuario.setIdEmpresa(poCursor.getInt(1));
					loNewBeanClienteUsuario.setNombreCompleto(poCursor
							.getString(2));
					loNewBeanClienteUsuario.setNombres(poCursor.getString(3));
					loNewBeanClienteUsuario.setDtfechaNacimiento(poCursor
							.getString(4));
					loNewBeanClienteUsuario.setEmail(poCursor.getString(5));
					loNewBeanClienteUsuario.setCodigoActivacion(poCursor
							.getString(6));
					loNewBeanClienteUsuario.setTipoCliente(poCursor
							.getString(7));
					loNewBeanClienteUsuario.setPaterno(poCursor.getString(8));
					loNewBeanClienteUsuario.setMaterno(poCursor.getString(9));
					loNewBeanClienteUsuario.setRol(poCursor.getInt(10));
					loNewBeanClienteUsuario.setCelular(poCursor.getString(11));
					loNewBeanClienteUsuario.setCodCentroCosto(poCursor
							.getString(12));
					loNewBeanClienteUsuario.setNomEmpresa(poCursor.getString(13));
					loNewBeanClienteUsuario.setCodigoIMEI(poCursor.getString(14));
					loNewBeanClienteUsuario.setDni(poCursor.getString(15));
					loNewBeanClienteUsuario.setUserTokenId(poCursor.getString(16));
					loNewBeanClienteUsuario.setFlagRealizandoPago(poCursor.getInt(17));
					// The column positions follow the SELECT list: activo is column 18 and
					// descCentroCosto is column 19, so they are read out of source order.
					loNewBeanClienteUsuario.setDescCentroCosto(poCursor.getString(19));
					loNewBeanClienteUsuario.setActivo(poCursor.getInt(18) == 1 ? true : false);

					loList.add(loNewBeanClienteUsuario);

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return loList;
	}

	/**
	 * Lists one client's trips with only id, destination, state and two flags. The JSON payload
	 * columns are not read, so those bean fields stay unset; fnObtenerServicio loads them.
	 */
	public ArrayList<BeanServicioBD> fnListarServicios(int idCliente) {
		Log.d("DaoMaestros", "fnListarServicios(idCliente = " + idCliente + ")");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" idCliente, idServicio, direccionDestino, estadoServicio, nuevaNotificacion,servicioActual");
		loStrSQL.append(" from TRServicio ");
		loStrSQL.append(" where idCliente = " + idCliente);

		Log.d(getClass().getSimpleName(), "SQL <fnListarServicios>:"
				+ loStrSQL.toString());

		final ArrayList<BeanServicioBD> loList = new ArrayList<BeanServicioBD>();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanServicioBD loNewBeanServicioBD = new BeanServicioBD();

				loNewBeanServicioBD.setIdCliente(poCursor.getInt(0));
				loNewBeanServicioBD.setIdServicio(poCursor.getInt(1));
				loNewBeanServicioBD.setDireccionDestino(poCursor.getString(2));
				loNewBeanServicioBD.setEstadoServicio(poCursor.getInt(3));
				loNewBeanServicioBD.setNuevaNotificacion(poCursor.getInt(4) == 1 ? true : false);
				loNewBeanServicioBD.setServicioActual(poCursor.getInt(5) == 1 ? true : false);

				loList.add(loNewBeanServicioBD);

			}
		});

		return loList;
	}

	/**
	 * Returns the descripcion of the payment type with this id through the result slot, or an
	 * empty string when the slot holds nothing.
	 */
	public String fnNameTipoPago(int id) {
		Log.d(getClass().getSimpleName(), "fnNameTipoPago.idTipoPago[" + id
				+ "]");

		getSQLQuery(" SELECT descripcion  FROM TRTipoPago WHERE idTipoPago ="
				+ id, new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {

				setObject(poCursor.getString(0));
			}
		});
		String lsLabel = (String) getObject();
		return lsLabel == null ? "" : lsLabel;
	}

	/**
	 * Returns the text value of a TRParametro row by name, or an empty string when the slot holds
	 * nothing. It is the same lookup as fnGetParameterFromMaster with different logging.
	 */
	public String fnObtnerParametroString(String Nombre) {

		Log.i(getClass().getSimpleName(), "fnObtnerParametroString");
		try {
			StringBuilder loStrSQL = new StringBuilder();
			loStrSQL.append(" Select valorParametro");
			loStrSQL.append(" From TRParametro");
			loStrSQL.append(" Where nombreParametro = '" + sqlText(Nombre) + "'");
			Log.i(getClass().getSimpleName(), "QUERY:[" + loStrSQL.toString()
					+ "]");
			getSQLQuery(loStrSQL.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					setObject(poCursor.getString(0));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return getObject() == null ? "" : (String) getObject();
	}

	/**
	 * Takes the first TRTipoPago row in the order the table returns it. The bean is created before
	 * the query, so an empty table gives a bean with unset fields, never null.
	 */
	public BeanPagoPredeterminado fnTipoPagoPredeterminado() {
		Log.d(getClass().getSimpleName(), "fnFirstTipoPago");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" SELECT idTipoPago, descripcion");
		loStrSQL.append(" FROM TRTipoPago");
		loStrSQL.append(" LIMIT 1");

		final BeanPagoPredeterminado bean = new BeanPagoPredeterminado();

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				bean.setIdTipoPago(poCursor.getInt(0));
				bean.setNomTipoPago(poCursor.getString(1));
			}
		});

		return bean;
	}

	/**
	 * Returns plain favourites: favorito 1, tipofavorito 0 and a non-negative idLugarFavorito,
	 * ordered by that id.
	 */
	public ArrayList<BeanFavorito> fnNewObtenerFavoritos() {
		Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritos");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito");
		loStrSQL.append(" from TRLugarFavoritoRuta");
		loStrSQL.append(" where favorito = 1");
		loStrSQL.append(" and idLugarFavorito >= 0");
		loStrSQL.append(" and tipofavorito = 0");
		loStrSQL.append(" order by idLugarFavorito");

		final ArrayList<BeanFavorito> loList = new ArrayList<BeanFavorito>();
		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {
				BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
				loNewBeanLugarFavorito.setIdClienteFavorito(poCursor.getInt(0));
				loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
				loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
				loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
						.getString(3));
				loNewBeanLugarFavorito
						.setLatitudOrigen(poCursor.getDouble(4));
				loNewBeanLugarFavorito
						.setLongitudOrigen(poCursor.getDouble(5));
				loNewBeanLugarFavorito.setNombreDestino(poCursor.getString(6));
				loNewBeanLugarFavorito
						.setDescripcionDestino(poCursor.getString(7));
				loNewBeanLugarFavorito
						.setLatitudDestino(poCursor.getDouble(8));
				loNewBeanLugarFavorito
						.setLongitudDestino(poCursor.getDouble(9));
				loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
				loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
				loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
				loNewBeanLugarFavorito.setTipoFavorito(poCursor.getInt(13));
				loNewBeanLugarFavorito
						.setNombreFavorito(poCursor.getString(14));
				loList.add(loNewBeanLugarFavorito);
			}
		});
		return loList;
	}

	/**
	 * Returns custom favourites (tipofavorito above 0) with non-negative ids, ordered by type so
	 * each type's rows come out together.
	 */
	public ArrayList<BeanFavorito> fnNewObtenerFavoritosCustom() {
		context.getResources().getXml(R.xml.tables).close();
		Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritosCustom");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito");
		loStrSQL.append(" from TRLugarFavoritoRuta");
		loStrSQL.append(" where favorito = 1");
		loStrSQL.append(" and idLugarFavorito >= 0");
		loStrSQL.append(" and tipofavorito > 0");
		loStrSQL.append(" order by tipofavorito");

		final ArrayList<BeanFavorito> loList = new ArrayList<BeanFavorito>();
		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {
				BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
				loNewBeanLugarFavorito.setIdClienteFavorito(poCursor.getInt(0));
				loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
				loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
				loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
						.getString(3));
				loNewBeanLugarFavorito
						.setLatitudOrigen(poCursor.getDouble(4));
				loNewBeanLugarFavorito
						.setLongitudOrigen(poCursor.getDouble(5));
				loNewBeanLugarFavorito.setNombreDestino(poCursor.getString(6));
				loNewBeanLugarFavorito
						.setDescripcionDestino(poCursor.getString(7));
				loNewBeanLugarFavorito
						.setLatitudDestino(poCursor.getDouble(8));
				loNewBeanLugarFavorito
						.setLongitudDestino(poCursor.getDouble(9));
				loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
				loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
				loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
				loNewBeanLugarFavorito.setTipoFavorito(poCursor.getInt(13));
				loNewBeanLugarFavorito
						.setNombreFavorito(poCursor.getString(14));
				loList.add(loNewBeanLugarFavorito);
			}
		});
		return loList;
	}

	/**
	 * Loads every TRSede row into BeanFavorito origin fields. direccion goes into nombreOrigen,
	 * and the other route fields stay unset.
	 */
	public ArrayList<BeanFavorito> fnObtenerAllSedes() {
		context.getResources().getXml(R.xml.tables).close();
		Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritosCustom");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select latitud, longitud, direccion");
		loStrSQL.append(" from TRSede");

		final ArrayList<BeanFavorito> loList = new ArrayList<>();
		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {
				BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
				loNewBeanLugarFavorito.setLatitudOrigen(poCursor.getDouble(0));
				loNewBeanLugarFavorito.setLongitudOrigen(poCursor.getDouble(1));
				loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
				loList.add(loNewBeanLugarFavorito);
			}
		});
		return loList;
	}

	/**
	 * Returns TRSede rows whose nombreFavorito starts with the given text. An empty string matches
	 * every row, and a % in the input acts as a wildcard.
	 */
	public ArrayList<BeanPunto> fnObtenerSedes(String name) {
		context.getResources().getXml(R.xml.tables).close();
		Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritosCustom");

		final ArrayList<BeanPunto> loList = new ArrayList<>();
		getSQLQuery(" Select latitud, longitud, direccion from TRSede where " +
				" nombreFavorito like '"+sqlText(name) + "%'" , new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor) {
				BeanPunto loNewBeanLugarFavorito = new BeanPunto();
				loNewBeanLugarFavorito.setLatitud(poCursor.getDouble(0));
				loNewBeanLugarFavorito.setLongitud(poCursor.getDouble(1));
				loNewBeanLugarFavorito.setDireccion(poCursor.getString(2));
				loList.add(loNewBeanLugarFavorito);
			}
		});
		return loList;
	}

	/**
	 * Returns rows for a combined list, newest first by _id.
	 */
	public ArrayList<BeanFavorito> fnNewObtenerFavoritosMix() {
		Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritosMix");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, "
						+ "longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino"
						+ " , ruta, favorito, reciente,tipofavorito,nombreFavorito");
		loStrSQL.append(" from TRLugarFavoritoRuta");
		loStrSQL.append(" where tipofavorito = 0");
		loStrSQL.append(" and favorito = 1");
		// SQL binds AND tighter than OR, so this selects plain favourites (tipofavorito 0,
		// favorito 1) together with every row marked recent, whatever its type.
		loStrSQL.append(" or reciente = 1");
		loStrSQL.append(" order by _id DESC");

		final ArrayList<BeanFavorito> loList = new ArrayList<BeanFavorito>();
		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
				loNewBeanLugarFavorito.setIdClienteFavorito(poCursor.getInt(0));
				loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
				loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
				loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
						.getString(3));
				loNewBeanLugarFavorito
						.setLatitudOrigen(poCursor.getDouble(4));
				loNewBeanLugarFavorito
						.setLongitudOrigen(poCursor.getDouble(5));
				loNewBeanLugarFavorito.setNombreDestino(poCursor.getString(6));
				loNewBeanLugarFavorito
						.setDescripcionDestino(poCursor.getString(7));
				loNewBeanLugarFavorito
						.setLatitudDestino(poCursor.getDouble(8));
				loNewBeanLugarFavorito
						.setLongitudDestino(poCursor.getDouble(9));
				loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
				loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
				loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
				loNewBeanLugarFavorito.setTipoFavorito(poCursor.getInt(13));
				loNewBeanLugarFavorito
						.setNombreFavorito(poCursor.getString(14));
				loList.add(loNewBeanLugarFavorito);
			}
		});
		return loList;
	}

	/**
	 * Returns routes that are neither favourite nor recent, newest first by _id. Unlike
	 * fnObtenerFavoritosRuta, it does not read referenciaDireccionOrigen.
	 */
	public ArrayList<BeanFavorito> fnNewObtenerFavoritosRuta() {
		Log.d(getClass().getSimpleName(), "fnNewObtenerFavoritosRuta");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, "
						+ "longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino"
						+ " , ruta, favorito, reciente,tipofavorito,nombreFavorito");
		loStrSQL.append(" from TRLugarFavoritoRuta");
		loStrSQL.append(" where favorito=").append(0);
		loStrSQL.append(" and ruta=").append(1);
		loStrSQL.append(" and reciente=").append(0);
		loStrSQL.append(" order by _id DESC");

		final ArrayList<BeanFavorito> loList = new ArrayList<BeanFavorito>();
		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
				loNewBeanLugarFavorito.setIdClienteFavorito(poCursor.getInt(0));
				loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
				loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
				loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
						.getString(3));
				loNewBeanLugarFavorito
						.setLatitudOrigen(poCursor.getDouble(4));
				loNewBeanLugarFavorito
						.setLongitudOrigen(poCursor.getDouble(5));
				loNewBeanLugarFavorito.setNombreDestino(poCursor.getString(6));
				loNewBeanLugarFavorito
						.setDescripcionDestino(poCursor.getString(7));
				loNewBeanLugarFavorito
						.setLatitudDestino(poCursor.getDouble(8));
				loNewBeanLugarFavorito
						.setLongitudDestino(poCursor.getDouble(9));
				loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
				loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
				loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
				loNewBeanLugarFavorito.setTipoFavorito(poCursor.getInt(13));
				loNewBeanLugarFavorito
						.setNombreFavorito(poCursor.getString(14));
				loList.add(loNewBeanLugarFavorito);
			}
		});
		return loList;
	}

	/**
	 * Reads one TRCamposXMLComboItems row by idCombo through the result slot. The ORDER BY and
	 * LIMIT 1 keep just the first of several matches. The log tag names fnObtenerCamposXMLTexto.
	 */
	@Deprecated
	public BeanCamposXMLComboItems fnObtenerCamposXMLComboItem(int idCombo) {
		Log.d("DaoMaestros", "[fnObtenerCamposXMLComboItem] idCombo:" + idCombo);
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" codigoCombo, idCombo, nombre");
		loStrSQL.append(" from TRCamposXMLComboItems ");
		loStrSQL.append(" where idCombo=");
		loStrSQL.append(idCombo);
		loStrSQL.append(" Order by idCombo ASC Limit 1 ");

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerCamposXMLTexto>:"
				+ loStrSQL.toString());

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanCamposXMLComboItems loNewBeanCamposXMLComboItems = new BeanCamposXMLComboItems();

				loNewBeanCamposXMLComboItems.setCodigoCombo(poCursor
						.getString(0));
				loNewBeanCamposXMLComboItems.setIdCombo(poCursor.getInt(1));
				loNewBeanCamposXMLComboItems.setNombre(poCursor.getString(2));

				setObject(loNewBeanCamposXMLComboItems);
			}
		});

		return (BeanCamposXMLComboItems) getObject();
	}

	/**
	 * Reads one TRCamposXMLTexto row by codigoTexto, including valorDefault, through the result
	 * slot. requerido is true only for a stored 1.
	 */
	@Deprecated
	public BeanCamposXMLTexto fnObtenerCamposXMLTexto(String codigoTexto) {
		Log.d("DaoMaestros", "fnObtenerCamposXMLTexto");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" codigoTexto, nombre, valorDefault, valorTexto, requerido");
		loStrSQL.append(" from TRCamposXMLTexto ");
		loStrSQL.append(" where codigoTexto='");
		loStrSQL.append(sqlText(codigoTexto));
		loStrSQL.append("'");
		loStrSQL.append(" Order by codigoTexto ASC Limit 1 ");

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerCamposXMLTexto>:"
				+ loStrSQL.toString());

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanCamposXMLTexto loNewBeanCamposXMLTexto = new BeanCamposXMLTexto();

				loNewBeanCamposXMLTexto.setCodigoTexto(poCursor.getString(0));
				loNewBeanCamposXMLTexto.setNombre(poCursor.getString(1));
				loNewBeanCamposXMLTexto.setValorDefault(poCursor.getString(2));
				loNewBeanCamposXMLTexto.setValorTexto(poCursor.getString(3));

				if (poCursor.getInt(4) == 1) {
					loNewBeanCamposXMLTexto.setRequerido(true);
				} else {
					loNewBeanCamposXMLTexto.setRequerido(false);
				}

				setObject(loNewBeanCamposXMLTexto);

			}
		});

		return (BeanCamposXMLTexto) getObject();
	}

	/**
	 * Returns the active client (activo = 1) with the lowest idCliente, with balances but without
	 * the approver columns. The lookup goes through the result slot.
	 */
	public BeanClienteUsuario fnObtenerClienteActivo() {
		Log.d("DaoMaestros", "fnObtenerClienteActivo");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" idCliente, idEmpresa, nombreCompleto, nombres, dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
		loStrSQL.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni, userTokenId, "
				+ "flagRealizandoPago,activo,idCentroCosto, saldoInicial,saldoActual,saldoPrepago,descCentroCosto");
		loStrSQL.append(" from TRCliente ");
		loStrSQL.append(" where activo = 1");
		loStrSQL.append(" Order by idCliente ASC Limit 1 ");

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerClienteActivo>:"
				+ loStrSQL.toString());

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanClienteUsuario loNewBeanClienteUsuario = new BeanClienteUsuario();

				loNewBeanClienteUsuario.setIdCliente(poCursor.getInt(0));
				loNewBeanClienteUsuario.setIdEmpresa(poCursor.getInt(1));
				loNewBeanClienteUsuario.setNombreCompleto(poCursor.getString(2));
				loNewBeanClienteUsuario.setNombres(poCursor.getString(3));
				loNewBeanClienteUsuario.setDtfechaNacimiento(poCursor.getString(4));
				loNewBeanClienteUsuario.setEmail(poCursor.getString(5));
				loNewBeanClienteUsuario.setCodigoActivacion(poCursor.getString(6));
				loNewBeanClienteUsuario.setTipoCliente(poCursor.getString(7));
				loNewBeanClienteUsuario.setPaterno(poCursor.getString(8));
				loNewBeanClienteUsuario.setMaterno(poCursor.getString(9));
				loNewBeanClienteUsuario.setRol(poCursor.getInt(10));
				loNewBeanClienteUsuario.setCelular(poCursor.getString(11));
				loNewBeanClienteUsuario.setCodCentroCosto(poCursor.getString(12));
				loNewBeanClienteUsuario.setNomEmpresa(poCursor.getString(13));
				loNewBeanClienteUsuario.setCodigoIMEI(poCursor.getString(14));
				loNewBeanClienteUsuario.setDni(poCursor.getString(15));
				loNewBeanClienteUsuario.setUserTokenId(poCursor.getString(16));
				loNewBeanClienteUsuario.setFlagRealizandoPago(poCursor.getInt(17));
				loNewBeanClienteUsuario.setActivo(poCursor.getInt(18) == 1 ? true : false);
                loNewBeanClienteUsuario.setIdCentroCosto(poCursor.getInt(19));
				loNewBeanClienteUsuario.setSaldoInicial(poCursor.getDouble(20));
				loNewBeanClienteUsuario.setSaldoActual(poCursor.getDouble(21));
				loNewBeanClienteUsuario.setSaldoPrepago(poCursor.getDouble(22));
				loNewBeanClienteUsuario.setDescCentroCosto(poCursor.getString(23));

				setObject(loNewBeanClienteUsuario);
			}
		});

		return (BeanClienteUsuario) getObject();
	}

	/**
	 * Finds a client by exact email through the result slot. Balances are not selected, so those
	 * bean fields stay unset. A query exception prints its trace and returns null.
	 */
	public BeanClienteUsuario fnObtenerClienteByEmail(String email) {
		Log.d("DaoMaestros", "fnObtenerClienteByEmail("+email+")");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" idCliente, idEmpresa, nombreCompleto, nombres, dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
		loStrSQL.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni, userTokenId, "
				+ "flagRealizandoPago,activo,descCentroCosto");
		loStrSQL.append(" from TRCliente ");
		loStrSQL.append(" where email = '"+sqlText(email)+"'");

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerClienteActivo>:"
				+ loStrSQL.toString());

		try {
			getSQLQuery(loStrSQL.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					BeanClienteUsuario loNewBeanClienteUsuario = new BeanClienteUsuario();

					loNewBeanClienteUsuario.setIdCliente(poCursor.getInt(0));
					loNewBeanClienteUsuario.setIdEmpresa(poCursor.getInt(1));
					loNewBeanClienteUsuario.setNombreCompleto(poCursor.getString(2));
					loNewBeanClienteUsuario.setNombres(poCursor.getString(3));
					loNewBeanClienteUsuario.setDtfechaNacimiento(poCursor.getString(4));
					loNewBeanClienteUsuario.setEmail(poCursor.getString(5));
					loNewBeanClienteUsuario.setCodigoActivacion(poCursor.getString(6));
					loNewBeanClienteUsuario.setTipoCliente(poCursor.getString(7));
					loNewBeanClienteUsuario.setPaterno(poCursor.getString(8));
					loNewBeanClienteUsuario.setMaterno(poCursor.getString(9));
					loNewBeanClienteUsuario.setRol(poCursor.getInt(10));
					loNewBeanClienteUsuario.setCelular(poCursor.getString(11));
					loNewBeanClienteUsuario.setCodCentroCosto(poCursor.getString(12));
					loNewBeanClienteUsuario.setNomEmpresa(poCursor.getString(13));
					loNewBeanClienteUsuario.setCodigoIMEI(poCursor.getString(14));
					loNewBeanClienteUsuario.setDni(poCursor.getString(15));
					loNewBeanClienteUsuario.setUserTokenId(poCursor.getString(16));
					loNewBeanClienteUsuario.setFlagRealizandoPago(poCursor.getInt(17));
					// Column 19 is descCentroCosto and column 18 is activo, matching the order of
					// the SELECT list.
					loNewBeanClienteUsuario.setDescCentroCosto(poCursor.getString(19));
					loNewBeanClienteUsuario.setActivo(poCursor.getInt(18) == 1 ? true : false);

					setObject(loNewBeanClienteUsuario);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return (BeanClienteUsuario) getObject();
	}

	/**
	 * Returns the inactive client (activo = 0) with the lowest idCliente, such as one just saved
	 * by fnGrabarClienteAlo or fnGrabarClienteApp and not yet marked active. The log tag reuses
	 * fnObtenerClienteActivo.
	 */
	public BeanClienteUsuario fnObtenerClienteNuevo() {
		Log.d("DaoMaestros", "fnObtenerClienteActivo");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" idCliente, idEmpresa, nombreCompleto, nombres, dtfechaNacimiento, email, codigoActivacion, tipoCliente, ");
		loStrSQL.append(" paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni, userTokenId, "
				+ "flagRealizandoPago,activo,idCentroCosto, saldoInicial,saldoActual,saldoPrepago,descCentroCosto");
		loStrSQL.append(" from TRCliente ");
		loStrSQL.append(" where activo = 0");
		loStrSQL.append(" Order by idCliente ASC Limit 1 ");

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerClienteActivo>:"
				+ loStrSQL.toString());

		getSQLQuery(loStrSQL.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanClienteUsuario loNewBeanClienteUsuario = new BeanClienteUsuario();

				loNewBeanClienteUsuario.setIdCliente(poCursor.getInt(0));
				loNewBeanClienteUsuario.setIdEmpresa(poCursor.getInt(1));
				loNewBeanClienteUsuario.setNombreCompleto(poCursor.getString(2));
				loNewBeanClienteUsuario.setNombres(poCursor.getString(3));
				loNewBeanClienteUsuario.setDtfechaNacimiento(poCursor.getString(4));
				loNewBeanClienteUsuario.setEmail(poCursor.getString(5));
				loNewBeanClienteUsuario.setCodigoActivacion(poCursor.getString(6));
				loNewBeanClienteUsuario.setTipoCliente(poCursor.getString(7));
				loNewBeanClienteUsuario.setPaterno(poCursor.getString(8));
				loNewBeanClienteUsuario.setMaterno(poCursor.getString(9));
				loNewBeanClienteUsuario.setRol(poCursor.getInt(10));
				loNewBeanClienteUsuario.setCelular(poCursor.getString(11));
				loNewBeanClienteUsuario.setCodCentroCosto(poCursor.getString(12));
				loNewBeanClienteUsuario.setNomEmpresa(poCursor.getString(13));
				loNewBeanClienteUsuario.setCodigoIMEI(poCursor.getString(14));
				loNewBeanClienteUsuario.setDni(poCursor.getString(15));
				loNewBeanClienteUsuario.setUserTokenId(poCursor.getString(16));
				loNewBeanClienteUsuario.setFlagRealizandoPago(poCursor.getInt(17));
				loNewBeanClienteUsuario.setActivo(poCursor.getInt(18) == 1 ? true : false);
                loNewBeanClienteUsuario.setIdCentroCosto(poCursor.getInt(19));
				loNewBeanClienteUsuario.setSaldoInicial(poCursor.getDouble(20));
				loNewBeanClienteUsuario.setSaldoActual(poCursor.getDouble(21));
				loNewBeanClienteUsuario.setSaldoPrepago(poCursor.getDouble(22));
				loNewBeanClienteUsuario.setDescCentroCosto(poCursor.getString(23));

				setObject(loNewBeanClienteUsuario);
			}
		});

		return (BeanClienteUsuario) getObject();
	}

	/**
	 * Builds the favourites list, with the address-reference column, from up to three queries
	 * appended to one list, so the query order sets the display order. For favourites, the order
	 * is: typed entries (tipofavorito above 0) sorted by type, then plain entries oldest first by
	 * _id, then negative-id entries newest first. Other cases use a single query, newest first.
	 */
	@Deprecated
	private ArrayList<BeanFavorito> fnObtenerFavV2(boolean favorito,
												   boolean ruta, boolean reciente) {
		Log.d(getClass().getSimpleName(), "fnAllLugaresFavoritosPunto");
		StringBuilder loStrSQL1 = new StringBuilder();
		StringBuilder loStrSQL2 = new StringBuilder();
		StringBuilder loStrSQL3 = new StringBuilder();

		// All three favourite queries also require the given ruta and reciente values.
		// fnObtenerFavoritos passes false for both, so only pure favourites appear.
		if (favorito) {
			loStrSQL1
					.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito,referenciaDireccionOrigen");
			loStrSQL1.append(" from TRLugarFavoritoRuta");
			loStrSQL1.append(" where favorito=").append(1);
			loStrSQL1.append(" and ruta = ").append(ruta ? 1 : 0);
			loStrSQL1.append(" and reciente = ").append(reciente ? 1 : 0);
			loStrSQL1.append(" and idLugarFavorito >= 0");
			loStrSQL1.append(" and tipofavorito > 0");
			loStrSQL1.append(" order by tipofavorito");

			loStrSQL2
					.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito,referenciaDireccionOrigen");
			loStrSQL2.append(" from TRLugarFavoritoRuta");
			loStrSQL2.append(" where favorito=").append(1);
			loStrSQL2.append(" and ruta = ").append(ruta ? 1 : 0);
			loStrSQL2.append(" and reciente = ").append(reciente ? 1 : 0);
			loStrSQL2.append(" and idLugarFavorito >= 0");
			loStrSQL2.append(" and tipofavorito = 0");
			loStrSQL2.append(" order by _id ASC");

			loStrSQL3
					.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito,referenciaDireccionOrigen");
			loStrSQL3.append(" from TRLugarFavoritoRuta");
			loStrSQL3.append(" where favorito=").append(1);
			loStrSQL3.append(" and ruta = ").append(ruta ? 1 : 0);
			loStrSQL3.append(" and reciente = ").append(reciente ? 1 : 0);
			// A negative idLugarFavorito sends a row to this last group. The two earlier groups
			// both require idLugarFavorito >= 0, so no row appears twice.
			loStrSQL3.append(" and idLugarFavorito < 0");
			loStrSQL3.append(" order by _id DESC");
		} else {

			loStrSQL1
					.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito,referenciaDireccionOrigen");
			loStrSQL1.append(" from TRLugarFavoritoRuta");
			loStrSQL1.append(" where favorito=").append(0);
			loStrSQL1.append(" and ruta=").append(ruta ? 1 : 0);
			loStrSQL1.append(" and reciente=").append(reciente ? 1 : 0);
			loStrSQL1.append(" order by _id DESC");
		}

		final ArrayList<BeanFavorito> loList = new ArrayList<BeanFavorito>();
		getSQLQuery(loStrSQL1.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
				loNewBeanLugarFavorito.setIdClienteFavorito(poCursor.getInt(0));
				loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
				loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
				loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
						.getString(3));
				loNewBeanLugarFavorito
						.setLatitudOrigen(poCursor.getDouble(4));
				loNewBeanLugarFavorito
						.setLongitudOrigen(poCursor.getDouble(5));
				loNewBeanLugarFavorito.setNombreDestino(poCursor.getString(6));
				loNewBeanLugarFavorito
						.setDescripcionDestino(poCursor.getString(7));
				loNewBeanLugarFavorito
						.setLatitudDestino(poCursor.getDouble(8));
				loNewBeanLugarFavorito
						.setLongitudDestino(poCursor.getDouble(9));
				loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
				loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
				loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
				loNewBeanLugarFavorito.setTipoFavorito(poCursor.getInt(13));
				loNewBeanLugarFavorito
						.setNombreFavorito(poCursor.getString(14));
				loNewBeanLugarFavorito
						.setReferenciaDireccionOrigen(poCursor.getString(15));
				loList.add(loNewBeanLugarFavorito);
			}
		});

		// The second and third queries run only for favourites and append after the first group,
		// so typed entries always lead the list.
		if (favorito) {
			getSQLQuery(loStrSQL2.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
					loNewBeanLugarFavorito.setIdClienteFavorito(poCursor
							.getInt(0));
					loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
					loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
					loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
							.getString(3));
					loNewBeanLugarFavorito.setLatitudOrigen(poCursor
							.getDouble(4));
					loNewBeanLugarFavorito.setLongitudOrigen(poCursor
							.getDouble(5));
					loNewBeanLugarFavorito.setNombreDestino(poCursor
							.getString(6));
					loNewBeanLugarFavorito.setDescripcionDestino(poCursor
							.getString(7));
					loNewBeanLugarFavorito.setLatitudDestino(poCursor
							.getDouble(8));
					loNewBeanLugarFavorito.setLongitudDestino(poCursor
							.getDouble(9));
					loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
					loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
					loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
					loNewBeanLugarFavorito.setTipoFavorito(poCursor.getInt(13));
					loNewBeanLugarFavorito.setNombreFavorito(poCursor
							.getString(14));
					loNewBeanLugarFavorito.setReferenciaDireccionOrigen(poCursor.getString(15));
					loList.add(loNewBeanLugarFavorito);
				}
			});

			getSQLQuery(loStrSQL3.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
					loNewBeanLugarFavorito.setIdClienteFavorito(poCursor
							.getInt(0));
					loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
					loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
					loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
							.getString(3));
					loNewBeanLugarFavorito.setLatitudOrigen(poCursor
							.getDouble(4));
					loNewBeanLugarFavorito.setLongitudOrigen(poCursor
							.getDouble(5));
					loNewBeanLugarFavorito.setNombreDestino(poCursor
							.getString(6));
					loNewBeanLugarFavorito.setDescripcionDestino(poCursor
							.getString(7));
					loNewBeanLugarFavorito.setLatitudDestino(poCursor
							.getDouble(8));
					loNewBeanLugarFavorito.setLongitudDestino(poCursor
							.getDouble(9));
					loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
					loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
					loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
					loNewBeanLugarFavorito.setTipoFavorito(poCursor.getInt(13));
					loNewBeanLugarFavorito.setNombreFavorito(poCursor
							.getString(14));
					loNewBeanLugarFavorito.setReferenciaDireccionOrigen(poCursor.getString(15));
					loList.add(loNewBeanLugarFavorito);
				}
			});
		}

		return loList;
	}

	/**
	 * Same three-group favourites list as fnObtenerFavV2, without the referenciaDireccionOrigen
	 * column. It is used when the address-reference setting is off.
	 */
	@Deprecated
	private ArrayList<BeanFavorito> fnObtenerFav(boolean favorito, boolean ruta,
			boolean reciente) {
		Log.d(getClass().getSimpleName(), "fnAllLugaresFavoritosPunto");
		StringBuilder loStrSQL1 = new StringBuilder();
		StringBuilder loStrSQL2 = new StringBuilder();
		StringBuilder loStrSQL3 = new StringBuilder();

		if (favorito) {
			loStrSQL1
					.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito");
			loStrSQL1.append(" from TRLugarFavoritoRuta");
			loStrSQL1.append(" where favorito=").append(1);
			loStrSQL1.append(" and ruta = ").append(ruta ? 1 : 0);
			loStrSQL1.append(" and reciente = ").append(reciente ? 1 : 0);
			loStrSQL1.append(" and idLugarFavorito >= 0");
			loStrSQL1.append(" and tipofavorito > 0");
			loStrSQL1.append(" order by tipofavorito");

			loStrSQL2
					.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito");
			loStrSQL2.append(" from TRLugarFavoritoRuta");
			loStrSQL2.append(" where favorito=").append(1);
			loStrSQL2.append(" and ruta = ").append(ruta ? 1 : 0);
			loStrSQL2.append(" and reciente = ").append(reciente ? 1 : 0);
			loStrSQL2.append(" and idLugarFavorito >= 0");
			loStrSQL2.append(" and tipofavorito = 0");
			loStrSQL2.append(" order by _id ASC");

			loStrSQL3
					.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito");
			loStrSQL3.append(" from TRLugarFavoritoRuta");
			loStrSQL3.append(" where favorito=").append(1);
			loStrSQL3.append(" and ruta = ").append(ruta ? 1 : 0);
			loStrSQL3.append(" and reciente = ").append(reciente ? 1 : 0);
			loStrSQL3.append(" and idLugarFavorito < 0");
			loStrSQL3.append(" order by _id DESC");
		} else {

			loStrSQL1
					.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito");
			loStrSQL1.append(" from TRLugarFavoritoRuta");
			loStrSQL1.append(" where favorito=").append(0);
			loStrSQL1.append(" and ruta=").append(ruta ? 1 : 0);
			loStrSQL1.append(" and reciente=").append(reciente ? 1 : 0);
			loStrSQL1.append(" order by _id DESC");
		}

		final ArrayList<BeanFavorito> loList = new ArrayList<BeanFavorito>();
		getSQLQuery(loStrSQL1.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
				loNewBeanLugarFavorito.setIdClienteFavorito(poCursor.getInt(0));
				loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
				loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
				loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
						.getString(3));
				loNewBeanLugarFavorito
						.setLatitudOrigen(poCursor.getDouble(4));
				loNewBeanLugarFavorito
						.setLongitudOrigen(poCursor.getDouble(5));
				loNewBeanLugarFavorito.setNombreDestino(poCursor.getString(6));
				loNewBeanLugarFavorito
						.setDescripcionDestino(poCursor.getString(7));
				loNewBeanLugarFavorito
						.setLatitudDestino(poCursor.getDouble(8));
				loNewBeanLugarFavorito
						.setLongitudDestino(poCursor.getDouble(9));
				loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
				loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
				loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
				loNewBeanLugarFavorito.setTipoFavorito(poCursor.getInt(13));
				loNewBeanLugarFavorito
						.setNombreFavorito(poCursor.getString(14));
				loList.add(loNewBeanLugarFavorito);
			}
		});

		if (favorito) {
			getSQLQuery(loStrSQL2.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
					loNewBeanLugarFavorito.setIdClienteFavorito(poCursor
							.getInt(0));
					loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
					loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
					loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
							.getString(3));
					loNewBeanLugarFavorito.setLatitudOrigen(poCursor
							.getDouble(4));
					loNewBeanLugarFavorito.setLongitudOrigen(poCursor
							.getDouble(5));
					loNewBeanLugarFavorito.setNombreDestino(poCursor
							.getString(6));
					loNewBeanLugarFavorito.setDescripcionDestino(poCursor
							.getString(7));
					loNewBeanLugarFavorito.setLatitudDestino(poCursor
							.getDouble(8));
					loNewBeanLugarFavorito.setLongitudDestino(poCursor
							.getDouble(9));
					loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
					loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
					loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
					loNewBeanLugarFavorito.setTipoFavorito(poCursor.getInt(13));
					loNewBeanLugarFavorito.setNombreFavorito(poCursor
							.getString(14));
					loList.add(loNewBeanLugarFavorito);
				}
			});

			getSQLQuery(loStrSQL3.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
					loNewBeanLugarFavorito.setIdClienteFavorito(poCursor
							.getInt(0));
					loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
					loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
					loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
							.getString(3));
					loNewBeanLugarFavorito.setLatitudOrigen(poCursor
							.getDouble(4));
					loNewBeanLugarFavorito.setLongitudOrigen(poCursor
							.getDouble(5));
					loNewBeanLugarFavorito.setNombreDestino(poCursor
							.getString(6));
					loNewBeanLugarFavorito.setDescripcionDestino(poCursor
							.getString(7));
					loNewBeanLugarFavorito.setLatitudDestino(poCursor
							.getDouble(8));
					loNewBeanLugarFavorito.setLongitudDestino(poCursor
							.getDouble(9));
					loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
					loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
					loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
					loNewBeanLugarFavorito.setTipoFavorito(poCursor.getInt(13));
					loNewBeanLugarFavorito.setNombreFavorito(poCursor
							.getString(14));
					loList.add(loNewBeanLugarFavorito);
				}
			});
		}

		return loList;
	}

	/**
	 * Returns the pure favourites list, choosing the V2 reader when
	 * Parameters.mostrarReferenciaDireccionFavorita is on. Any exception gives an empty list.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritos() {
		Log.d(getClass().getSimpleName(), "fnObtenerFavoritos");

		try {
			boolean mostrarReferenciaDireccion = Parameters.mostrarReferenciaDireccionFavorita(getContext());
			ArrayList<BeanFavorito> listaFavoritos;
			if (mostrarReferenciaDireccion){
				listaFavoritos = fnObtenerFavV2(true, false, false);
			}else{
				listaFavoritos = fnObtenerFav(true, false, false);
			}
			return listaFavoritos;
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),"Error SQL <fnObtenerFavoritos>: "	+ e.getMessage());
			return new ArrayList<BeanFavorito>();
		}
	}

	/**
	 * Searches favourites other than tipofavorito 1 with non-negative ids. A row matches when
	 * nombreFavorito starts with the key, or when nombreOrigen or descripcionOrigen contains it.
	 * For the key casa, Casa Norte matches by prefix and Mi casa by substring; the default case
	 * rules of LIKE apply. Results are ordered by type.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavBusqueda(String keySearch) {
		final ArrayList<BeanFavorito> loList = new ArrayList<BeanFavorito>();
		getSQLQuery(
				" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito from TRLugarFavoritoRuta where favorito=1 and tipofavorito <> 1"
						+ " and idLugarFavorito >= 0 and (nombreFavorito like '"
						+ sqlText(keySearch) + "%' or nombreOrigen like '%" + sqlText(keySearch)
						+ "%' or descripcionOrigen like '%" + sqlText(keySearch)
						+ "%') order by tipofavorito", new RowListener() {

					@Override
					public void setRow(long piPosition, Cursor poCursor)
							throws Exception {
						BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
						loNewBeanLugarFavorito.setIdClienteFavorito(poCursor
								.getInt(0));
						loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
						loNewBeanLugarFavorito.setNombreOrigen(poCursor
								.getString(2));
						loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
								.getString(3));
						loNewBeanLugarFavorito.setLatitudOrigen(poCursor
								.getDouble(4));
						loNewBeanLugarFavorito.setLongitudOrigen(poCursor
								.getDouble(5));
						loNewBeanLugarFavorito.setNombreDestino(poCursor
								.getString(6));
						loNewBeanLugarFavorito.setDescripcionDestino(poCursor
								.getString(7));
						loNewBeanLugarFavorito.setLatitudDestino(poCursor
								.getDouble(8));
						loNewBeanLugarFavorito.setLongitudDestino(poCursor
								.getDouble(9));
						loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
						loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
						loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
						loNewBeanLugarFavorito.setTipoFavorito(poCursor
								.getInt(13));
						loNewBeanLugarFavorito.setNombreFavorito(poCursor
								.getString(14));
						loList.add(loNewBeanLugarFavorito);
					}
				});

		return loList;
	}

	/**
	 * Returns the favourites with tipofavorito 1 and non-negative ids, the group
	 * fnObtenerFavBusqueda leaves out.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavAirport() {
		StringBuilder loStrSQL1 = new StringBuilder();
		loStrSQL1
				.append(" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito");
		loStrSQL1.append(" from TRLugarFavoritoRuta");
		loStrSQL1.append(" where favorito=").append(1);
		loStrSQL1.append(" and tipofavorito = 1");
		loStrSQL1.append(" and idLugarFavorito >= 0");
		loStrSQL1.append(" order by tipofavorito");

		final ArrayList<BeanFavorito> loList = new ArrayList<BeanFavorito>();
		getSQLQuery(loStrSQL1.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
				loNewBeanLugarFavorito.setIdClienteFavorito(poCursor.getInt(0));
				loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
				loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
				loNewBeanLugarFavorito.setDescripcionOrigen(poCursor
						.getString(3));
				loNewBeanLugarFavorito
						.setLatitudOrigen(poCursor.getDouble(4));
				loNewBeanLugarFavorito
						.setLongitudOrigen(poCursor.getDouble(5));
				loNewBeanLugarFavorito.setNombreDestino(poCursor.getString(6));
				loNewBeanLugarFavorito
						.setDescripcionDestino(poCursor.getString(7));
				loNewBeanLugarFavorito
						.setLatitudDestino(poCursor.getDouble(8));
				loNewBeanLugarFavorito
						.setLongitudDestino(poCursor.getDouble(9));
				loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
				loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
				loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
				loNewBeanLugarFavorito.setTipoFavorito(poCursor.getInt(13));
				loNewBeanLugarFavorito
						.setNombreFavorito(poCursor.getString(14));
				loList.add(loNewBeanLugarFavorito);
			}
		});

		return loList;
	}

	/**
	 * Returns favourites whose lowered nombreFavorito equals the argument. Only the column side is
	 * lowered, so the argument must already be in lower case to match: a stored Casa matches casa
	 * but not Casa.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavWithSameName(
			String nombreFavorito) {
		final ArrayList<BeanFavorito> loList = new ArrayList<BeanFavorito>();
		getSQLQuery(
						" Select idLugarFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino , ruta, favorito, reciente,tipofavorito,nombreFavorito from TRLugarFavoritoRuta where favorito=1 and lower(nombreFavorito)='"
								+ sqlText(nombreFavorito)
								+ "' and idLugarFavorito >= 0 order by tipofavorito",
						new RowListener() {

							@Override
							public void setRow(long piPosition, Cursor poCursor)
									throws Exception {
								BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();
								loNewBeanLugarFavorito.setIdClienteFavorito(poCursor.getInt(0));
								loNewBeanLugarFavorito.setIdCliente(poCursor.getInt(1));
								loNewBeanLugarFavorito.setNombreOrigen(poCursor.getString(2));
								loNewBeanLugarFavorito.setDescripcionOrigen(poCursor.getString(3));
								loNewBeanLugarFavorito.setLatitudOrigen(poCursor.getDouble(4));
								loNewBeanLugarFavorito.setLongitudOrigen(poCursor.getDouble(5));
								loNewBeanLugarFavorito.setNombreDestino(poCursor.getString(6));
								loNewBeanLugarFavorito.setDescripcionDestino(poCursor.getString(7));
								loNewBeanLugarFavorito.setLatitudDestino(poCursor.getDouble(8));
								loNewBeanLugarFavorito.setLongitudDestino(poCursor.getDouble(9));
								loNewBeanLugarFavorito.setRuta(poCursor.getInt(10) == 1);
								loNewBeanLugarFavorito.setFavorito(poCursor.getInt(11) == 1);
								loNewBeanLugarFavorito.setReciente(poCursor.getInt(12) == 1);
								loNewBeanLugarFavorito.setTipoFavorito(poCursor .getInt(13));
								loNewBeanLugarFavorito.setNombreFavorito(poCursor.getString(14));
								loList.add(loNewBeanLugarFavorito);
							}
						});

		return loList;
	}

	/**
	 * Wraps fnObtenerFavBusqueda so that an exception gives an empty list instead of propagating.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritosBusqueda(String keySearch) {
		try {
			return fnObtenerFavBusqueda(keySearch);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnObtenerFavoritosBusqueda>: " + e.getMessage());
			return new ArrayList<BeanFavorito>();
		}
	}

	/**
	 * Wraps fnObtenerFavAirport so that an exception gives an empty list.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritosAirport() {
		try {
			return fnObtenerFavAirport();
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnObtenerFavoritosAirport>: " + e.getMessage());
			return new ArrayList<BeanFavorito>();
		}
	}

	/**
	 * Wraps fnObtenerFavWithSameName so that an exception gives an empty list.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritosWithSameName(
			String nombreFavorito) {
		try {
			return fnObtenerFavWithSameName(nombreFavorito);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnObtenerFavoritosWithSameName>: "
							+ e.getMessage());
			return new ArrayList<BeanFavorito>();
		}
	}

	/**
	 * Returns entries that are recent only, newest first, using the reader the address-reference
	 * setting selects. Any exception gives an empty list.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritosReciente() {
		Log.d(getClass().getSimpleName(), "fnObtenerFavoritosReciente");
		try {
			boolean mostrarReferenciaDireccion = Parameters.mostrarReferenciaDireccionFavorita(getContext());
			ArrayList<BeanFavorito> listaFavoritos;
			if (mostrarReferenciaDireccion){
				listaFavoritos = fnObtenerFavV2(false, false, true);
			}else{
				listaFavoritos = fnObtenerFav(false, false, true);
			}
			return listaFavoritos;
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),"Error SQL <fnObtenerFavoritosRuta>: "	+ e.getMessage());
			return new ArrayList<BeanFavorito>();
		}
	}

	/**
	 * Returns entries that are routes only, newest first, using the reader the address-reference
	 * setting selects. Any exception gives an empty list.
	 */
	public ArrayList<BeanFavorito> fnObtenerFavoritosRuta() {
		Log.d(getClass().getSimpleName(), "fnObtenerFavoritosRuta");
		try {
			boolean mostrarReferenciaDireccion = Parameters.mostrarReferenciaDireccionFavorita(getContext());
			ArrayList<BeanFavorito> listaFavoritos;
			if (mostrarReferenciaDireccion){
				listaFavoritos = fnObtenerFavV2(false, true, false);
			}else{
				listaFavoritos = fnObtenerFav(false, true, false);
			}
			return listaFavoritos;
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),"Error SQL <fnObtenerFavoritosRuta>: "	+ e.getMessage());
			return new ArrayList<BeanFavorito>();
		}
	}

	/**
	 * Looks up the id of the vehicle type with exactly this descripcion. The value is read as text
	 * and parsed into the result slot, and an empty slot gives 0.
	 */
	public int fnObtenerIdTipoVehiculo(String descripcionVHC) {

		Log.d("DaoMaestros", "fnObtenerIdTipoVehiculo");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" idTipoVehiculo");
		loStrSQL.append(" from TRTipoVehiculo ");
		loStrSQL.append(" where descripcion = '" + sqlText(descripcionVHC) + "'");

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerIdTipoVehiculo>:"
				+ loStrSQL.toString());

		try {
			getSQLQuery(loStrSQL.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					setObject(Integer.parseInt(poCursor.getString(0)));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return getObject() != null ? (int) getObject() : 0;
	}

	/**
	 * Returns the GRMaestro rows whose COD_TABLA equals the argument, mapping DESCRIPTION, VALUE
	 * and COD_ID into the bean. An exception gives an empty list.
	 */
	public ArrayList<BeanMaestro> fnObtenerMaestros(String tabla) {
		Log.d(getClass().getSimpleName(), "fnObtenerMaestros -> " + tabla);
		try {
			StringBuilder loStrWhere = new StringBuilder();
			loStrWhere.append(" where COD_TABLA='");
			loStrWhere.append(sqlText(tabla));
			loStrWhere.append("'");
			final ArrayList<BeanMaestro> loList = new ArrayList<BeanMaestro>();
			getSQLQuery(" Select DESCRIPTION, VALUE, COD_ID from GRMaestro"
					+ loStrWhere.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor) {

					BeanMaestro loBean = new BeanMaestro();

					loBean.setDescription(poCursor.getString(0));
					loBean.setValue(poCursor.getString(1));
					loBean.setId(poCursor.getInt(2));

					loList.add(loBean);

				}
			});

			return loList;
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnObtenerMaestros>: " + e.getMessage());
			return new ArrayList<BeanMaestro>();
		}
	}

	/**
	 * Loads one trip with all its JSON payloads by idServicio through the result slot. An empty
	 * slot gives null, and so does a query exception.
	 */
	public BeanServicioBD fnObtenerServicio(final int idServicio) {
		Log.d("DaoMaestros", "fnObtenerServicio(idServicio =" + idServicio + ")");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" idCliente, idServicio, direccionDestino, estadoServicio,jsonBGeneric,jsonBRptaServ,"
						+ "jsonBServicioDet,servicioAceptado,servicioActual,nuevaNotificacion, jsonServicioCurso");
		loStrSQL.append(" from TRServicio ");
		loStrSQL.append(" where idServicio = " + idServicio);

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicio>:"
				+ loStrSQL.toString());

		BeanServicioBD beanServicioBD = null;
		try {
			getSQLQuery(loStrSQL.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					BeanServicioBD beanServicioBD = new BeanServicioBD();
					beanServicioBD.setIdCliente(poCursor.getInt(0));
					beanServicioBD.setIdServicio(poCursor.getInt(1));
					beanServicioBD.setDireccionDestino(poCursor.getString(2));
					beanServicioBD.setEstadoServicio(poCursor.getInt(3));
					beanServicioBD.setJsonBGeneric(poCursor.getString(4));
					beanServicioBD.setJsonBRptaServ(poCursor.getString(5));
					beanServicioBD.setJsonBServicioDet(poCursor.getString(6));
					beanServicioBD.setServicioAceptado(poCursor.getInt(7) == 1 ? true : false);
					beanServicioBD.setServicioActual(poCursor.getInt(8) == 1 ? true : false);
					beanServicioBD.setNuevaNotificacion(poCursor.getInt(9) == 1 ? true : false);
					beanServicioBD.setJsonServicioCurso(poCursor.getString(10));

					setObject(beanServicioBD);
				}
			});
			return getObject() != null ? (BeanServicioBD) getObject() : beanServicioBD;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Loads the trip marked servicioActual = 1 for one client through the result slot. A query
	 * exception gives null.
	 */
	public BeanServicioBD fnObtenerServicioActual(final int idCliente) {
		Log.d("DaoMaestros", "fnObtenerServicioActivo");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select ");
		loStrSQL.append(" idCliente, idServicio, direccionDestino, estadoServicio,jsonBGeneric,jsonBRptaServ,"
						+ "jsonBServicioDet,servicioAceptado,servicioActual,nuevaNotificacion, jsonServicioCurso");
		loStrSQL.append(" from TRServicio ");
		loStrSQL.append(" where servicioActual =  1 and");
		loStrSQL.append(" idCliente = " + idCliente);

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicioActivo>:"
				+ loStrSQL.toString());

		try {
			getSQLQuery(loStrSQL.toString(), new RowListener() {

				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					BeanServicioBD beanServicioBD = new BeanServicioBD();
					beanServicioBD.setIdCliente(poCursor.getInt(0));
					beanServicioBD.setIdServicio(poCursor.getInt(1));
					beanServicioBD.setDireccionDestino(poCursor.getString(2));
					beanServicioBD.setEstadoServicio(poCursor.getInt(3));
					beanServicioBD.setJsonBGeneric(poCursor.getString(4));
					beanServicioBD.setJsonBRptaServ(poCursor.getString(5));
					beanServicioBD.setJsonBServicioDet(poCursor.getString(6));
					beanServicioBD.setServicioAceptado(poCursor.getInt(7) == 1 ? true : false);
					beanServicioBD.setServicioActual(poCursor.getInt(8) == 1 ? true : false);
					beanServicioBD.setNuevaNotificacion(poCursor.getInt(9) == 1 ? true : false);
					beanServicioBD.setJsonServicioCurso(poCursor.getString(10));

					setObject(beanServicioBD);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return (BeanServicioBD) getObject();
	}

	/**
	 * Chains the two lookups: finds the active client, then that client's current trip. It returns
	 * null when no active client comes back.
	 */
	public BeanServicioBD fnObtenerServicioActualClienteActivo() {
		BeanClienteUsuario loClienteUsuario = fnObtenerClienteActivo();
		if (loClienteUsuario == null) {
			return null;
		}
		int client = loClienteUsuario.getIdCliente();
		return fnObtenerServicioActual(client);
	}

	/**
	 * Reads a TRParametro value as an int. If the stored value is 30, the method returns 30; if no
	 * row exists, it returns defaultValue.
	 */
	public int fnObtnerParametroInt(String key,
			final int defaultValue) {
		Log.i(getClass().getSimpleName(), "fnObtnerParametroIntervaloContador");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select valorParametro");
		loStrSQL.append(" From TRParametro");
		loStrSQL.append(" Where nombreParametro = '" + sqlText(key) + "'");

		// The slot is seeded with the default before the query, because the callback only
		// overwrites it when a row exists.
		setObject(defaultValue);
		try {
			getSQLQuery(loStrSQL.toString(), new RowListener() {
				@Override
				public void setRow(long piPosition, Cursor poCursor)
						throws Exception {
					setObject(Integer.parseInt(poCursor.getString(0)));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return getObject() != null ? (int) getObject() : defaultValue;
	}

	/**
	 * Marks one client active by clearing activo on every row and then setting it on the given
	 * idCliente. The order matters: the reverse order would leave no client active. An id with no
	 * row also leaves none active.
	 */
	public boolean fnSetClienteActivo(int idCliente) {
		Log.d(getClass().getSimpleName(), "fnSetClienteActivo(" + idCliente + ")");
		try {
			List<String> lstQuerys = new ArrayList<>();
			lstQuerys.add("UPDATE TRCliente SET activo = 0");
			lstQuerys.add("UPDATE TRCliente SET activo = 1 where idCliente = "+idCliente);
			return fnExecuteSqlBatch(lstQuerys,null);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnBorrarClientes>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Sets a parameter by deleting any rows with that name and then inserting one row without
	 * idParametro. The delete and the insert are separate statements, so if the insert fails, the
	 * parameter is gone.
	 */
	public boolean fnUpdateParameterFromMaster(String parameter,
			String value) {
		try {
			fnDeleteParameter(parameter);
			StringBuffer loStrInsert = new StringBuffer();
			loStrInsert
					.append("INSERT INTO TRParametro (nombreParametro,valorParametro) VALUES ('");
			loStrInsert.append(sqlText(parameter));
			loStrInsert.append("','");
			loStrInsert.append(sqlText(value));
			loStrInsert.append("')");
			Log.d(getClass().getSimpleName(),
					"SQL <fnUpdateParameterFromMaster>: "
							+ loStrInsert.toString());

			return executeSQLQuery(loStrInsert.toString());
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <fnUpdateParameterFromMaster>: " + e.getMessage());
			return false;
		}
	}

	/**
	 * True when the trip with this idServicio exists and is marked servicioActual = 1, using
	 * getExist.
	 */
	public boolean fnValidarServicioActual(final int idServicio){
		Log.d("DaoMaestros", "fnObtenerServicio(idServicio =" + idServicio + ")");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select  * from TRServicio ");
		loStrSQL.append(" where servicioActual =  1 and");
		loStrSQL.append(" idServicio = " + idServicio);
		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicio>:"
				+ loStrSQL.toString());
		return getExist(loStrSQL.toString());
	}

	/**
	 * True when GRValidacionTipoPago has a row pairing this service type with this payment type,
	 * using getExist.
	 */
	public boolean fnValidarTipoPago(int idTipoServicio, final int idTipoPago ){
		Log.d("DaoMaestros", "fnValidarTipoPago(idTipoServicio =" + idTipoServicio+ " and idTipoPago "+idTipoPago  + ")");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select  * from GRValidacionTipoPago ");
		loStrSQL.append(" where idtiposervicio = " +idTipoServicio +" and");
		loStrSQL.append(" idtipopago = " + idTipoPago);

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicio>:"
				+ loStrSQL.toString());
		return getExist(loStrSQL.toString());
	}

	/**
	 * True when a TRTipoServicio row with this id exists.
	 */
	public boolean fnValidarTipoServicio(int idTipoServicio){
		Log.d("DaoMaestros", "fnValidarTipoServicio(idTipoServicio =" + idTipoServicio + ")");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select  * from TRTipoServicio ");
		loStrSQL.append(" where idtiposervicio = " +idTipoServicio);

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicio>:"
				+ loStrSQL.toString());
		return getExist(loStrSQL.toString());
	}

	/**
	 * True when any GRSesiones row has idEstadoSesion = 1.
	 */
	public boolean fnValidarSesiones(){
		Log.d("DaoMaestros", "fnValidarSesiones");
		StringBuilder loStrSQL = new StringBuilder();
		loStrSQL.append(" Select  * from GRSesiones ");
		loStrSQL.append(" where idEstadoSesion = 1");

		Log.d(getClass().getSimpleName(), "SQL <fnObtenerServicio>:"
				+ loStrSQL.toString());
		return getExist(loStrSQL.toString());
	}

	/**
	 * Returns true when TRLugarFavoritoRuta holds no row equal to the bean under its current
	 * flags. For a favourite at origin (-12.1, -77.0), the query is: where latitudOrigen=-12.1 and
	 * longitudOrigen=-77.0 and ruta=0 and favorito=1 and reciente=0. Coordinates are compared as
	 * exact numbers.
	 */
	private boolean fnValidateFav(BeanFavorito beanLugarFavorito) {
		Log.d(getClass().getSimpleName(), "fnValidateFav");
		StringBuilder loStrSQL1 = new StringBuilder();

		loStrSQL1.append(" Select idLugarFavorito");
		loStrSQL1.append(" from TRLugarFavoritoRuta");

		// Routes and favourites are keyed by their origin coordinates.
		if (beanLugarFavorito.isRuta() || beanLugarFavorito.isFavorito()) {
			loStrSQL1.append(" where latitudOrigen=");
			loStrSQL1.append(beanLugarFavorito.getLatitudOrigen());
			loStrSQL1.append(" and longitudOrigen=");
			loStrSQL1.append(beanLugarFavorito.getLongitudOrigen());
		} else {
			// A recent entry is keyed by its destination coordinates, compared against the stored
			// origin columns.
			if (beanLugarFavorito.isReciente()) {
				loStrSQL1.append(" where latitudOrigen=");
				loStrSQL1.append(beanLugarFavorito.getLatitudDestino());
				loStrSQL1.append(" and longitudOrigen=");
				loStrSQL1.append(beanLugarFavorito.getLongitudDestino());
			}
		}

		if (beanLugarFavorito.isRuta()) {
			loStrSQL1.append(" and latitudDestino=");
			loStrSQL1.append(beanLugarFavorito.getLatitudDestino());
			loStrSQL1.append(" and longitudDestino=");
			loStrSQL1.append(beanLugarFavorito.getLongitudDestino());
		}

		loStrSQL1.append(" and ruta=").append(
				beanLugarFavorito.isRuta() ? 1 : 0);
		loStrSQL1.append(" and favorito=").append(
				beanLugarFavorito.isFavorito() ? 1 : 0);
		loStrSQL1.append(" and reciente=").append(
				beanLugarFavorito.isReciente() ? 1 : 0);

		final List<BeanFavorito> loList = new ArrayList<BeanFavorito>();
		getSQLQuery(loStrSQL1.toString(), new RowListener() {

			@Override
			public void setRow(long piPosition, Cursor poCursor)
					throws Exception {
				BeanFavorito loNewBeanLugarFavorito = new BeanFavorito();

				loNewBeanLugarFavorito.setIdClienteFavorito(poCursor.getInt(0));

				loList.add(loNewBeanLugarFavorito);
			}
		});

		// An empty result means nothing equal is stored, so the caller may insert.
		return loList.isEmpty();
	}

	/**
	 * Sets the bean to favourite-only, which changes the caller's object, and checks for a stored
	 * favourite at the same origin.
	 */
	public boolean fnValidateFavorito(BeanFavorito beanLugarFavorito) {
		beanLugarFavorito.setReciente(false);
		beanLugarFavorito.setRuta(false);
		beanLugarFavorito.setFavorito(true);
		return fnValidateFav(beanLugarFavorito);
	}

	/**
	 * Sets the bean to recent-only, which changes the caller's object, and checks for a stored
	 * recent row at the same point.
	 */
	public boolean fnValidateFavoritoReciente(BeanFavorito beanLugarFavorito) {
		beanLugarFavorito.setReciente(true);
		beanLugarFavorito.setRuta(false);
		beanLugarFavorito.setFavorito(false);
		return fnValidateFav(beanLugarFavorito);
	}

	/**
	 * Sets the bean to route-only, which changes the caller's object, and checks for a stored
	 * route with the same origin and destination.
	 */
	public boolean fnValidateFavoritoRuta(BeanFavorito beanLugarFavorito) {
		beanLugarFavorito.setReciente(false);
		beanLugarFavorito.setFavorito(false);
		beanLugarFavorito.setRuta(true);
		return fnValidateFav(beanLugarFavorito);
	}

	/**
	 * Makes one trip the client's current trip in two statements run as one batch. First every
	 * trip of the client is cleared, then the chosen trip is set to servicioActual 1 and its
	 * nuevaNotificacion is reset to 0.
	 */
	public boolean setServicioActivo(int idCliente, int idServicio) {
		Log.d(getClass().getSimpleName(), "setChangueServicio(" + idCliente +","+idServicio+ ")");
		try {
			List<String> lstQuerys = new ArrayList<>();
			// The clearing must come first; otherwise it would also unset the trip chosen in the
			// next statement.
			lstQuerys.add("UPDATE TRServicio SET servicioActual = 0 where idCliente = "+idCliente);
			lstQuerys.add("UPDATE TRServicio SET servicioActual = 1 , nuevaNotificacion = 0  where idCliente = "+idCliente+" and idServicio = "+idServicio);
			return fnExecuteSqlBatch(lstQuerys,null);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(),
					"Error SQL <setChangueServicio>: " + e.getMessage());
			return false;
		}
	}

}
