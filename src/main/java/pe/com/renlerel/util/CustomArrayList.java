/*
 * An ArrayList of positions that also carries per-driver map marker state; a cursor at
 * currentPosition gives the current, next and previous elements.
 */
package pe.com.renlerel.util;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class CustomArrayList<E> extends ArrayList<E> {

    public List<Marker> timePoint;

    public Marker driverMarker;

    public Marker timeMarker;

    public int contVisibleDriver =0;

    /**
     * Starts at 1 so getPrev reads index 0; getNext throws IndexOutOfBoundsException once the
     * cursor reaches the last element.
     */
    public int currentPosition = 1;

    public String idConductor="";

    public Bitmap markerBitmap;

    public boolean isAnimated = false;

    public void addNewPosition(E element) {
        super.add(element);
    }

    public E getCurr() {
        return get(currentPosition);//Devuelve current

    }

    public E getNext() {
        return get(currentPosition + 1);// devuelve item +1

    }

    public E getPrev() {
        return get(currentPosition - 1); //devuelve item - 1

    }

    /**
     * True when positionCont is at least 3 past contVisibleDriver, for example 5 and 8; never true
     * while contVisibleDriver is 0.
     */
    public boolean removeMarker(int positionCont){

        if(positionCont - contVisibleDriver >= 3 && contVisibleDriver!=0)
            return true;
        else
            return false;
    }
}
