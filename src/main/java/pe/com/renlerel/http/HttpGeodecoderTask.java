/*
 * Looks up a place by fetching and parsing JSON from the given URL on a background thread, then
 * hands the resulting BeanLocationPlaces to the calling screen. onPreExecute and onPostExecute run
 * on the UI thread, while doInBackground only fills mLocation, which onPostExecute reads
 * afterwards. The progress dialog and the result delivery happen only when typeActivity is
 * SD_COMPACT_ACTIVITY, in which case context is cast to SDCompactActivity. The failure toast is
 * shown for any type.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.util.PlacesJsonParser;

public class HttpGeodecoderTask extends AsyncTask<Void, Void, Void> {

    /**
     * Used as the code for both setIdHttpResultado and subHttpResultado.
     */
    public final static int PROCESS_GEO_DECODER = 100;
    BeanLocationPlaces mLocation = null;
    private Context context;
    private ConfiguracionLib.EnumTypeActivity typeActivity;
    private String place;

    public HttpGeodecoderTask(Context context, ConfiguracionLib.EnumTypeActivity typeActivity, String url) {
        this.context = context;
        this.place = url;
        this.typeActivity = typeActivity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject jObject = PlacesJsonParser.doGet(place);
            Log.v("XXXX", jObject.toString());

            // An IOException or JSONException leaves mLocation null, and onPostExecute then shows
            // the failure toast.
            mLocation = PlacesJsonParser.getLocationFromJson(jObject);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Uses the same -1L id that showProgressDialog receives in onPreExecute.
        if (typeActivity == ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY)
            ((SDCompactActivity) context).closeProgressDialog(-1L);

        if (mLocation != null) {
            if (typeActivity == ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY) {
                ((SDCompactActivity) context).setResponseObject(mLocation);
                ((SDCompactActivity) context).setIdHttpResultado(ConfiguracionLib.EnumServerResponse.OK_NOMSG, PROCESS_GEO_DECODER);
                ((SDCompactActivity) context).subHttpResultado(PROCESS_GEO_DECODER);
            }
        } else {
            SDToast.showToastCustom(context, "Lo sentimos, no se pudo obtener la direccion");
        }
    }

    @Override
    protected void onPreExecute() {
        if (typeActivity == ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY)
            ((SDCompactActivity) context).showProgressDialog("Buscando Lugar...", -1L);

        super.onPreExecute();
    }
}
