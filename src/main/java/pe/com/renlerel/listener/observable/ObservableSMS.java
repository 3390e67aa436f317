/*
 * Holds one shared observable for SMS values, with the same flag-then-notify step as the message
 * and push observables, run under the instance lock.
 */
package pe.com.renlerel.listener.observable;

import java.util.Observable;

public class ObservableSMS extends Observable {

    private static ObservableSMS instance = new ObservableSMS();

    private ObservableSMS() {

    }

    public static ObservableSMS getInstance() {
        return instance;
    }

    public void updatePushValue(Object isMensaje){
        synchronized (this){
            setChanged();
            notifyObservers(isMensaje);
        }
    }
}
