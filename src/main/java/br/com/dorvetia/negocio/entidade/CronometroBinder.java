/*
 * Android Binder that returns the one Cronometro instance given to its constructor to whatever
 * obtains this binder.
 */
package br.com.dorvetia.negocio.entidade;

import android.os.Binder;

public class CronometroBinder extends Binder {
    
    private Cronometro cronometro;
    
    public CronometroBinder(Cronometro cronometro) {
        this.cronometro = cronometro;
    }
    
    public Cronometro getCronometro() {
        return cronometro;
    }

}
