package pe.com.renlerel.listener;

/** A place tab asks to save a new favourite or to update (or remove) an existing one. */
public interface OnItemFavoritoListener {
    void onItemFavsNew(Object object, boolean flagIsNotifyDatChange);

    void onItemFavsUpdate(Object object, boolean flagIsNotifyDatChange, int position, boolean flagIsRuta);
}
