/*
 * Lets the user type an address, searches matching places on a server, and returns the chosen
 * place to the calling screen as the activity result. Places can also be picked from favourite,
 * recent and route tabs. Typing runs a debounce timer into initSearch and subHttpGetPlaces, and
 * the reply comes back through subAccDesMensaje, which routes by process key to subFillListPLaces
 * and setAdapterPlace. Requests to add or remove a favourite go through onItemFavsNew and
 * onItemFavsUpdate. These store the pending favourite and list position in fields that the
 * matching reply branch reads later. Any pick goes through onItemSelected to subResultActivityOk,
 * which finishes the activity.
 */
package com.fenlero.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenlero.client.ApplicationClass;
import com.fenlero.client.R;
import com.fenlero.client.activity.adapter.ViewPagerAdapter;
import com.fenlero.client.activity.adapter.place.AdapterPlaces;
import com.fenlero.client.activity.fragments.TabPlaceFavoritos;
import com.fenlero.client.activity.fragments.TabPlaceRecientes;
import com.fenlero.client.activity.fragments.TabPlaceRuta;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanPlaces;
import pe.com.renlerel.bean.BeanRecientes;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoRecientesIndriver;
import pe.com.renlerel.http.place.HttpGetPlaces;
import pe.com.renlerel.http.place.HttpSaveFavoritos;
import pe.com.renlerel.http.place.HttpUpdateFavoritos;
import pe.com.renlerel.listener.OnItemFavoritoListener;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilText;

@SuppressWarnings ( "WeakerAccess" )
public class ActSearchPlace extends SDCompactActivity implements OnItemSelectedListener, OnItemFavoritoListener {

    @SDBindView ( R.id.asp_circle_destino )
    CircleImageView circleDestino;

    @SDBindView ( R.id.place_listPlaces )
    RecyclerView rvListPlaces;

    @SDBindView ( R.id.place_edt_place )
    EditText edtPlace;

    @SDBindView ( R.id.place_lay_toolbar )
    View viewToolbar;

    @SDBindView ( R.id.place_lay_main )
    View viewMain;

    @SDBindView ( R.id.place_lay_empty )
    View viewEmpty;

    @SDBindView ( R.id.place_lay_tabs )
    View viewTabs;

    @SDBindView ( R.id.place_lay_loading )
    View viewLoading;

    @SDBindView ( R.id.place_imb_back )
    View imbBack;

    @SDBindView ( R.id.place_imb_loading )
    View imbLoading;

    @SDBindView ( R.id.place_imb_clean )
    View imbClean;

    @SDBindView ( R.id.place_txv_dir_origen )
    TextView txvDirectionsOrigen;

    @SDBindView ( R.id.asp_lyt_origen )
    LinearLayout viewOrigen;

    @SDBindView ( R.id.asp_view )
    View viewLine;

    @SDBindView ( R.id.asp_stroke )
    View viewStroke;

    @SDBindView ( R.id.afp_tabs )
    TabLayout tabLayout;

    @SDBindView ( R.id.afp_viewPager )
    ViewPager viewPager;

    @SDBindView ( R.id.asp_imv_foto_perfil )
    CircleImageView imvFotoPerfil;

    private AdapterPlaces adapterPlaces;
    // Quiet time in milliseconds after the last keystroke before the TextWatcher starts a search.
    private final long DELAY = 1000;

    // Process keys passed to each HTTP task and read back in subAccDesMensaje to choose the reply
    // handler, so each value must stay distinct.
    private final int PROCESS_GET_PLACES = 1;
    private final int PROCESS_SAVE_PLACES = 2;
    private final int PROCESS_SAVE_PLACES_RECENT = 3;
    private final int PROCESS_UPDATE_PLACES_SEARCH = 4;
    private final int PROCESS_UPDATE_PLACES_FAV = 5;
    private final int PROCESS_UPDATE_PLACES = 6;

    // Allows one place search at a time: subHttpGetPlaces clears it before sending, and
    // setAdapterPlace sets it again when results or an empty list are shown.
    private boolean flagSearch = true;
    private Context thisContext = ActSearchPlace.this;
    // Favourite of the latest save or update request, kept until its reply reaches
    // subAccDesMensaje; a second request sent before that reply replaces it, and the reply handler
    // then works on the newer bean.
    private BeanFavorito beanFavorito;
    private DaoMaestros daoMaestros;

    private TabPlaceFavoritos tabPlaceFavoritos;
    private TabPlaceRecientes tabPlaceRecientes;
    private TabPlaceRuta tabPlaceRuta;
    private boolean hidenOrigen = false;
    // Row index passed to onItemFavsUpdate, used by the reply branches to tell a tab which row
    // changed.
    private int position;
    // True when the last selection arrived as a BeanFavorito from a tab, false when it was a
    // BeanPlaces search result; read in subResultActivityOk.
    private boolean flagIsFavorite;
    // Debounce timer; a cancelled java.util.Timer cannot schedule again, which is why
    // afterTextChanged creates a fresh one each time.
    private Timer timer = new Timer();
    // Sent with every search; replaced from intent extras in subSetControles, where getStringExtra
    // gives null if the extra is absent.
    private String latitud = "";
    private String longitud = "";
    // Read from the intent; subHttpGetPlaces uses it only to choose which analytics event to log,
    // and values other than the four origin/destination ones log nothing.
    public Enums.ProcesoSolicitarServicio ieCurrentProcessService;

    @Override
    public void onBackPressed() {
        // Back press behaves like the back button: hides the keyboard and returns RESULT_CANCELED.
        subResultActivityCanceled();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending debounce so its task does not call initSearch after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onItemFavsNew(Object object, boolean flagIsNotifyDatChange) {
        BeanPlaces beanPlaces = (BeanPlaces) object;
        // Kept in the field because the reply handler finishes the local save or delete with this
        // same bean.
        beanFavorito = getBeanFavorito(beanPlaces);

        if (flagIsNotifyDatChange)
            new HttpSaveFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SAVE_PLACES).execute();
        else {
            beanFavorito.setEstado(false);
            new HttpUpdateFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_UPDATE_PLACES_SEARCH).execute();
        }
    }

    @Override
    public void onItemFavsUpdate(Object object, boolean flagIsNotifyDatChange, int position, boolean flagIsRuta) {
        // Stored for the reply branch, which passes it to the tab that owns the row.
        this.position = position;
        beanFavorito = (BeanFavorito) object;

        if (flagIsNotifyDatChange) {
            int idCliente = ApplicationClass.getInstance().getCurrentUsuario().getIdCliente();
            beanFavorito.setIdCliente(idCliente);
            new HttpSaveFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SAVE_PLACES_RECENT).execute();
        } else if (flagIsRuta) {
            beanFavorito.setEstado(true);
            new HttpUpdateFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_UPDATE_PLACES).execute();
        } else {
            beanFavorito.setEstado(false);
            new HttpUpdateFavoritos(this, beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_UPDATE_PLACES_FAV).execute();
        }
    }

    @Override
    public void onItemSelected(Object object) {
        BeanFavorito beanFavorito;
        BeanPlaces beanPlace;

        if (object instanceof BeanPlaces) {
            beanFavorito = getBeanFavorito((BeanPlaces) object);
            flagIsFavorite = false;
        } else {
            beanFavorito = (BeanFavorito) object;
            flagIsFavorite = true;
        }

        beanPlace = getBeanPlaces(beanFavorito);
        // Saves the pick to the local recent list only when that parameter is enabled.
        if (Parameters.direccionRecientePersistente(this))
            new DaoRecientesIndriver(this).fnSaveOrUpdate(getBeanRecientes(beanPlace));

        // Keyboard is hidden before the activity finishes.
        keyboardHide();
        subResultActivityOk(beanPlace, beanFavorito);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void subAccDesMensaje(long l) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "subAccDesMensaje.process[" + l + "],IdHttpResultado[" + getIdHttpResultado(l) + "]");
        switch (getHttpConexion(l).getIiProcessKey()) {
            case PROCESS_GET_PLACES:
                // Search replies are handled whatever the result code; subFillListPLaces falls
                // back to an empty list if the reply cannot be read.
                subFillListPLaces(l);
                break;
            case PROCESS_SAVE_PLACES:
                if (getIdHttpResultado(l) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(l) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(l).getHttpResponseObject();
                    // The server returns the new favourite id as text in value; Integer.parseInt
                    // throws if it is not numeric.
                    beanFavorito.setIdClienteFavorito(Integer.parseInt(beanGeneric.getValue()));
                    beanFavorito.setFavorito(true);
                    // Writes the favourite locally, then reloads the favourites tab so it shows
                    // the new entry.
                    daoMaestros.fnGrabarFavorito(beanFavorito);
                    tabPlaceFavoritos.initData();
                    showSnackBar(getString(R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen()));
                } else
                    showSnackBar(getString(R.string.msg_problema_guardar_favorito));
                break;
            case PROCESS_SAVE_PLACES_RECENT:
                if (getIdHttpResultado(l) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(l) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(l).getHttpResponseObject();
                    beanFavorito.setIdClienteFavorito(Integer.parseInt(beanGeneric.getValue()));
                    beanFavorito.setFavorito(true);
                    // Deletes the local favourite entry before writing it again with the server id
                    // just received.
                    daoMaestros.fnEliminarFav(beanFavorito);
                    daoMaestros.fnGrabarFavorito(beanFavorito);
                    tabPlaceFavoritos.initData();
                    // Tells the recents tab which row, recorded in onItemFavsUpdate, became a
                    // favourite.
                    tabPlaceRecientes.onItemFavoritoSelected(position);

                    showSnackBar(getString(R.string.mp_act_search_place_fav, beanFavorito.getNombreOrigen()));
                } else
                    showSnackBar(getString(R.string.msg_problema_guardar_favorito));
                break;
            case PROCESS_UPDATE_PLACES:
                if (getIdHttpResultado(l) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(l) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    // Route update accepted: the local row is updated and the favourites tab
                    // reloaded.
                    daoMaestros.fnActualizarFav(beanFavorito);
                    tabPlaceFavoritos.initData();
                    showSnackBar(getString(R.string.mp_act_search_place_update));
                } else
                    showSnackBar(getString(R.string.msg_problema_guardar_favorito));
                break;
            case PROCESS_UPDATE_PLACES_SEARCH:
                if (getIdHttpResultado(l) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(l) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    // Removal from the search list: deletes the local favourite and reloads the
                    // favourites tab.
                    daoMaestros.fnEliminarFav(beanFavorito);
                    tabPlaceFavoritos.initData();
                    showSnackBar(getString(R.string.mp_act_search_place_delete, beanFavorito.getNombreOrigen()));
                } else
                    showSnackBar(getString(R.string.msg_problema_guardar_favorito));
                break;
            case PROCESS_UPDATE_PLACES_FAV:
                if (getIdHttpResultado(l) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(l) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                    daoMaestros.fnEliminarFav(beanFavorito);

                    // The removed favourite lives either in the route tab or in the favourites
                    // tab; isRuta chooses which one gets the row position.
                    if (beanFavorito.isRuta())
                        tabPlaceRuta.onItemFavoritoSelected(position);
                    else
                        tabPlaceFavoritos.onItemFavoritoSelected(position);

                    showSnackBar(getString(R.string.mp_act_search_place_delete, beanFavorito.getNombreOrigen()));
                } else
                    showSnackBar(getString(R.string.msg_problema_guardar_favorito));
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_search_pleace);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));

        rvListPlaces.setLayoutManager(new LinearLayoutManager(this));
        // Keeps up to three pages on each side of the current one alive; setupViewPager adds at
        // most three tabs, so all of them keep their state.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager(viewPager);
        // Takes tab titles from the adapter, so it must follow setupViewPager, which sets that
        // adapter.
        tabLayout.setupWithViewPager(viewPager);

        edtPlace.requestFocus();
        if (Parameters.direccionRecientePersistente(context))
            viewPager.setCurrentItem(3);

        // Asks the input method to show the keyboard for the field that just took focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtPlace, InputMethodManager.SHOW_IMPLICIT);

        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subResultActivityCanceled();
            }
        });

        imbClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also runs onTextChanged, which shows the tabs. This handler
                // also hides the result list and the empty view.
                edtPlace.setText("");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    viewToolbar.setElevation(0);
                viewEmpty.setVisibility(View.GONE);
                viewMain.setVisibility(View.GONE);
                viewTabs.setVisibility(View.VISIBLE);
            }
        });
        // Extras from the caller: search centre coordinates, prefilled address, origin label,
        // whether to hide the origin row, and the service step.
        latitud = getIntent().getStringExtra("EXTRA_KEY_LATITUD");
        longitud = getIntent().getStringExtra("EXTRA_KEY_LONGITUD");
        String valueAddress = getIntent().getStringExtra("valueAddress");
        String placeOrigen = getIntent().getStringExtra("EXTRA_KEY_PLACE_ORIGEN");
        hidenOrigen = getIntent().getBooleanExtra("EXTRA_KEY_HIDEN_ORIGWN", false);
        ieCurrentProcessService = (Enums.ProcesoSolicitarServicio) getIntent().getSerializableExtra("EXTRA_KEY_SEARCH_TYPE");

        // The field is prefilled before the TextWatcher is added below, so the initial text does
        // not schedule a search.
        edtPlace.setText( ("" + valueAddress).trim() );
        edtPlace.setSelection(("" + valueAddress).trim().length());
        txvDirectionsOrigen.setText(UtilText.capitalizeFully(placeOrigen));

        // Hides the origin row when the caller asked for it.
        hidenOrigen(hidenOrigen);

        edtPlace.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key starts a search at once instead of waiting for the
                // debounce; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    initSearch();
                    return true;
                }
                return false;
            }
        });
        edtPlace.addTextChangedListener(new TextWatcher() {
            // Fires after onTextChanged for the same edit. For example, typing "Lim" gives length
            // 3, so a search is scheduled 1000 ms later; the next keystroke cancels it in
            // onTextChanged before a new one is scheduled. The task runs on the timer thread, so
            // runOnUiThread is needed because initSearch touches views.
            public void afterTextChanged(Editable s) {
                // Debounce: search only after the user stops typing for DELAY ms
                if (s.length() > 2) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    initSearch();
                                }
                            });
                        }
                    }, DELAY);
                }
            }

            // Cancels the previous pending search first. Then trimmed text decides the layout: any
            // non-blank text hides the tabs and shows the clear button, while blank or spaces-only
            // text shows the tabs again.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (timer != null)
                    timer.cancel();

                if (edtPlace.getText().toString().trim().length() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        viewToolbar.setElevation(5);
                    viewTabs.setVisibility(View.GONE);
                    imbClean.setVisibility(View.VISIBLE);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        viewToolbar.setElevation(0);
                    viewTabs.setVisibility(View.VISIBLE);
                    imbClean.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // Created here; the favourite reply branches in subAccDesMensaje rely on it.
        daoMaestros = new DaoMaestros(this);
        subMostrarFotografia();
    }

    // Builds a favourite from a place with the name uppercased, the route flag false, and the
    // current client id. idClienteFavorito is copied only when idPlace is non-zero, so 0 means the
    // place has no stored favourite id.
    public BeanFavorito getBeanFavorito(BeanPlaces beanPlace) {
        String name = beanPlace.getNombre().toUpperCase();
        String description = beanPlace.getDescripcion();

        BeanFavorito beanFavorito = new BeanFavorito();
        beanFavorito.setNombreOrigen(name);
        beanFavorito.setDescripcionOrigen(description);
        beanFavorito.setLatitudOrigen(beanPlace.getLatitud());
        beanFavorito.setLongitudOrigen(beanPlace.getLongitud());
        beanFavorito.setRuta(false);
        beanFavorito.setIdCliente(ApplicationClass.getInstance().getCurrentUsuario().getIdCliente());
        if (beanPlace.getIdPlace() != 0)
            beanFavorito.setIdClienteFavorito(beanPlace.getIdPlace());
        return beanFavorito;
    }

    // Copies name, description, coordinates and the route flag back into a place; other fields
    // stay at their defaults.
    public BeanPlaces getBeanPlaces(BeanFavorito beanFavorito) {
        BeanPlaces beanPlaces = new BeanPlaces();
        beanPlaces.setLongitud(beanFavorito.getLongitudOrigen());
        beanPlaces.setLatitud(beanFavorito.getLatitudOrigen());
        beanPlaces.setNombre(beanFavorito.getNombreOrigen());
        beanPlaces.setDescripcion(beanFavorito.getDescripcionOrigen());
        beanPlaces.setRoute(beanFavorito.isRuta());
        return beanPlaces;
    }

    // Builds a recent-address entry from a place, with tipo set to 1 for every entry saved from
    // this screen.
    private BeanRecientes getBeanRecientes(BeanPlaces beanPlaces) {
        BeanRecientes beanRecientes = new BeanRecientes();
        beanRecientes.setNombre(beanPlaces.getNombre());
        beanRecientes.setDescripcion(beanPlaces.getDescripcion());
        beanRecientes.setLatitud(beanPlaces.getLatitud());
        beanRecientes.setLongitud(beanPlaces.getLongitud());
        beanRecientes.setTipo(1);
        return beanRecientes;
    }

    // Uses the same three-character minimum as the watcher, so "ab" is ignored even when the
    // search key is pressed. It shows the loading state and hides the tabs before sending the
    // request.
    private void initSearch() {
        if (edtPlace.getText().toString().trim().length() > 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                viewToolbar.setElevation(5);
            viewTabs.setVisibility(View.GONE);
            loading(true, 0);
            subHttpGetPlaces(edtPlace.getText().toString());
        }
    }

    // true shows the spinner and hides the clear button and empty view. false restores the clear
    // button and shows the list if size > 0, or the empty view for size 0.
    private void loading(boolean flagIsLoading, int size) {
        if (flagIsLoading) {
            imbLoading.setVisibility(View.VISIBLE);
            imbClean.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            imbLoading.setVisibility(View.GONE);
            imbClean.setVisibility(View.VISIBLE);
            if (size > 0) {
                viewMain.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            } else {
                viewMain.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    // Converts each raw item to BeanPlaces through a JSON round trip. A failure on any item stops
    // the loop but keeps the items converted before it. A null or empty input gives an empty list.
    private ArrayList<BeanPlaces> readPlaces(List<Object> ioList) {
        String jsonList;
        ArrayList<BeanPlaces> beanPlaces = new ArrayList<>();
        if (ioList != null) {
            try {
                if (ioList.size() > 0) {
                    for (Object obj : ioList) {
                        jsonList = BeanMapper.toJson(obj);
                        Log.i(getClass().getSimpleName(), "jsonList:" + jsonList);
                        beanPlaces.add(BeanMapper.fromJson(jsonList, BeanPlaces.class));
                    }
                }
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subFillListPLaces>: " + e.getMessage());
            }
        }
        return beanPlaces;
    }

    // The adapter is replaced only for a non-empty list; with zero results the old adapter stays,
    // but loading(false, 0) hides the list behind the empty view. flagSearch is reset here so the
    // next search can go out.
    private void setAdapterPlace(ArrayList<BeanPlaces> beanPlaces) {
        int size = beanPlaces.size();
        if (size > 0) {
            adapterPlaces = new AdapterPlaces(beanPlaces, this, this);
            rvListPlaces.setAdapter(adapterPlaces);
        }
        flagSearch = true;
        loading(false, size);
    }

    // Replaces the adapter even with an empty list, without touching the loading state or
    // flagSearch.
    private void setUpdateAdapterPlace(ArrayList<BeanPlaces> beanPlaces) {
        adapterPlaces = new AdapterPlaces(beanPlaces, this, this);
        rvListPlaces.setAdapter(adapterPlaces);
    }

    // All three tabs are created and wired to this activity, but which ones are added depends on
    // the client. New branding gets favourites and recents. Otherwise favourites and route are
    // added, plus recents unless the client is custom. Page order follows the addFragment calls.
    private void setupViewPager(ViewPager viewPager) {
        tabPlaceFavoritos = new TabPlaceFavoritos();
        tabPlaceFavoritos.setOnItemFavoritoListener(this);
        tabPlaceFavoritos.setOnItemSelectedListener(this);
        tabPlaceRecientes = new TabPlaceRecientes();
        tabPlaceRecientes.setOnItemFavoritoListener(this);
        tabPlaceRecientes.setOnItemSelectedListener(this);
        tabPlaceRuta = new TabPlaceRuta();
        tabPlaceRuta.setOnItemFavoritoListener(this);
        tabPlaceRuta.setOnItemSelectedListener(this);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if (UtilClient.fnIfClientUseNewBranding(context)) {
            adapter.addFragment(tabPlaceFavoritos, getString(R.string.mp_act_search_place_tab_favorito));
            adapter.addFragment(tabPlaceRecientes, getString(R.string.mp_act_search_place_tab_reciente));
        } else {
            adapter.addFragment(tabPlaceFavoritos, getString(R.string.mp_act_search_place_tab_favorito));
            adapter.addFragment(tabPlaceRuta, getString(R.string.mp_act_search_place_tab_ruta));
            if (!UtilClient.fnIfClientIsCustom(this))
                adapter.addFragment(tabPlaceRecientes, getString(R.string.mp_act_search_place_tab_reciente));
        }

        viewPager.setAdapter(adapter);
    }

    private void showSnackBar(String isMsg) {
        // Snackbar is anchored to the result list view.
        SDDialog.showSnackbar(rvListPlaces, this, isMsg, SDDialog.SnackBarStyle.BLACK);
    }

    @SuppressWarnings ( "unchecked" )
    private void subFillListPLaces(long l) {
        BeanGeneric ioBeanGeneric;
        try {
            ioBeanGeneric = (BeanGeneric) getHttpConexion(l).getHttpResponseObject();

            Log.i(getClass().getSimpleName(), "ioBeanGeneric [" + BeanMapper.toJson(ioBeanGeneric) + "]");

            ArrayList<BeanPlaces> beanPlaces = ioBeanGeneric.getList() != null ? readPlaces(ioBeanGeneric.getList()) : new ArrayList<BeanPlaces>();
            setAdapterPlace(beanPlaces);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION [" + e.getMessage() + "]");
            setAdapterPlace(new ArrayList<BeanPlaces>());
        }
    }

    private void subHttpGetPlaces(String lsPlace) {
        HashMap<String, String> mapRequest;
        try {
            // Drops a pending debounced search so it does not fire again after this request, for
            // example after the search key was pressed.
            timer.cancel();

            // While a request is outstanding, further calls return here without sending.
            if (!flagSearch)
                return;
            flagSearch = false;

            // Logs an analytics event naming whether an origin or a destination address is being
            // searched.
            if (ieCurrentProcessService == Enums.ProcesoSolicitarServicio.UBICAR_ORIGEN || ieCurrentProcessService == Enums.ProcesoSolicitarServicio.RESELECCIONAR_ORIGEN) {
                ApplicationClass.setAnswerEvent("Búsqueda de Direccion Origen");
            } else if (ieCurrentProcessService == Enums.ProcesoSolicitarServicio.UBICAR_DESTINO|| ieCurrentProcessService == Enums.ProcesoSolicitarServicio.RESELECCIONAR_DESTINO) {
                ApplicationClass.setAnswerEvent("Búsqueda de Direccion Destino");
            }

            Log.i(getClass().getSimpleName(), "INFO <subHttpGetPlaces> isPlace:" + lsPlace);
            mapRequest = new HashMap<String, String>();
            // Request parameters: the query text and the coordinates received from the caller.
            mapRequest.put("q", lsPlace);
            mapRequest.put("latitud", latitud);
            mapRequest.put("longitud", longitud);

            new HttpGetPlaces(thisContext, mapRequest, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_PLACES, false).execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subHttpGetPlaces>: " + e.getMessage());
        }
    }

    private void subResultActivityCanceled() {
        // Returns RESULT_CANCELED with an empty intent after hiding the keyboard.
        keyboardHide();
        Intent oResIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, oResIntent);
        finish();
    }

    private void subResultActivityOk(BeanPlaces bean, BeanFavorito beanFavorito) {
        // Route places return the favourite as JSON plus the route flag. Other places return the
        // place JSON, adding the favourite's reference address and a select-favourite flag only
        // when the pick came from a tab, that parameter is enabled, and the caller marked the step
        // as origin. If this throws, the error is logged and the activity stays open.
        try {
            Intent oResIntent = new Intent();
            String userAsJson = BeanMapper.toJson(bean);
            if (bean.isRoute()) {
                oResIntent.putExtra("ExtraKeyResponseFavorite", BeanMapper.toJson(beanFavorito));
                oResIntent.putExtra("ExtraKeyResponsePlaceRuta", bean.isRoute());
            } else {
                oResIntent.putExtra("ExtraKeyResponsePlace", userAsJson);

                if (flagIsFavorite && Parameters.mostrarReferenciaDireccionFavorita(context) && getIntent().getBooleanExtra("ExtraKeyCurrentProcessServiceIsOrigen", false)) {
                    oResIntent.putExtra("ExtraKeyResponseFavoriteReferenciaDireccion", beanFavorito.getReferenciaDireccionOrigen());
                    oResIntent.putExtra("ExtraKeyResponseSelectFavorite", true);
                }
            }
            setResult(Activity.RESULT_OK, oResIntent);
            finish();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
        }
    }

    private void subMostrarFotografia() {
        // The photo file name is the profile-photo prefix followed by the client id. If no bitmap
        // loads, the view keeps its layout image.
        Bitmap bitmap = SDUtilImage.getBitmapFromPath(SDUtilImage.getImageUri(getContext(), SDUtilImage.NAME_PHOTO_PERFIL + ApplicationClass.getInstance().getCurrentUsuario().getIdCliente()));
        if (bitmap != null)
            imvFotoPerfil.setImageBitmap(bitmap);
    }

    private void hidenOrigen(boolean hiden) {
        // Hides the origin marker, connecting line, stroke and origin row; nothing here makes them
        // visible again.
        if (hidenOrigen) {
            circleDestino.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            viewStroke.setVisibility(View.GONE);
            viewOrigen.setVisibility(View.GONE);
        }
    }
}
