/*
 * Holds one shared observable for message values; updatePushValue flags a change and notifies
 * every registered observer with the value while holding the instance lock.
 */
package pe.com.renlerel.listener.observable;

import java.util.Observable;

public class ObservableMensaje extends Observable {

    private static ObservableMensaje instance = new ObservableMensaje();

    private ObservableMensaje() {

    }

    public static ObservableMensaje getInstance() {
        return instance;
    }

    public void updatePushValue(Object isMensaje){
        synchronized (this){
            setChanged();
            notifyObservers(isMensaje);
        }
    }
}
