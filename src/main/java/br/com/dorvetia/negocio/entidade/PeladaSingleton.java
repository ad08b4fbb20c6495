/*
 * Keeps the id of the selected pelada in memory and in SharedPreferences, and loads the matching
 * Pelada through PeladaModel. initInstance must run before getInstance, which otherwise returns
 * null.
 */
package br.com.dorvetia.negocio.entidade;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.model.PeladaModel;

public class PeladaSingleton {
    private static final String PREFS_PELADEIRO_ID = "prefs_peladeiro_id";
    private static PeladaSingleton instance;
    /**
     * -1 means the id has not been loaded yet or none has been stored.
     */
    private int mPeladaId = -1;

    private PeladaSingleton() {

    }

    public static void initInstance() {
        if (instance == null) {
            instance = new PeladaSingleton();
        }
    }

    public static PeladaSingleton getInstance() {
        return instance;
    }

    public int getPeladaId(Context context) {
        // If the stored value is also -1, preferences are read again on each call.
        if (mPeladaId == -1) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_PELADEIRO_ID, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                mPeladaId = sharedPreferences.getInt(PREFS_PELADEIRO_ID, -1);
            }
        }
        return mPeladaId;
    }

    public void setPeladaId(Context context, int mPeladaId) {
        this.mPeladaId = mPeladaId;

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_PELADEIRO_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt(PREFS_PELADEIRO_ID, mPeladaId);
        // The in-memory id is set before apply, so getPeladaId in this process sees the new id at
        // once.
        prefsEditor.apply();
    }

    public Pelada getPelada(Context context) {
        PeladaModel peladaModel = new PeladaModel(context);
        Pelada pelada = null;
        try {
            // On InvalidIdException the stack trace is printed and null is returned, so callers
            // must handle null.
            pelada = peladaModel.pesquisarPeladas(getPeladaId(context));
        }catch (InvalidIdException e) {
            e.printStackTrace();
        }
        return pelada;
    }
}
