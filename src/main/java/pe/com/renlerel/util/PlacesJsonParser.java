/*
 * Turns Google Maps web service responses into the app's address beans. Two lookups each return a
 * list of BeanGoogleMapsResponseApis. One calls the Geocoding API and sorts each result's typed
 * address components into street, neighbourhood, locality, department and country. The other calls
 * Places Autocomplete and assigns its terms by their position from the end. A separate pair, doGet
 * followed by getLocationFromJson, fetches a geocode response as a JSONObject and reduces its
 * first result to a BeanLocationPlaces, while leerUtf8 reads HTTP bodies as UTF-8.
 */
package pe.com.renlerel.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.renlerel.bean.BeanGoogleMapsResponseApis;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.googlemaps.apigeocode.BeanGoogleGeoCodeResponse;
import pe.com.renlerel.bean.googlemaps.apigeocode.address_component;

public class PlacesJsonParser {

	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";

	private static final String LOCATION_KEY = "location";
	private static final String GEOMETRY_KEY = "geometry";
	private static final String LATITUDE_KEY = "lat";
	private static final String LONGITUDE_KEY = "lng";
	private static final String ADDRESS_COMPONENTS_KEY = "address_components";
	private static final String ADDRESS_FORMATTED_KEY = "formatted_address";
	/**
	 * Request URLs are built by appending path parts and query parameters to these bases, e.g.
	 * GEOCODE_API_BASE + OUT_JSON + "?address=..." for a geocode lookup.
	 */
	private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
	private static final String GEOCODE_API_BASE = "https://maps.google.com/maps/api/geocode";
	private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
	private static final String OUT_JSON = "/json";
	private static final String RESULT_KEY = "results"; // defines the key within
														// the google maps JSON
														// response that
														// contains the
														// location results
	private static final String STATUS_KEY = "status";
	private static final String API_KEY = "YOUR_GOOGLE_MAPS_API_KEY"; // need
																		// to
																		// fill
																		// this
																		// in
																		// for
																		// authenticated
																		// access

	public static ArrayList<BeanGoogleMapsResponseApis> autocompleteGmapApiGeocode(
			String address) {
		// Returns one entry per geocode result. An IOException can only come from encoding, the
		// request or the read, which all happen before any entry is added, so that path returns an
		// empty list.
		Log.v("PlacesJsonParser", "autocompleteGmapApiGeocode");
		ArrayList<BeanGoogleMapsResponseApis> resultList = new ArrayList<BeanGoogleMapsResponseApis>();
		try {
			StringBuilder sb = new StringBuilder(GEOCODE_API_BASE);
			sb.append(OUT_JSON);
			sb.append("?address=" + URLEncoder.encode(address, "UTF-8"));
			sb.append("&sensor=false");
			sb.append("&key=" + API_KEY);

			// The key is replaced with *** so the logged URL does not carry it.
			Log.v("ZZZZZZ", "url=" + sb.toString().replace(API_KEY, "***"));
			final HttpGet get = new HttpGet(sb.toString());
			final HttpClient client = new DefaultHttpClient();

			StringBuilder stringBuilder = new StringBuilder();
			HttpResponse response;

			try {
				response = client.execute(get);
				leerUtf8(response.getEntity().getContent(), stringBuilder);
			} finally {
				// Shutting the connection manager down in finally releases the connection whether
				// execute or the read succeeds or throws.
				client.getConnectionManager().shutdown();
			}
			Log.v("ZZZZZZ", "json=" + stringBuilder.toString());

			// The whole body is mapped into BeanGoogleGeoCodeResponse, and the loop then reads
			// each result's formatted address, geometry location and address components from it.
			final BeanGoogleGeoCodeResponse jsonRes = BeanMapper.fromJson(
					stringBuilder.toString(), BeanGoogleGeoCodeResponse.class);
			for (int i = 0, n = jsonRes.results.length; i < n; i++) {

				BeanGoogleMapsResponseApis dir = new BeanGoogleMapsResponseApis();
				dir.setDireccion(jsonRes.results[i].formatted_address);
				dir.setLocation(jsonRes.results[i].geometry.location);
				address_component[] addrComp = jsonRes.results[i].address_components;
				for (int j = 0; j < addrComp.length; j++) {
					String[] types = addrComp[j].types;
					// Each branch breaks, so only the first matching type of a component picks its
					// field. Because contains matches substrings, a "sublocality" type is caught
					// by the locality test. When several components map to the same setter, the
					// last one processed wins, e.g. level_2 and then level_1 both set
					// departamento.
					for (int k = 0; k < types.length; k++) {
						if (types[k].contains("route")) {
							dir.setCalle(addrComp[j].long_name);
							break;
						} else if (types[k].contains("neighborhood")) {
							dir.setBarrioUrbanizacion(addrComp[j].long_name);
							break;
						} else if (types[k].contains("locality")
								|| types[k].contains("sublocality")) {
							dir.setLocalidad(addrComp[j].long_name);
							break;
						} else if (types[k]
								.contains("administrative_area_level_2")
								|| types[k]
										.contains("administrative_area_level_1")) {
							dir.setDepartamento(addrComp[j].long_name);
							break;
						} else if (types[k].contains("country")) {
							dir.setPais(addrComp[j].long_name);
							break;
						}
					}
				}

				resultList.add(dir);
			}

		} catch (IOException e) {
			return resultList;
		}

		return resultList;
	}

	public static ArrayList<BeanGoogleMapsResponseApis> autocompleteGmapApiPlaces(
			String input) {
		ArrayList<BeanGoogleMapsResponseApis> resultList = new ArrayList<BeanGoogleMapsResponseApis>();
		// conn is declared outside the try so the finally block can disconnect it after an error.
		HttpURLConnection conn = null;
		StringBuilder jsonResults = new StringBuilder();
		try {
			StringBuilder sb = new StringBuilder(PLACES_API_BASE);
			sb.append(TYPE_AUTOCOMPLETE + OUT_JSON);
			sb.append("?sensor=true&key=" + API_KEY);
			sb.append("&input=" + URLEncoder.encode(input, "utf8"));
			Log.v("URL places", "ulr=" + sb.toString().replace(API_KEY, "***"));
			URL url = new URL(sb.toString());
			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestProperty("Content-Type",
					"application/x-json;charset=UTF-8");
			// With no charset argument, InputStreamReader decodes with the platform default rather
			// than the UTF-8 used by leerUtf8.
			InputStreamReader in = new InputStreamReader(conn.getInputStream());

			// Load the results into a StringBuilder
			int read;
			char[] buff = new char[1024];
			// Copies the body in chunks of up to 1024 chars until read returns -1 at end of
			// stream.
			while ((read = in.read(buff)) != -1) {
				jsonResults.append(buff, 0, read);
			}
		} catch (MalformedURLException e) {
			Log.e("placeAPI", "Error processing Places API URL", e);
			// A URL or connection error returns the empty list before any JSON parsing is
			// attempted.
			return resultList;
		} catch (IOException e) {
			Log.e("placeAPI", "Error connecting to Places API", e);
			return resultList;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		try {
			// Create a JSON object hierarchy from the results
			JSONObject jsonObj = new JSONObject(jsonResults.toString());
			// If "predictions" is missing, the JSONException is caught below and the original
			// empty list is returned. A failure inside the loop instead returns the new list with
			// the entries added so far.
			JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

			// Extract the Place descriptions from the results
			resultList = new ArrayList<BeanGoogleMapsResponseApis>(
					predsJsonArray.length());
			for (int i = 0; i < predsJsonArray.length(); i++) {
				BeanGoogleMapsResponseApis dir = new BeanGoogleMapsResponseApis();
				dir.setDireccion(predsJsonArray.getJSONObject(i).getString(
						"description"));
				JSONArray terms = predsJsonArray.getJSONObject(i).getJSONArray(
						"terms");
				// Terms are read from the last one backwards: last to pais, then departamento,
				// localidad and barrioUrbanizacion. Since pos stops above 0, the first term is
				// never stored. With terms [A, B, C, D], D is the country, C the department, B the
				// locality and A is skipped. A single term sets nothing.
				int pos = terms.length() - 1;
				int conta = 1;
				while (pos > 0) {

					if (conta == 1) {
						dir.setPais(terms.getJSONObject(pos).getString("value"));
					} else if (conta == 2) {
						dir.setDepartamento(terms.getJSONObject(pos)
								.getString("value"));
					} else if (conta == 3) {
						dir.setLocalidad(terms.getJSONObject(pos).getString(
								"value"));
					} else if (conta == 4) {
						dir.setBarrioUrbanizacion(terms.getJSONObject(pos)
								.getString("value"));
					}
					conta++;
					pos--;
				}
				resultList.add(dir);
			}
		} catch (JSONException e) {
			Log.e("placeAPI", "Cannot process JSON results", e);
		}

		return resultList;
	}

	/** Appends the stream's text, read as UTF-8, and closes the stream. */
	private static void leerUtf8(InputStream content, StringBuilder stringBuilder) throws IOException {
		try {
			// Reads one char at a time, appending onto the caller's builder.
			InputStreamReader reader = new InputStreamReader(content, "UTF-8");
			int c;
			while ((c = reader.read()) != -1) {
				stringBuilder.append((char) c);
			}
		} finally {
			// Closing in finally releases the stream even when decoding throws.
			content.close();
		}
	}

	/**
	 * Function: doGet Description: performs a HTTP GET against the Google Maps
	 * API for a geocode (direction lookup) Input: addr : String form address
	 * line
	 */
	public static JSONObject doGet(String addr)
			throws IOException, JSONException {

		Log.v("PlacesJsonParser", "doGet");
		// Encoding runs outside the try, so its exception propagates to the caller instead of
		// being swallowed.
		addr = URLEncoder.encode(addr, "UTF-8");

		// Same endpoint as GEOCODE_API_BASE + OUT_JSON, built inline.
		String uri = "https://maps.google.com/maps/api/geocode/json?" + "address="
				+ addr + "&sensor=false" + "&key=" + API_KEY;

		final HttpGet get = new HttpGet(uri);
		final HttpClient client = new DefaultHttpClient();

		StringBuilder stringBuilder = new StringBuilder();
		try {
			HttpResponse response;

			response = client.execute(get);
			leerUtf8(response.getEntity().getContent(), stringBuilder);
		} catch (IOException e) {
			// a failed request leaves the body empty or partial; parsing below reports it
		} finally {
			client.getConnectionManager().shutdown();
		}
		// An empty body from a failed request makes the JSONObject constructor throw
		// JSONException.
		return new JSONObject(stringBuilder.toString());
	}

	/**
	 * Function: getLocationFromJson Description:
	 * Extracts a BeanLocationPlaces object from the passed in JSON object.
	 * Returns null on error
	 */
	public static BeanLocationPlaces getLocationFromJson(JSONObject json)
			throws JSONException {

		// make sure we have an ok response
		if (!json.has(STATUS_KEY)
				|| !json.getString(STATUS_KEY).equalsIgnoreCase("ok")) {
			return null;
		}

		// Even with an OK status, a missing "results" key throws JSONException rather than
		// returning null.
		JSONArray results = json.getJSONArray(RESULT_KEY);
		if (results.length() > 0) {
			// Only the first result is used; any others are ignored.
			JSONObject result = results.getJSONObject(0);
			if (result.has(GEOMETRY_KEY)) { // need to grep geometry first to
											// see if context exists
				String direccion = null;
				if(result.has(ADDRESS_FORMATTED_KEY)){
					direccion = result
							.getString(ADDRESS_FORMATTED_KEY);
				}
				String calle = "";

				JSONArray address_components = result
						.getJSONArray(ADDRESS_COMPONENTS_KEY);
				// An empty or missing address_components array throws JSONException here.
				JSONObject firstComponent = address_components.getJSONObject(0);
				// "types" is normally an array of type names
				boolean isStreetNumber = firstComponent.getString("types")
						.equals("street_number");
				// When "types" is an array, getString returns its JSON text, so the equality above
				// only matches a plain string. The loop then checks each element, e.g.
				// ["street_number"] matches at t = 0.
				JSONArray componentTypes = firstComponent.optJSONArray("types");
				for (int t = 0; !isStreetNumber && componentTypes != null
						&& t < componentTypes.length(); t++) {
					isStreetNumber = "street_number".equals(componentTypes.optString(t));
				}
				// calle stays "" when the first component is not a street number.
				if (isStreetNumber) {
					calle = firstComponent.getString(
							"long_name");
				}
				JSONObject geometry = result.getJSONObject(GEOMETRY_KEY);
				// Returns null when geometry has no location; a location missing lat or lng makes
				// getDouble throw.
				if (geometry.has(LOCATION_KEY)) {
					JSONObject location = geometry.getJSONObject(LOCATION_KEY);
					BeanLocationPlaces loc = new BeanLocationPlaces(location
							.getDouble(LATITUDE_KEY), location
							.getDouble(LONGITUDE_KEY),  direccion,
							calle);
					return loc;
				}
			}
		}
		// Reached for an empty results array or a first result without geometry.
		return null;
	}

}
