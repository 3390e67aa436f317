/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.actividad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.conection.SDHttpHost;
import pe.com.sielibsdroid.conection.SDHttpRegistro;

/** Base of the app's fragments: the layout given to setContentView, @SDBindView binding and the request registry. */
public class SDFragment extends Fragment implements SDHttpHost {
    private int layoutRes;
    private final SDHttpRegistro registro = new SDHttpRegistro();

    /** Keeps the layout that onCreateView inflates. */
    public void setContentView(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return layoutRes == 0 ? null : inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SDCompactActivity.bindViews(this, view, SDFragment.class);
        subSetControles();
    }

    protected void subSetControles() {
    }

    /** Called when the request of this process key has ended. */
    protected void subAccDesMensaje(long processKey) {
    }

    public void showProgressDialog(String message, long key) {
        if (getActivity() instanceof SDCompactActivity) ((SDCompactActivity) getActivity()).showProgressDialog(message, key);
    }

    public void closeProgressDialog(long key) {
        if (getActivity() instanceof SDCompactActivity) ((SDCompactActivity) getActivity()).closeProgressDialog(key);
    }

    @Override
    public SDHttpRegistro getHttpRegistro() {
        return registro;
    }

    public HttpConexion getHttpConexion(long key) {
        return registro.getHttpConexion(key);
    }

    /** As SDCompactActivity.subHttpResultado, while the fragment is attached. */
    public void subHttpResultado(long key) {
        if (!isAdded()) return;
        closeProgressDialog(key);
        registro.showError(getContext(), key);
        subAccDesMensaje(key);
    }
}
